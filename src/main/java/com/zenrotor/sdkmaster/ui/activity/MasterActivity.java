/*
 * Builds its whole UI in code and picks one of three screens from the Intent action: login and
 * register pages in a swipeable pager, a pay screen with one button per pay way, or, for any other
 * action, an anti-addiction message. Login, register and quick play all end in loginCallback,
 * which passes the User to InnerSdkManager.sdkloginSuccess and closes. A pay button calls
 * payPageResult, and startPay then launches plugin pay or a web page. The action and money fields,
 * set while the screen is built, let onBackPressed report the right cancel.
 */
package com.zenrotor.sdkmaster.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.FinalPayPageResultBean;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.view.newloginview.DimensionUtil;
import com.zenrotor.sdkmaster.ui.view.newloginview.SlideViewPager;
import com.zenrotor.sdkmaster.ui.view.newloginview.TabViewPagerHead;
import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.AccountRegisterFragment;
import com.zenrotor.sdkpay.HuoPayApi;
import com.zenrotor.sdkpay.pay.IPayListener;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录（com.xdw.hs.login）、支付（com.xdw.hs.pay）、防沉迷提示（com.xdw.hs.anti）三个界面
 */
public class MasterActivity extends FragmentActivity implements AccountRegisterFragment.AccountRegisterGlobalListener {

    private static final String TAG = "MasterActivity";
    private static final String[] TITLES = {"登录", "注册"};

    /**
     * Kept from onCreate so onBackPressed can tell which screen is closing; it is null when the
     * Intent has no action.
     */
    private String action;
    /**
     * Set only by the pay screen, after any coupon, and read by alipayOff and by the cancel report
     * in onBackPressed.
     */
    private float money;// 支付金额

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getAction();
        Log.d(TAG, "onCreate action=" + action);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DimensionUtil.dpToPx(this, 16);
        // The 16dp padding suits the text screens; the login branch clears it so the tab head and
        // the pager span the full width.
        root.setPadding(pad, pad, pad, pad);
        if ("com.xdw.hs.login".equals(action)) {
            root.setPadding(0, 0, 0, 0);
            initLogin(root);
        } else if ("com.xdw.hs.pay".equals(action)) {
            initPay(root);
        } else {
            // A missing or unknown action lands here, so the activity never shows an empty layout.
            initAnti(root);
        }
        setContentView(root);
    }

    // 登录页：标签头 + 登录/注册两页
    private void initLogin(LinearLayout root) {
        SlideViewPager pager = new SlideViewPager(this);
        // FragmentPagerAdapter places page fragments by the pager's view id, so a view built in
        // code needs a generated one.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 asks for the login page and position 1 for the register page,
                // matching TITLES.
                AccountRegisterFragment fragment = AccountRegisterFragment.getInstance(position == 0);
                fragment.setAccountRegisterListener(MasterActivity.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabViewPagerHead head = new TabViewPagerHead(this);
        root.addView(head, new LinearLayout.LayoutParams(MATCH_PARENT, DimensionUtil.dpToPx(this, 48)));
        // Height 0 with weight 1 lets the pager fill the space the 48dp head leaves.
        root.addView(pager, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
        head.setViewPager(pager);
    }

    // 登录/注册/试玩成功后交给 InnerSdkManager，关闭界面
    private BaseServerCallback<User> loginCallback(final String username, final String password) {
        return new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                Log.d(TAG, "login success msg=" + msg);
                // A null username marks quick play, where name and password come from the server's
                // User; otherwise the typed values are kept. For example, (null, null) uses
                // user.username and user.password.
                String name = username == null ? user.username : username;
                String pwd = username == null ? user.password : password;
                InnerSdkManager.getInstance().sdkloginSuccess(name, pwd, user.fast_login_token, user, new LogServerCallback());
                // Finishing only on success leaves the form open for another try after an error.
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                // A 401 has already triggered a logout by this point, because the base onResponse
                // calls logoutExecute before this override.
                Log.e(TAG, "login error code=" + code + " msg=" + msg);
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Mem mem(String userName, String userPwd) {
        // Only username and password are set; mem_id and user_token stay null.
        Mem mem = new Mem();
        mem.setUsername(userName);
        mem.setPassword(userPwd);
        return mem;
    }

    @Override
    public void onRegAccountListener(String userName, String userPwd) {
        // Registration goes straight to NetworkApi, while login goes through
        // InnerSdkManager.MTLogin; both finish in the same callback.
        NetworkApi.getInstance().reg(mem(userName, userPwd)).enqueue(loginCallback(userName, userPwd));
    }

    @Override
    public void onLoginAccountListener(String userName, String userPwd) {
        InnerSdkManager.getInstance().MTLogin(mem(userName, userPwd), loginCallback(userName, userPwd));
    }

    @Override
    public void onLoginAccountListener(String userName, String userPwd, String isHdd) {
        // The isHdd argument is ignored, so this overload behaves exactly like the two-argument
        // one.
        onLoginAccountListener(userName, userPwd);
    }

    @Override
    public void onAccountQuickListener() {
        // 试玩：帐号密码取自返回的 User
        InnerSdkManager.getInstance().fasterTryPlay(loginCallback(null, null));
    }

    @Override
    public void onAccountForgetPAWListener() {
        startActivity(webIntent("com.xdw.hs.forget", NetworkApi.getInstance().getForgetPwdApi()));
    }

    @Override
    public void onAccountAgreementListener() {
        startActivity(webIntent("com.xdw.hs.agree", NetworkApi.getInstance().userAgreementApi()));
    }

    private Intent webIntent(String webAction, String url) {
        // Help pages and web payment both open FloatMenuWebActivity, told apart by action, with
        // the address in the url extra.
        Intent intent = new Intent(this, FloatMenuWebActivity.class);
        intent.setAction(webAction);
        intent.putExtra("url", url);
        return intent;
    }

    // 支付页：商品、金额、优惠券、每种支付方式一个按钮
    private void initPay(LinearLayout root) {
        // The Intent must carry a PayPageResultBean under data, or the getReal_amount call below
        // throws a NullPointerException.
        final PayPageResultBean data = (PayPageResultBean) getIntent().getSerializableExtra("data");
        final int cpId = getIntent().getIntExtra("cp_id", 0);
        money = data.getReal_amount();
        if (cpId != 0) {
            // The coupon price comes from the Intent and the result is floored at zero: 30 minus 5
            // gives 25, while 30 minus 40 gives 0.
            money = Math.max(0f, money - getIntent().getFloatExtra("price", 0));
        }
        addText(root, "商品：" + getIntent().getStringExtra("product_name"));
        // Locale.US keeps a dot as the decimal mark, so 25 shows as 25.00.
        addText(root, "金额：" + String.format(Locale.US, "%.2f", money) + "元");
        if (cpId != 0) {
            addText(root, "优惠券：" + getIntent().getStringExtra("title"));
        }
        // Without pay ways the screen shows only text, and back still reports a cancel.
        if (data.getPayways() == null) {
            return;
        }
        // Computed once, from money after the coupon, and shared by all buttons.
        float alipayOff = alipayOff();
        for (final PayPageResultBean.PayWay payWay : data.getPayways()) {
            Button button = new Button(this);
            String name = payWay.getName();
            if ("alipay".equals(payWay.getId()) && alipayOff > 0) {
                name += "（立减" + String.format(Locale.US, "%.2f", alipayOff) + "元）";
            }
            button.setText(name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button captures its own pay way id.
                    choosePayWay(data, payWay.getId(), cpId);
                }
            });
            root.addView(button, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
    }

    // 支付宝优惠（HttpClientUtils.getZhiFuBaoJianMian 存入 zfbData，如 {"min":10,"off":2}）：金额满 min 元减 off 元，实付以服务器为准
    private float alipayOff() {
        try {
            JSONObject zfb = new JSONObject(InnerSdkManager.getInstance().zfbData);
            // With min 10 and off 2, money 25 gets a 2.00 label and money 8 gets none; only the
            // label changes, and money is not reduced.
            return money >= zfb.getDouble("min") ? (float) zfb.getDouble("off") : 0f;
        } catch (JSONException e) {
            // Unparseable data or a missing min or off key ends here as no discount.
            return 0f;
        }
    }

    private void choosePayWay(PayPageResultBean data, final String payway, int cpId) {
        Log.d(TAG, "choosePayWay payway=" + payway);
        // The fourth argument is true only for the ptb way, and cpId is sent as text, "0" when no
        // coupon was chosen.
        NetworkApi.getInstance().payPageResult(data.getOrder_id(), data.getPay_token(), payway, "ptb".equals(payway),
                String.valueOf(cpId)).enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
            @Override
            public void onSuccess(FinalPayPageResultBean answer, String msg) {
                startPay(answer);
            }

            @Override
            protected void onError(int code, String msg) {
                Log.e(TAG, "payPageResult error code=" + code + " msg=" + msg);
                // The screen stays open so another pay way can be picked.
                Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startPay(FinalPayPageResultBean answer) {
        // A paytype outside these with an empty url matches neither branch, so nothing starts and
        // the screen stays open.
        if ("alipay".equals(answer.paytype) || "gamepay".equals(answer.paytype)) {
            // 支付宝、平台币走插件支付，结果查单后告知游戏
            IPayListener listener = new IPayListener() {
                @Override
                public void paySuccess(String orderId, float money) {
                    // Both outcomes pass the order to queryOrder with the amount the plugin
                    // reports, then close. Success passes a fixed waiting message, and failure
                    // passes the plugin's own msg.
                    InnerSdkManager.getInstance().queryOrder(MasterActivity.this, orderId, money, "支付成功，等待处理");
                    finish();
                }

                @Override
                public void payFail(String orderId, float money, boolean isQueryOrder, String msg) {
                    InnerSdkManager.getInstance().queryOrder(MasterActivity.this, orderId, money, msg);
                    finish();
                }
            };
            // The plugin receives the amount and the whole answer as Gson JSON.
            HuoPayApi.getInstance().startPluginPay(this, listener, answer.real_amount, new com.google.gson.Gson().toJson(answer));
        } else if (!TextUtils.isEmpty(answer.url)) {
            // 微信及其他网页支付
            Intent intent = webIntent("wxpay".equals(answer.paytype) ? "com.xdw.hs.wxpay" : "com.xdw.hs.otpay", answer.url);
            intent.putExtra("money", answer.real_amount);
            intent.putExtra("orderId", answer.order_id);
            startActivity(intent);
            // Closes at once, so the payment continues only in the web activity.
            finish();
        }
    }

    // 防沉迷提示
    private void initAnti(LinearLayout root) {
        // Shows whatever text InnerSdkManager.antiMsg holds when the screen is built.
        addText(root, InnerSdkManager.getInstance().antiMsg);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports nothing to InnerSdkManager, the same as pressing back on this
                // screen.
                finish();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    private void addText(LinearLayout root, String text) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        root.addView(textView, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    @Override
    public void onBackPressed() {
        // Only the back key reports cancels; finishing after a success or through a button does
        // not.
        if ("com.xdw.hs.login".equals(action)) {
            InnerSdkManager.getInstance().loginCancel();
        } else if ("com.xdw.hs.pay".equals(action)) {
            // Reports code -2 with the amount left after the coupon.
            InnerSdkManager.getInstance().paymentError(-2, "用户取消支付", money);
        }
        finish();
    }
}
