/*
 * Wraps the RichAuth one-tap phone-number login in static helpers: initialization, pre-login, a
 * windowed authorization page and a consent dialog built in code, with results reported through
 * the game SDK's listener interfaces. All state lives in static fields shared by every call, so
 * tencentRichAuthInit must run first to set the Activity and app id. Its success starts pre-login,
 * whose outcome is stored in isPreLogin and forwarded to whatever TXPreLoginCallback getToken has
 * installed. getToken starts the login at once when pre-login already has a result or init has not
 * succeeded; otherwise it waits for the pre-login result, and tryExecuteLogin lets only one login
 * start per getToken call. On a token failure the stored init or pre-login message is reported,
 * and the failed step is retried at most once per two seconds.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.view.a;
import com.zenrotor.gamesdk.listener.TXPreLoginCallback;
import com.zenrotor.gamesdk.listener.TencentRichAuthCallBack;
import com.zenrotor.gamesdk.listener.TencentRichAuthInitCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.AuthPageInListener;
import com.rich.oauth.callback.CheckboxCheckedChangeListener;
import com.rich.oauth.callback.CheckboxUnCheckedClickListener;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.callback.UnCheckDialogAuthLoginListener;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.MobileParmUtil;
import com.rich.oauth.util.RichLogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentRichAuth {
    /**
     * Set only by tencentRichAuthInit and used to build the authorization page, run the login and
     * drive retries, so init must be called before getToken.
     */
    private static Activity mActivity;
    private static TencentRichAuthCallBack mTencentRichAuthCallBack;//回调监听
    private static TencentRichAuthInitCallback mTencentRichAuthInitCallback;//回调监听
    private static String initFailureMsg = "";//初始化失败提示
    private static String preLoginFailureMsg = "";//预登录失败提示
    /**
     * Installed by getToken and cleared after each token result; pre-login results are forwarded
     * only while it is set, which is how a waiting getToken learns that pre-login has finished.
     */
    private static TXPreLoginCallback preLoginCallback;
    /**
     * Holds the most recent consent dialog; its button listeners read this field at click time, so
     * they dismiss whichever dialog was created last.
     */
    private static AlertDialog privacyAlertDialog;
    /**
     * Filled from UnionSDKUtils during init; the value "-1" makes both init and pre-login do
     * nothing.
     */
    private static String tencentSdkAppid = "";
    /**
     * True only after RichAuth reports init success; getToken and the token failure path branch on
     * it to choose between init and pre-login handling.
     */
    private static boolean isInit = false;
    /**
     * Empty until a pre-login result arrives, then "true" or "false"; the shown code never empties
     * it again, so after the first result getToken no longer waits for pre-login.
     */
    private static String isPreLogin = "";
    /**
     * Time of the last automatic retry, shared by the init and pre-login retry paths so that
     * together they run at most once per 2000 ms.
     */
    private static long lastClickTime = 0;
    /**
     * Guards executeLogin so it starts once per getToken call, even when both the immediate path
     * and the pre-login listener reach tryExecuteLogin.
     */
    private static AtomicBoolean isLoginExecuted = new AtomicBoolean(false);
    /**
     * Authorization page window size, stored by getToken and read each time the page config is
     * built.
     */
    private static int mScreenHeightDp;
    private static int mScreenWidthDp;

    /**
     * Loading dialog created when the login button is pressed; the click-complete listener and
     * both token callbacks cancel it only if it is still showing.
     */
    public static ResultDialog mResultDialog;


    /**
     * Maps a fixed set of RichAuth error codes to short Chinese messages used in the failure text
     * passed to the caller.
     */
    public enum CodeMessage {
        NO_NETWORK("102101", "无网络"),
        NETWORK_ERROR("102102", "网络异常"),
        DATA_NETWORK_OFF("102103", "未开启数据网络"),
        PARAMETER_ERROR("102203", "输入参数错误"),
        REQUEST_TIME_OUT("200023", "请求超时");
        private final String code;
        private final String message;

        CodeMessage(String code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Returns the table message for a known code, otherwise the SDK's own msg, and the bare
         * code only when msg is empty. For example "102102" gives 网络异常, "999" with msg "超时" gives
         * 超时, and "999" with an empty msg gives "999". msg must not be null, since isEmpty is
         * called on it.
         */
        public static String getMessageByCode(String code, String msg) {
            for (CodeMessage codeMessage : values()) {
                if (codeMessage.code.equals(code)) {
                    return codeMessage.message;
                }
            }
            if (!msg.isEmpty()) {
                return msg;
            }
            return code;
        }
    }


    /**
     * Builds a new authorization page config for each login: the page is shown as a window sized
     * from mScreenWidthDp and mScreenHeightDp, uses the custom view from getContentView, starts
     * with the protocol checkbox unchecked, and wires listeners for the loading dialog and the
     * consent dialog. mActivity must already be set.
     */
    private static UIConfigBuild getNotCustomElementBuilder() {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(getContentView(mActivity, RUtils.layout(mActivity.getApplicationContext(), "oauth_root_view")));
        // setUnCheckWay selects the SDK's second-auth-dialog mode, which pairs with the
        // UnCheckDialogAuthLoginListener registered below that shows showPrivacyAlertDialog.
        builder.setStatusBar(0x00010000, false)
                .setFitsSystemWindows(false)
                .setNumberColor(0xFF0090FF)
                .setNumberSize(25, true)
                .setNumberOffsetX(0)
                .setNumberOffsetY(100)
                .setLoginBtnBg(RUtils.drawable(mActivity.getApplicationContext(), "yl_sdk_tencent_btn"))
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextSize(15)
                .setLoginBtnTextBold(false)
                .setLoginBtnWidth(320)
                .setLoginBtnHight(45)
                .setLoginBtnTextColor(0xFFFFFFFF)
                .setLogBtnOffsetY(180)
                .setLogBtnMarginLeft(20)
                .setLogBtnMarginRight(20)
                .setProtocolSelected(false)
                .setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)
                .setCheckTipText("请勾选同意服务条款")
                .setProtocol("示例平台用户服务协议", NetworkApi.getInstance().getAgreementApi())
                .setPrivacyContentText("阅读并同意$$运营商条款$$示例平台用户服务协议")//以 "$$" 分隔各段文本
                .setPrivacyBookSymbol(true)
                .setPrivacyOffsetY(30)
                .setPrivacyOffsetY_B(20)
                .setPrivacyMarginLeft(20)
                .setPrivacyMarginRight(30)
                .setPrivacyTextSize(12)
                .setClauseBaseColor(0xFF666666)
                .setClauseColor(0xFF0085D0)
                .setIsGravityCenter(false)
                .setCheckBoxLocation(0)
                .setCheckBoxImageWidth(12)
                .setCheckBoxImageheight(12)
                .setPrivacyNavBgColor(Color.BLUE)
                .setPrivacyNavTextColor(Color.BLUE)
                .setPrivacyNavTextSize(15)
                .setPrivacyNavReturnBackClauseLayoutResID(RUtils.layout(mActivity.getApplicationContext(), "title_layout"))
                .setAuthPageWindowMode(true)
                .setAuthPageWindowWith(mScreenWidthDp)
                .setAuthPageWindowHight(mScreenHeightDp)
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(RUtils.style(mActivity, "loginDialog"))
                .setAuthPageWindowBottom(0)
                .setBackButton(false);
        builder.setAuthPageActIn("in_activity", "out_activity");
        builder.setAuthPageActOut("in_activity", "out_activity");
        builder.setAutoClosAuthPage(true);
        builder.setAppLanguageType(0);
        // onLoginClickStart stores a new ResultDialog in mResultDialog, replacing any earlier one,
        // and onLoginClickComplete cancels it when it is showing.
        builder.setAuthLoginClickListener(new AuthLoginClickListener() {
            @Override
            public void onLoginClickComplete(Context context, JSONObject info) {
                RichLogUtil.e(getClass().getName(), "onLoginClickComplete");
                if (mResultDialog!=null&&mResultDialog.isShowing()) {
                    mResultDialog.cancel();
                }
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject info) {
                RichLogUtil.e(getClass().getName(), "onLoginClickStart");
                mResultDialog = new ResultDialog(context);
                mResultDialog.setResult(StringFormat.logcatFormat("弹窗提示加载中"));
            }
        });

        builder.setAuthLoginPageInListener(new AuthPageInListener() {
            @Override
            public void onAuthPageInFailure(JSONObject info) {
                RichLogUtil.e( "initSDK", "未进入授权页面");
            }

            @Override
            public void onAuthPageInSuccess(JSONObject info) {
                RichLogUtil.e( "initSDK", "page in---------------");
            }
        });

        builder.setOnCheckboxCheckedChange(new CheckboxCheckedChangeListener() {
            @Override
            public void onCheckboxCheckedChange(boolean isChecked) {
                RichLogUtil.e(getClass().getName(), isChecked);
            }
        });

        builder.setCheckboxUnCheckedClickListener(new CheckboxUnCheckedClickListener() {
            @Override
            public void onCheckboxChecked(Context context, JSONObject object) {
                RichLogUtil.e(getClass().getName(), object == null);
            }
        });

        // Called when login is pressed with the checkbox unchecked; the handed-in object goes to
        // showPrivacyAlertDialog, whose agree button calls it with true.
        builder.setUncheckDialogAuthLoginListener(new UnCheckDialogAuthLoginListener() {
            @Override
            public void onUncheckedAuthLoginListener(Context context, a authLoginCallBack) {
                showPrivacyAlertDialog(context, authLoginCallBack);
            }
        });

        builder.setOnPressBackListener(new PressBackListener() {
            @Override
            public void onPressBackListener() {
                RichLogUtil.e(getClass().getName(), "返回监听");
            }
        });


        return builder.build();
    }

    //获取授权页显示在自己的Layout视图中
    private static View getContentView(Context context, int contentViewId) {
        RelativeLayout content = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(contentParams);
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(contentViewId, content, false);
        layout.setBackgroundResource(RUtils.drawable(mActivity,"dialog_page_background"));
        ImageView ivReturn = (ImageView) layout.findViewById(RUtils.id(context.getApplicationContext(),"cmcc_ouath_navi_return"));
        Log.d("IvReturn", "IvReturn:" + ivReturn);
        // Closing from the return button also reports onTencentCancel, so mTencentRichAuthCallBack
        // must already be set by getToken.
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();//关闭一键登录授权页面
                mTencentRichAuthCallBack.onTencentCancel();
            }
        });

        TextView stateText = (TextView) layout.findViewById(RUtils.id(context.getApplicationContext(),"cmcc_ouath_state_text"));
        // Operator type "1", "2" or "3" picks the provider line; any other value leaves the text
        // as defined in the layout.
        String operatorType = RichAuth.getInstance().getOperatorType(context);
        switch (operatorType) {
            case "1":
                stateText.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                stateText.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                stateText.setText("手机认证服务由中国电信提供");
                break;
        }
        // Unlike the return button, this closes the page without reporting a cancel to the
        // callback.
        layout.findViewById(RUtils.id(context.getApplicationContext(),"cmcc_ouath_other_way")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();//关闭一键登录授权页面
            }
        });

        return layout;
    }


    /**
     * Stores the window size and callback, re-arms the single-run guard and installs a pre-login
     * listener, then logs in at once when pre-login already has a result or init has not
     * succeeded. Otherwise, with init done and pre-login pending, login waits for
     * onPreLoginStatusChanged. Example: right after init success isPreLogin is empty and isInit is
     * true, so nothing runs until pre-login reports "true" or "false".
     */
    public static void getToken(int screenWidthDp, int screenHeightDp, TencentRichAuthCallBack tencentRichAuthCallBack) {
        mScreenHeightDp = screenHeightDp;
        mScreenWidthDp = screenWidthDp;


        mTencentRichAuthCallBack = tencentRichAuthCallBack;
        isLoginExecuted.set(false);  // 重置标记
        preLoginCallback = new TXPreLoginCallback() {
            @Override
            public void onPreLoginStatusChanged(String status) {
                // Pre-login only reports "true" or "false", so either result starts the login,
                // including after a failed pre-login.
                if (!status.isEmpty()) {
                    tryExecuteLogin();
                }
            }
        };

        if (!isPreLogin.isEmpty() || !isInit) {
            tryExecuteLogin();
        }

    }

    /**
     * Re-runs init after a token failure, at most once per 2000 ms since the last retry of either
     * kind. The null argument replaces mTencentRichAuthInitCallback, so this retry reports no init
     * result to the caller, though its success still starts pre-login.
     */
    private static void handleInitFailure() {

        long currentTime = System.currentTimeMillis();
        // Example: a failure at time T retries; another at T+1500 is skipped; one at T+2500
        // retries again.
        if (currentTime - lastClickTime > 2000) {
            lastClickTime = currentTime;
            tencentRichAuthInit(mActivity, null);
        }
    }

    /**
     * Retries pre-login only once init has succeeded, under the same 2000 ms window shared with
     * handleInitFailure.
     */
    private static void handlePreLoginFailure(String msg) {
        if (isInit) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 2000) {
                lastClickTime = currentTime;
                tencentRichAuthPreLogin(mActivity);
            }
        }
    }

    /**
     * Builds and shows a modal consent dialog in code, centered and 75% of the real screen width.
     * Cancel only dismisses it; agree calls a(true) on the passed object and then dismisses.
     * Neither the back key nor an outside touch closes it.
     */
    public static void showPrivacyAlertDialog(Context context, a authLoginCallBack) {
        final Point size = MobileParmUtil.getRealSize(context);
        final int width = size.x;
        final int height = size.y;
        // Orientation is decided by comparing real pixel width and height; landscape widens the
        // side margins from 15 to 23 dp, while top and bottom stay at 38 and 30 dp.
        boolean isScreenOrientationPort = width < height;
        int btnLeft = MobileParmUtil.dip2px(context, 15);
        int btnRight = MobileParmUtil.dip2px(context, 15);
        int dialogLayoutLeft = isScreenOrientationPort ? btnLeft : MobileParmUtil.dip2px(context, 23);
        int dialogLayoutTop = MobileParmUtil.dip2px(context, 38);
        int dialogLayoutRight = isScreenOrientationPort ? btnRight : MobileParmUtil.dip2px(context, 23);
        int dialogLayoutBottom = MobileParmUtil.dip2px(context, 30);
        // Replaces any previous dialog in the static field; create() builds it without showing, so
        // the content can be attached after show().
        privacyAlertDialog = new AlertDialog.Builder(context).create();
        privacyAlertDialog.setCancelable(false);
        privacyAlertDialog.setCanceledOnTouchOutside(false);
        privacyAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; every other key returns false and gets the
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 屏蔽返回键的处理
                    return true;
                }
                return false;
            }
        });

        LinearLayout dialogLayout = new LinearLayout(privacyAlertDialog.getContext());


        // Of these eight values only the seventh and eighth are non-zero for cancel, only the
        // fifth and sixth for agree, and all eight for the dialog background, each being 23.
        float[] defaultBtnOne = {
                0, 0, 0, 0,
                0, 0,
                23, 23};

        float[] defaultBtnTwo = {
                0, 0, 0, 0,
                23, 23,
                0, 0};
        float[] defaultPrivacyBg = {
                23, 23,
                23, 23,
                23, 23,
                23, 23};

        dialogLayout.setBackground(MobileParmUtil.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF, 0, defaultPrivacyBg));
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogLayout.setLayoutParams(dialogLayoutParams);

        //文本
        TextView textView = new TextView(privacyAlertDialog.getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(15);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsText.setMargins(
                dialogLayoutLeft, dialogLayoutTop,
                dialogLayoutRight, dialogLayoutBottom);
        textView.setText("同意授权？");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        dialogLayout.addView(textView, layoutParamsText);

        // 创建第一个按钮
        LinearLayout buttonRow = new LinearLayout(privacyAlertDialog.getContext());
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share these params with full width and weight 1, so each gets half of the
        // row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        Button cancelButton = new Button(privacyAlertDialog.getContext());
        cancelButton.setText("取消");
        // btnLeft, 15 dp, is reused here as top and bottom padding.
        cancelButton.setPadding(0, btnLeft, 0, btnLeft);
        cancelButton.setTextColor(0xFF3486D9);
        cancelButton.setTextSize(16);
        cancelButton.setBackground(MobileParmUtil.createRectangleDrawable(0xFFFFFFFF, 0xFFA6A6A6, 1, defaultBtnOne));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第一个按钮的逻辑
                privacyAlertDialog.dismiss();
            }
        });

        // 创建第二个按钮
        Button agreeButton = new Button(privacyAlertDialog.getContext());
        agreeButton.setText("同意并继续");
        agreeButton.setPadding(0, btnLeft, 0, btnLeft);
        agreeButton.setTextColor(0xFF3486D9);
        agreeButton.setTextSize(16);
        agreeButton.setBackground(MobileParmUtil.createRectangleDrawable(0xFFFFFFFF, 0xFFA6A6A6, 1, defaultBtnTwo));
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第二个按钮的逻辑
                authLoginCallBack.a(true);
                privacyAlertDialog.dismiss();
            }
        });

        // Cancel is added first, so it sits on the left of the horizontal row.
        buttonRow.addView(cancelButton, layoutParams);
        buttonRow.addView(agreeButton, layoutParams);
        dialogLayout.addView(buttonRow);
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        privacyAlertDialog.show();
        privacyAlertDialog.setContentView(dialogLayout);
        if (privacyAlertDialog.getWindow() != null) {
            WindowManager.LayoutParams lp = privacyAlertDialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width is 75% of the real screen width, so 1080 px gives 810 px; the gravity centers
            // the dialog.
            lp.width = (int) (width * 0.75);
            privacyAlertDialog.getWindow().setAttributes(lp);
        }
    }


    /**
     * 初始化SDK
     */
    public static void tencentRichAuthInit(Activity activity, TencentRichAuthInitCallback tencentRichAuthInitCallback) {
        // Stores the Activity and callback for later login and retries, then starts RichAuth init
        // unless the app id is "-1"; in that case no callback fires and isInit keeps its previous
        // value.
        mActivity = activity;
        mTencentRichAuthInitCallback = tencentRichAuthInitCallback;
        tencentSdkAppid = UnionSDKUtils.getTencentAppId(activity.getApplicationContext());
        if (!tencentSdkAppid.equals("-1")) {
            RichAuth.getInstance().init(activity, tencentSdkAppid, new InitCallback() {//你的appId
                @Override
                public void onInitSuccess() {
                    // Success marks init done and starts pre-login before notifying the caller.
                    isInit = true;
                    Log.d("RichAuth", "onInitSuccess");
                    tencentRichAuthPreLogin(activity);
                    if (tencentRichAuthInitCallback != null) {
                        tencentRichAuthInitCallback.onTencentInitSuccess();
                    }
                }

                @Override
                public void onInitFailure(String msg) {
                    isInit = false;
                    // The trailing newline is part of every form of this message; pre-login
                    // compares against it only after trimming.
                    initFailureMsg = msg + "\n";
                    try {
                        // The message is parsed the same way as for pre-login. A failure text that
                        // is not JSON or lacks "code" or "msg" keeps the raw text set just above.
                        JSONObject json = new JSONObject(msg);
                        String code = json.getString("code");
                        String message = json.getString("msg");
                        initFailureMsg = "初始化失败：" + codeMsg(code, message) + "\n";
                        Log.d("RichAuth init code == ", code);
                        Log.d("RichAuth init msg == ", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("RichAuth", "onInitFailure :" + msg);
                    if (tencentRichAuthInitCallback != null) {
                        tencentRichAuthInitCallback.onTencentInitFailure();
                    }
                }
            });
        }
    }

    /**
     * 预登录
     */
    public static void tencentRichAuthPreLogin(Activity activity) {
        // Does nothing when the app id is "-1"; otherwise disables debug mode, sets the timeout
        // and starts pre-login. Each result sets isPreLogin and is forwarded to preLoginCallback
        // when getToken has one installed.
        if (!tencentSdkAppid.equals("-1")) {
            Log.d("isInit", "true");
            RichAuth.getInstance().setDebugMode(false);
            RichAuth.getInstance().setOverTime(8000);//设置超时时间（毫秒）
            RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                @Override
                public void onPreLoginFailure(String msg) {
                    // A pre-login failure text equal to the init failure text, ignoring
                    // surrounding whitespace, is stored as empty; any other text is kept with a
                    // newline until the JSON step below may reformat it.
                    if (msg.trim().equals(initFailureMsg.trim())) {
                        preLoginFailureMsg = "";
                    } else {
                        preLoginFailureMsg = msg + "\n";
                    }
                    isPreLogin = "false";
                    if (preLoginCallback != null) {
                        preLoginCallback.onPreLoginStatusChanged(isPreLogin);
                    }

                    try {
                        // The message is reformatted only when it is JSON with both "code" and
                        // "msg" fields. Otherwise the raw text stored above is kept.
                        JSONObject json = new JSONObject(msg);
                        String code = json.getString("code");
                        String message = json.getString("msg");
                        preLoginFailureMsg = "登录失败：" + codeMsg(code, message) + "\n";
                        Log.d("RichAuth init code == ", code);
                        Log.d("RichAuth init msg == ", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RichLogUtil.e("预登录失败:" + msg);

                }

                @Override
                public void onPreLoginSuccess() {
                    RichLogUtil.e("预登录成功");
                    Log.d("onPreLoginSuccess", "预登录成功");
                    // Setting "true" here lets a waiting getToken start the login through the
                    // listener, and lets later getToken calls skip the wait.
                    isPreLogin = "true";
                    if (preLoginCallback != null) {
                        preLoginCallback.onPreLoginStatusChanged(isPreLogin);
                    }

                }
            });
        }
        Log.d("isInit", "false");
    }


    /**
     * Only the first caller after getToken resets the flag gets past compareAndSet; later calls
     * return without effect until the next getToken.
     */
    private static void tryExecuteLogin() {
        if (isLoginExecuted.compareAndSet(false, true)) {
            executeLogin();
        }
    }


    private static String codeMsg(String code, String msg) {
        return CodeMessage.getMessageByCode(code, msg);
    }

    /**
     * Starts the SDK login with a freshly built page config. Both results cancel the loading
     * dialog if it is showing and drop preLoginCallback, so later pre-login results, such as those
     * from a retry, no longer start a login.
     */
    private static void executeLogin() {
        RichAuth.getInstance().login(mActivity, getNotCustomElementBuilder(), new TokenCallback() {
            @Override
            public void onTokenFailureResult(String msg) {
                RichLogUtil.e("onTokenFailureResult" + msg);
                String errorMsg = "";
                // After init success the reported text is the pre-login failure text, which is
                // empty when it matched the init failure text; before that it is the init failure
                // text. The same isInit test then picks which step to retry.
                if (isInit) {
                    errorMsg = preLoginFailureMsg;
                } else {
                    errorMsg = initFailureMsg;
                }
                Log.d("onTokenFailureResult", "errorMsg:" + errorMsg);
                Log.d("onTokenFailureResult", "isInit:" + isInit);
                Log.d("onTokenFailureResult", "preLoginFailureMsg:" + preLoginFailureMsg);
                Log.d("onTokenFailureResult", "initFailureMsg:" + initFailureMsg);
                // The failure is reported before any retry, and a retry that falls inside the 2000
                // ms window is skipped.
                mTencentRichAuthCallBack.onTencentTokenFailure(errorMsg);
                if (!isInit) {
                    handleInitFailure();//初始化SDK
                    Log.d("onTokenFailureResult", "handleInitFailure()");
                } else {
                    Log.d("onTokenFailureResult", "handlePreLoginFailure()");
                    handlePreLoginFailure(errorMsg);//预登录SDK
                }

                if (mResultDialog!=null&&mResultDialog.isShowing()) {
                    mResultDialog.cancel();
                }
                preLoginCallback = null;

            }

            @Override
            public void onTokenSuccessResult(String token, String opToken) {
                RichLogUtil.e("onTokenSuccessResult");
                getPhoneNumberFromTencent(token, opToken);
                mTencentRichAuthCallBack.onTencentTokenSuccess(token, opToken);
                if (mResultDialog!=null&&mResultDialog.isShowing()) {
                    mResultDialog.cancel();
                }
                preLoginCallback = null;


            }

        });
    }


    // 预留，暂未实现
    private static void getPhoneNumberFromTencent(String token, String opToken) {
    }


}
