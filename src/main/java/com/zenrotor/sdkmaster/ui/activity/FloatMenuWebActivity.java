/*
 * Hosts a full-screen web page in the plugin activity and handles payments started from it.
 * onCreate reads the intent action to pick a title bar and a pay mode. initData then reads the pay
 * amount and order id, or sets up the KuaiFu helper, and setupUI attaches the JS bridge and loads
 * the url. In either pay mode, pausing or losing window focus arms wxQuery, and the next focus
 * gain posts one delayed order query. Pay results are reported through InnerSdkManager, and a
 * ReloadEvent posted on EventBus closes the page.
 */
package com.zenrotor.sdkmaster.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.gamesdk.kuaifu.KuaiFu;
import com.zenrotor.sdkmaster.event.ReloadEvent;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.UserHandler;
import com.zenrotor.sdkmaster.ui.view.MasterTitleView;
import com.zenrotor.sdkmaster.utils.ID;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkpay.HuoPayApi;
import com.zenrotor.sdkpay.pay.IPayListener;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.HuoWebView;
import com.zenrotor.sdkweb.view.IPayHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuWebActivity extends DLBasePluginActivity implements MasterTitleView.OnMTitleCloseListener,

        IPayHandler {


    HuoWebView webview;
    KuaiFu kuaiFu;
    private String url;
    /**
     * Read from the FORBID_BACK_CLOSE extra only outside pay mode, so in pay mode it stays false;
     * onBackPressed passes its negation to setBackFinish.
     */
    private boolean forbidBackClose = false;
    public static final String FORBID_BACK_CLOSE = "forbid_back_close";
    private String action;
    /**
     * Set from the intent only in pay mode; otherwise it stays 0 and is still the amount that
     * payNotify and callGood report.
     */
    private float money;
    private String orderId;

    /**
     * Armed by onPause or by losing focus while a pay flag is set; together with a pay flag it
     * lets checkPayAction query the order.
     */
    private boolean wxQuery = false;

     /**
      * Created in onCreate and used only to delay the order query in checkPayAction.
      */
     Handler handler;
    /**
     * Set by the wxpay action, while isOtherPay is set by the otpay action; checkPayAction clears
     * both once it posts the query, so each pay session queries at most once.
     */
    private boolean isWxPay = false;
    private boolean isOtherPay = false;

    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    private boolean isWindowFocused = false;

    private BroadcastReceiver windowFocusReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // 处理广播接收到的事件
            Log.d("FloatMenuWebActivity", "Window focus changed");
        }
    };

    /**
     * 检查屏幕焦点获取后 检查是否微信支付或者其他支付 如是 则查询支付信息
     */
    private void checkPayAction() {

        // Runs on every focus gain, not just in pay mode: it turns off the transition animation
        // and resumes the web view that onStop paused.
        overridePendingTransition(0, 0);
        webview.onResume();

        if ((isWxPay || isOtherPay) && wxQuery) {
            // 只查一次单：之后再失焦、暂停都不再查
            isWxPay = false;
            isOtherPay = false;
            Toast.makeText(this, "查询支付结果...", Toast.LENGTH_SHORT).show();
            // The query runs 2000 ms after focus returns, using the orderId and money read in
            // initData.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InnerSdkManager.getInstance().queryOrder(FloatMenuWebActivity.this, orderId, money, "支付失败");
                }
            }, 2000);
        }
    }

    /**
     * 处理当认焦点发生变化时
     */
    private void handleFocusChange() {
        if (isWindowFocused) {
            checkPayAction();
        } else {
            // Losing focus arms the query just as onPause does, so a window that takes focus
            // without pausing this activity still leads to a query once focus comes back.
            if (isWxPay || isOtherPay) {
                wxQuery = true;
            }
        }
    }

    private void initData() {

        // Relies on onCreate having set the pay flags from the action first. In pay mode no KuaiFu
        // is created, which is why later callbacks null-check it.
        if (isWxPay || isOtherPay) {

            money = getIntent().getFloatExtra("money", 0);
            orderId = getIntent().getStringExtra("orderId");
        } else {

            kuaiFu = new KuaiFu(that);
            kuaiFu.setWebView(webview);

            forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE, false);
        }

        url = getIntent().getStringExtra("url");



        LogUtils.e("float url=" + url);

        if (isWxPay && !isInstallWx()) {

            Toast.makeText(that, "您未安装微信，请先安装微信后使用微信支付", Toast.LENGTH_LONG).show();

            cancelPay();
            finish();
        }
    }


    /**
     * 检查是否安装了微信
     *
     * @return 能否处理 weixin:// 链接
     */
    private boolean isInstallWx() {

        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ComponentName componentName = intent.resolveActivity(packageManager);
        return componentName != null;
    }

    private void setScreenOrientation(){
        int orientation=InnerSdkManager.getInstance().getScreenOrientation();

        // A value of 0 requests sensor landscape; any other value locks the screen to portrait.
        if(orientation== 0) {  //当前是横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{  //当前是竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setupUI() {
        // The bridge is exposed to page scripts as "huo", with this activity registered as its pay
        // handler. loadUrl comes last, using the url read in initData.
        JSCommonApi x5JsApi = new JSCommonApi(that, webview, "andsdk");
        x5JsApi.setIUserHandler(new UserHandler(that));
        x5JsApi.setIPayHandler(this);
        webview.addJavascriptInterface(x5JsApi, "huo");
        webview.loadUrl(url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        //给游戏隐藏虚拟按键使用
        fixGameHideNavBar();

         // Created before any window focus change can call checkPayAction, which posts the delayed
         // query through it.
         handler=new Handler();

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(ID.next());

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

        rp.addRule(RelativeLayout.CENTER_IN_PARENT);

        relativeLayout.setLayoutParams(rp);

        Intent intent = getIntent();

        webview = new HuoWebView(this);

        webview.setId(ID.next());

        RelativeLayout.LayoutParams lpWebView = new RelativeLayout.LayoutParams(MATCH_PARENT,
                MATCH_PARENT);

        // The action picks the title and the pay mode. An action not listed here leaves a
        // full-height web view with no title bar.
        if (intent != null) {
            action = intent.getAction();



            if ("com.xdw.hs.agree".equals(action)) { //用户协议


                // The 50 dp top margin matches the 50 dp title bar pinned to the top, so the web
                // view starts just below it.
                lpWebView.setMargins(0, MetricUtil.getDip(this, 50), 0, 0);

                MasterTitleView mtitle = new MasterTitleView(this);

                // The title comes from comparing the url extra with the user agreement address;
                // any other url is titled as the privacy page.
                mtitle.setText(getIntent().getStringExtra("url").equals(NetworkApi.getInstance().userAgreementApi()) ?
                        "用户协议" : "隐私协议");

                mtitle.setOnMTitleCloseListener(this);

                RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(MATCH_PARENT,
                        MetricUtil.getDip(this, 50));

                rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                mtitle.setLayoutParams(rp1);
                relativeLayout.addView(mtitle);


            } else if ("com.xdw.hs.forget".equals(action)) { //忘记密码


                lpWebView.setMargins(0, MetricUtil.getDip(this, 50), 0, 0);

                MasterTitleView mtitle = new MasterTitleView(this);

                mtitle.setText("忘记密码");

                mtitle.setOnMTitleCloseListener(this);

                RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(MATCH_PARENT,
                        MetricUtil.getDip(this, 50));

                rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                mtitle.setLayoutParams(rp1);
                relativeLayout.addView(mtitle);

            } else if ("com.xdw.hs.wxpay".equals(action)) {//微信支付


                lpWebView.setMargins(0, MetricUtil.getDip(this, 50), 0, 0);
                // Sets wx pay mode before initData runs, so money and orderId are read from the
                // intent.
                isWxPay = true;

                MasterTitleView mtitle = new MasterTitleView(this);
                mtitle.setText("支付");
                mtitle.setOnMTitleCloseListener(this);
                RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(MATCH_PARENT, MetricUtil.getDip(this, 50));
                rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mtitle.setLayoutParams(rp1);
                relativeLayout.addView(mtitle);

            } else if ("com.xdw.hs.otpay".equals(action)) {


                lpWebView.setMargins(0, MetricUtil.getDip(this, 50), 0, 0);
                isOtherPay = true;

                MasterTitleView mtitle = new MasterTitleView(this);


                mtitle.setText("支付");

                mtitle.setOnMTitleCloseListener(this);

                RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(MATCH_PARENT, MetricUtil.getDip(this, 50));

                rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                mtitle.setLayoutParams(rp1);
                relativeLayout.addView(mtitle);
            }
        }

        webview.setLayoutParams(lpWebView);

        relativeLayout.addView(webview);

        // Order matters here: initData needs the pay flags set above, and setupUI needs the url
        // read by initData.
        initData();

        setupUI();
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(relativeLayout);
    }

    private void cancelPay() {

        // Reports code -2 together with the money read from the intent.
        InnerSdkManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", money);
    }

    /**
     * 关闭按钮
     */
    @Override
    public void onMTClose() {

        finish();
        isWxPay = false;
    }

    @Override

    public void onDestroy() {
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            // The web view is detached from its parent before destroy and then nulled.
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        if (null != kuaiFu) {
            kuaiFu.clean();
            kuaiFu = null;
        }

        EventBus.getDefault().unregister(this);
        isWxPay = false;
        isOtherPay = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the web history; the default key handling runs only when
            // there is no page to go back to.
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override

    public void onPause() {
        super.onPause();

        Log.d("FloatMenuWebActivity", "sdkManager onPause");

        // Arms the order query for the next focus gain while a pay mode is active.
        if (isWxPay || isOtherPay) {
            wxQuery = true;
        }
    }

    @Override

    public void onStop() {
        super.onStop();

        // Paired with webview.onResume in checkPayAction, which runs when focus returns.
        webview.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        Log.d("FloatMenuWebActivity", "User is leaving the activity");
    }

    @Override

    public void onResume() {

        Log.d("FloatMenuWebActivity", "onResume");

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Stored before handleFocusChange reads it.
        this.isWindowFocused = hasFocus;

        handleFocusChange();
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded only outside pay mode, since KuaiFu exists only there.
        if (null != kuaiFu) {
            kuaiFu.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        if (forbidBackClose) {
            setBackFinish(false);
        } else {
            setBackFinish(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (null != kuaiFu) {
            kuaiFu.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void payResult(String orderId, String publicKey, String signData, String signature) {

        // The key and signature arguments are not used; only the order id goes on to the query.
        payNotify(orderId);
    }

    @Override
    public void payNotify(String orderId) {

        // Uses the activity's money field, which is 0 outside pay mode.
        InnerSdkManager.getInstance().queryOrder(this, orderId, money, "支付成功，等待处理");

    }

    @Subscribe
    public void getReloadEvent(ReloadEvent event) {
        // Any ReloadEvent posted while this activity is registered closes the page.
        finish();

    }

    private void setNavBarUIHide() {
        // Immersive sticky mode hides both the navigation bar and the status bar and lays the
        // content out beneath them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void fixGameHideNavBar() {
        setNavBarUIHide();
        // Reapplies the flags whenever system UI visibility changes, so bars that reappear are
        // hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setNavBarUIHide();
            }
        });
    }

    @Override
    public void huoPay(String dataMsg) {
        huoGood(dataMsg);
    }

    /**
     * 按 real_amount 发起插件支付
     */
    @Override
    public void huoGood(String dataMsg) {
        try {
            // dataMsg must be a JSON object with a numeric real_amount. If parsing fails, the
            // stack trace is printed and no payment starts.
            final JSONObject jBody = new JSONObject(dataMsg);

            double realAmount = jBody.getDouble("real_amount");

            IPayListener listener = new IPayListener() {
                @Override
                public void payFail(String orderId, float money, boolean isQueryOrder, String msg) {

                    LogUtils.e("pay_orderId", orderId);
                    LogUtils.e("pay_money", money);
                    LogUtils.e("pay_queryOrder", isQueryOrder);
                    LogUtils.e("pay_msg", msg);

                    // If the pay plugin asks for a query, the order is checked. Otherwise the
                    // failure is reported with code -1 and the page closes.
                    if (isQueryOrder) {
                        InnerSdkManager.getInstance().queryOrder(FloatMenuWebActivity.this, orderId, money, msg);
                    } else {
                        InnerSdkManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                        finish();
                    }
                }

                @Override
                public void paySuccess(String orderId, float money) {

                    LogUtils.e("pay_success", orderId);
                    LogUtils.e("pay_success", money);

                    InnerSdkManager.getInstance().queryOrder(FloatMenuWebActivity.this, orderId, money, "支付成功，等待处理");
                }
            };
            // real_amount is narrowed to float (for example, 6.5 becomes 6.5f), and the full
            // dataMsg is passed on with it.
            HuoPayApi.getInstance().startPluginPay(that, listener, (float) realAmount, dataMsg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void callGood(String dataMsg) {

        // Here dataMsg itself is passed on as the order id.
        InnerSdkManager.getInstance().queryOrder(this, dataMsg, money, "支付成功，等待处理");
    }
}
