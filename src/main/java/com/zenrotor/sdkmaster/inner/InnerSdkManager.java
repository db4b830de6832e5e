/*
 * Runs an Android game SDK as one shared instance. It drives initialization, login and real-name
 * checks, role reporting, payment and order queries, logout, the self-update download and the
 * floating toolbar. Initialization runs initYLSdk → initYLSDK → initSDKWithOAID → masterInit →
 * nativeInit → startUp (or initDYSdk first on the DYXXB channel), and ends in onInitSuccess or
 * onInitError, which set isInit and notify the game's OnInitSdkListener. Login results come back
 * from server callbacks into sdkloginSuccess or thirdSdkloginSuccess, are stored in the shared
 * user field, and reach the game through notifyGameLoginResult and loginSuccess after an
 * anti-addiction check. Payment goes showPay → preorder → payPage → pay; queryOrder then turns the
 * server's order status into paymentSuccess or paymentError, and the attribution SDKs are called
 * only after their isInit flags are set.
 */
package com.zenrotor.sdkmaster.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobads.action.BaiduAction;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.applog.m;
import com.bytedance.hume.readapk.a_2;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.game.sdk.SdkNativeApi;
import com.game.sdk.SdkNativeConstant;
import com.game.sdk.db.LoginControl;
import com.game.sdk.db.impl.UserLoginInfodao;
import com.game.sdk.so.NativeListener;
import com.game.sdk.so.SdkNative;
import com.game.sdk.so.SdkNativeConfig;
import com.github.gzuliyujiang.oaid.a;
import com.github.gzuliyujiang.oaid.b;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.gamesdk.HuoUnionApplicationExceptionHandler;
import com.zenrotor.gamesdk.SdkConfig;
import com.zenrotor.gamesdk.listener.OnCheckUserOrderListener;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.listener.TencentRichAuthInitCallback;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkjar.util.DialogUtils;
import com.zenrotor.sdkjar.util.OrderIdManager;
import com.zenrotor.sdkjar.util.YLDialogManager;
import com.zenrotor.sdkjar.util.local.LocalApi;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;
import com.zenrotor.sdkmaster.SdkConstant;
import com.zenrotor.sdkmaster.event.EventManager;
import com.zenrotor.sdkmaster.event.ReloadEvent;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.FloatInfo;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;
import com.zenrotor.sdkmaster.model.InnerAuthInfo;
import com.zenrotor.sdkmaster.model.JuanDetails;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.Order;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.QueryOrderInfo;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.UpInfo;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.sdkmaster.ui.activity.SelectShareTypeActivity;
import com.zenrotor.sdkmaster.ui.view.ToolBar;
import com.zenrotor.sdkmaster.utils.DialogSDKUpdateUtil;
import com.zenrotor.sdkmaster.utils.Logger;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;
import com.zenrotor.sdkmaster.utils.TencentRichAuth;
import com.zenrotor.sdkmaster.utils.UnionSDKUtils;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the toolbar's user-center listener, so the ToolBar built in showFloatView calls back
 * into onUserCenter on this same singleton.
 */
public class InnerSdkManager implements ToolBar.OnToolBarUserCenterListener {

    private Notice notice;
    /**
     * The current logged-in user as returned by the server, replaced by each sdkloginSuccess or
     * thirdSdkloginSuccess. notifyGameLoginResult, loginSuccess, showRed, auth and
     * selectAccountLoginSuccess dereference it without a null check, so each of them needs a prior
     * login.
     */
    private User user;

    /**
     * Public and static, and assigned only in startUp from the hb_time of the start-up response.
     */
    public static int heart_time;// API心跳时间

    /**
     * When non-null, copied into every LogincallBack and into the RoleInfo sent by
     * setRole(RoleInfo). logoutSuccess resets it to null.
     */
    private String ddm;

    /**
     * The game activity used for intents, toasts and SDK calls. initYLSdk, initHeadlineSDK and
     * initGDTSDK set it, and checkCallOk throws while it is still null.
     */
    private Activity mActivity;

    /**
     * Passed to anti() when checkAnti returns is_ok 0. A successful server logout resets it to an
     * empty string.
     */
    private String uid;
    private int screenOrientation;
    private OnInitSdkListener onInitSdkListener;
    private OnLoginListener onLoginListener;
    private OnPaymentListener paymentListener;
    private OnLogoutListener onLogoutListener;
    private ToolBar toolBar;
    private FloatInfo floatInfo;
    private SubmitRoleInfoCallBack submitRoleInfoCallBack;

    /**
     * Read only when SDK_UPDATE is handled. When it is empty, the update dialog falls back to a
     * fixed default text.
     */
    String content;// sdk更新时更新内容
    private String desc;// sdk更新弹窗文字
    private int floatInitX;// 悬浮球初始位置
    private int floatInitY;// 悬浮球初始位置

    // MasterMemid
    private String mas_memid;

    /**
     * getMasterUP returns the fixed pair "user,pwd" while this is empty.
     */
    String masterUP;
    String username;
    private static boolean isLoadOK;

    /**
     * These are the message codes handled by mainHandler. startUp sends SDK_UPDATE, and the
     * download thread sends the progress, success and failure codes.
     */
    public static final int SDK_UPDATE = 1001;
    public static final int SDK_DOWN_PROGRESS = 1002;
    public static final int SDK_DOWN_SUCCESS = 1003;
    public static final int SDK_DOWN_FAIL = 1004;
    public static final int SDK_DOWN_ALL_SIZE = 1005;
    public static final int SDK_DOWN_UPDATE_DESC = 1006;

    // 退出类型
    public static final int TYPE_NORMAL_LOGOUT = 1;
    /**
     * TYPE_TOKEN_INVALID clears login locally without contacting the server. TYPE_SWITCH_ACCOUNT
     * additionally reopens the login screen once logoutSuccess runs.
     */
    public static final int TYPE_SWITCH_ACCOUNT = 2;
    public static final int TYPE_TOKEN_INVALID = 3;

    /**
     * The download thread writes to saveFileName and installApk reads the same path, so both
     * depend on these two constants matching.
     */
    private static final String savePath = Environment.getExternalStorageDirectory() + "/updateAPK/";
    private static final String saveFileName = savePath + "app_sdjtest.apk";

    private static boolean paying = false;

    /**
     * Bound to the main looper. The download thread and network callbacks post here, so dialogs,
     * toasts and game listeners run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_UPDATE:
                    // msg.obj carries the package URL that startUp placed in the message.
                    final String apkUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        desc = content;
                    } else {
                        desc = "修复重要更新，维护游戏稳定！";
                    }

                    // The download starts only after the user confirms in the dialog. On this path
                    // init success is reported only by the SDK_DOWN_FAIL case below; the success
                    // case installs the package instead.
                    DialogSDKUpdateUtil.showDialog(mActivity, desc, new DialogSDKUpdateUtil.OnDownListener() {

                        @Override
                        public void down() {
                            downloadAPK(apkUrl);
                        }
                    });

                    break;
                // Replaces desc with the text in msg.obj. A dialog that is already showing keeps
                // the text it was built with.
                case SDK_DOWN_UPDATE_DESC:
                    desc = (String) msg.obj;
                    break;
                case SDK_DOWN_PROGRESS:
                    // Uses the shared progress field written by the download thread, not a value
                    // carried in the message.
                    DialogSDKUpdateUtil.setProgress(progress);
                    break;
                case SDK_DOWN_FAIL:
                    Logger.e("down", "fail");
                    DialogSDKUpdateUtil.dismissDialog();
                    Toast.makeText(mActivity, "更新失败，下次更新", Toast.LENGTH_SHORT).show();
                    // 下次再更新：本次照常初始化成功
                    initSuccess = true;
                    onInitSuccess("200", "初始化成功！");
                    break;
                case SDK_DOWN_SUCCESS:
                    Logger.e("down", "success");
                    DialogSDKUpdateUtil.dismissDialog();
                    // Hands the file at saveFileName to the system package installer.
                    InnerSdkManager.installApk(mActivity);
                    break;
                case SDK_DOWN_ALL_SIZE:
                    // arg1 carries the total size, which is only stored and logged.
                    allNeedUpdateSize = msg.arg1;
                    Logger.e("down", "all size:" + allNeedUpdateSize);
                    break;
            }
        }
    };

    /**
     * A percentage written by the download thread. For example, 512 bytes read of 2048 gives
     * (512/2048)*100 = 25.
     */
    private int progress = 0;
    /**
     * This is separate from initSuccess. isInit gates showLogin and initCheckRunnable, while
     * initSuccess is what checkCallOk tests for logout, setRole and showPay.
     */
    private boolean isInit = false;

    /**
     * Each flag is set by its SDK's init method and tested before the login, payment, role and
     * lifecycle reports to that SDK. Reports made before init are skipped without error.
     */
    private boolean isInitBaidu;
    private boolean isInitGDT;
    private boolean isInitHeadline;
    private boolean isInitKuaiShou;

    private String tt_appid = "";
    public boolean toDown = false;

    private int allNeedUpdateSize = 0;
    private int lengths = 0;

    public boolean isShowActLogin=false;
    /**
     * When set to false through setNormal, nativeInit and initDYSdk skip the start-up request and
     * report success at once, and showLogin returns immediately.
     */
    private boolean isNormal = true;

    /**
     * When true, showPay records the mapping from cp order id to server order id, so
     * checkUserCPOrder can resolve it later. It is turned on through setCheckOrder.
     */
    private boolean isCheckOrder = false;

    private String vs = "1.0.7";
    private boolean login_show = false;
    /**
     * Guards initYLSDK against re-entry. onInitSuccess and onInitError clear it, so a failed init
     * can be retried.
     */
    private boolean initializing = false;

    private void initApplicationAction(Activity activity) {
    }

    // 下载更新包，进度通过 mainHandler 通知
    public void downloadAPK(final String apkUrl) {
        // Runs on a plain background thread. Every UI effect goes through mainHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                    // Uses 5 s connect and read timeouts. A timeout throws into the catch below,
                    // which reports SDK_DOWN_FAIL.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // Any response other than 200 skips the loop and falls through to the failure
                    // message.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The total byte count, used as the denominator for progress.
                        int contentLength = connection.getContentLength();
                        inputStream = connection.getInputStream();
                        File dir = new File(savePath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        File apkFile = new File(saveFileName);
                        outputStream = new FileOutputStream(apkFile);
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        // Each pass reads up to 1024 bytes, updates progress and posts a progress
                        // message before writing. A read of 0 or -1 posts success, closes both
                        // streams and ends the thread.
                        while (true) {
                            int read = inputStream.read(buffer);
                            count += read;
                            // For example, count 3072 of contentLength 4096 gives (3072/4096)*100
                            // = 75.
                            progress = (int) ((float) count / contentLength * 100);
                            mainHandler.sendEmptyMessage(SDK_DOWN_PROGRESS);
                            if (read <= 0) {
                                mainHandler.sendEmptyMessage(SDK_DOWN_SUCCESS);
                                outputStream.close();
                                inputStream.close();
                                return;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                    }
                    // 非 200：下载失败
                    mainHandler.sendEmptyMessage(SDK_DOWN_FAIL);
                } catch (Exception e) {
                    // On any exception both streams are closed quietly and failure is posted. The
                    // SDK_DOWN_FAIL case then lets initialization finish as a success.
                    CloseUtils.closeIOQuietly(inputStream, outputStream);
                    mainHandler.sendEmptyMessage(SDK_DOWN_FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts the installer activity from any context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     * Exceptions are printed and swallowed, so a missing file only logs.
     */
    public static void installApk(Context context) {
        try {
            File file = new File(saveFileName);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");
            intent.setData(Uri.fromFile(file));
            // Intent.setData clears any type and setType clears any data, so setDataAndType is the
            // call that leaves both set.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens NetworkApi's float page in FloatMenuWebActivity with forbid_back_close set to true. It
     * needs mActivity to be set.
     */
    @Override
    public void onUserCenter() {
        Log.e("ZZZ", "inner-----点击用户中心！！！");
        String url = NetworkApi.getInstance().getFloatApi();
        Log.d("点击用户中心", "点击用户中心");
        Intent intent = new Intent(mActivity, FloatMenuWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("forbid_back_close", true);
        mActivity.startActivity(intent);
    }

    /**
     * Timestamps of the last showLogin and showPay attempts, used for their 300 ms throttles.
     */
    private static long preLogin = 0;
    private static long prePayTime = 0;

    /**
     * Holds the msg text from the latest checkAnti response, set in loginSuccess.
     */
    public String antiMsg = "";

    /**
     * Opens MasterActivity with the anti action and the uid after a 500 ms delay on mainHandler.
     * loginSuccess calls it when the server returns is_ok 0.
     */
    public void anti(Context context, String uid) {
        Intent intent = new Intent(context, MasterActivity.class);
        intent.putExtra("uid", uid);
        intent.setAction("com.xdw.hs.anti");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                context.startActivity(intent);
            }
        }, 500);
        Log.d("mActivity", "mActivity.getIntent()" + mActivity.getIntent());
    }

    /**
     * Each login entry starts EVENT_LOGIN timing before its request, and the caller's callback
     * receives the raw server result. In dy_xxbLogin, for example, that callback goes on to
     * thirdSdkloginSuccess.
     */
    public void THLogin(Oauth oauth, BaseServerCallback callback) {
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGIN, null);
        NetworkApi.getInstance().loginOauth(oauth).enqueue(callback);
    }

    public void MTLogin(Mem mem, final BaseServerCallback callback) {
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGIN, null);
        NetworkApi.getInstance().login(mem).enqueue(callback);
    }

    public void loginwithPhonecode(Sms sms, BaseServerCallback callback) {
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGIN, null);
        NetworkApi.getInstance().loginm(sms).enqueue(callback);
    }

    /**
     * OrderIdManager is initialized with the context before the flag is set, so saveOrderMapping
     * in showPay has its storage ready.
     */
    public void setCheckOrder(Context context, boolean checkOrder) {
        OrderIdManager.getInstance().init(context);
        this.isCheckOrder = checkOrder;
    }

    /**
     * Attaches fresh real-name info to the existing user and finishes login directly, without
     * auth's page check. It needs user from an earlier login.
     */
    public void sdkloginSuccess(InnerAuthInfo authInfo, BaseServerCallback callback) {
        user.auth_info = authInfo;
        notifyGameLoginResult(callback);
    }

    /**
     * Stores the user and token and saves the login record. It ends in auth, which may open the
     * real-name page instead of completing login.
     */
    public void sdkloginSuccess(String username, String password, String fast_login_token, User data, BaseServerCallback callback) {
        user = data;
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
        if (!TextUtils.isEmpty(username)) {
            // An existing record with the same name is deleted and saved again, so the stored
            // password and fast-login token match this login.
            if (!UserLoginInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(username)) {
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password, fast_login_token);
            } else {
                UserLoginInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(username);
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password, fast_login_token);
            }
        }
        setUsername(username);// 设置默认登录用户名
        setFloatInfo(data.float_point);// 设置悬浮球信息
        setNotice(data.notice);
        auth(callback);
    }

    /**
     * Takes the same storage steps as sdkloginSuccess but goes straight to notifyGameLoginResult,
     * with no real-name page check. dy_xxbLogin uses it after the server third-party login.
     */
    public void thirdSdkloginSuccess(String username, String password, String fast_login_token, User data, BaseServerCallback callback) {
        user = data;
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
        if (!TextUtils.isEmpty(username)) {
            if (!UserLoginInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(username)) {
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password, fast_login_token);
            } else {
                UserLoginInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(username);
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(username, password, fast_login_token);
            }
        }
        setUsername(username);// 设置默认登录用户名
        setFloatInfo(data.float_point);// 设置悬浮球信息
        setNotice(data.notice);
        notifyGameLoginResult(callback);
    }

    /**
     * Set in onInitSuccess. setRole subtracts it from the current time to fill onlineTime; for
     * example, init at 1,000,000 ms and setRole at 1,090,000 ms gives 90,000 ms.
     */
    private long loginTime = 0;

    /**
     * Builds the game-facing result from user and then hands off to loginSuccess, which may still
     * divert to the anti screen instead of calling the game.
     */
    private void notifyGameLoginResult(BaseServerCallback callback) {
        LogincallBack logincallBack = new LogincallBack(user.mem_id, user.uid, user.cp_user_token);
        logincallBack.ddm = InnerSdkManager.getInstance().getDdm();
        logincallBack.uuid = user.uuid;

        // Kept so paymentSuccess can attach the member id to its type 4 report.
        mas_memid = user.mem_id;

        InnerAuthInfo auth_info = user.auth_info;
        if (auth_info != null) {
            // Only status 2 counts as authenticated. The other fields are copied whatever the
            // status.
            logincallBack.authInfo.isAuthentication = auth_info.getStatus() == 2;
            logincallBack.authInfo.realname = user.auth_info.getRealName();
            logincallBack.authInfo.idNumber = user.auth_info.getId_card();
            logincallBack.authInfo.birthday = user.auth_info.getBirthday();
        }
        loginSuccess(logincallBack);
        // Closes EVENT_LOGIN as a success with the member id and token serialized as JSON, and
        // passes the caller's callback along.
        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, true, new Gson().toJson(new Mem(user.mem_id, user.user_token)), callback);

        // A type 3 report marks the login. It runs before the anti-addiction result arrives.
        tt_report(mas_memid, "3", "", 0);
        // isShowFloat is compared as the string "true". A null value or any other text leaves the
        // float hidden.
        if (user.isShowFloat != null && user.isShowFloat.equals("true")) {
            sdkShowFloatView();
        }
    }

    /**
     * Throws a RuntimeException if initYLSdk never set mActivity. With checkInit true, it also
     * shows a toast and returns false until initSuccess is set.
     */
    private boolean checkCallOk(boolean checkInit) {
        if (mActivity == null) {
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");
        } else {
            if (checkInit && !initSuccess) {
                Toast.makeText(mActivity, "初始化失败，请重新打开应用", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }


    /**
     * On IOException the exception text is passed on in place of the identifier, so initialization
     * still continues.
     */
    private Thread getIdentifierThread = new Thread() {
        @Override
        public void run() {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                if (adInfo != null) {
                    initSDKWithOAID(adInfo.getId());
                    String msg = "getAdvertisingIdInfo id=" + adInfo.getId() + ", isLimitAdTrackingEnabled=" + adInfo.isLimitAdTrackingEnabled();
                    Log.i("TAG", msg);
                }
            } catch (IOException e) {
                initSDKWithOAID(e.toString());
                Log.i("TAG", "getAdvertisingIdInfo Exception: " + e.toString());
            }
        }
    };

    /**
     * The identifier callbacks meet here. The value, which may be an error text instead of an id,
     * is stored on HuoApplication, phone info is collected, and masterInit starts native init.
     */
    private void initSDKWithOAID(String oaid) {
        HuoApplication.setOaid(oaid);
        PhoneInfoMap.getInstance().getPhoneInfo();
        masterInit();
    }

    /**
     * Stores the listener, tells TurboAgent the app is active if it is already initialized, and
     * requests the identifier.
     */
    private void initYLSDK(Activity activity, OnInitSdkListener onInitSdkListener) {
        initApplicationAction(activity);
        Log.i("print", "InnerSdkManager initsdk");
        // Returns before the new listener is stored, so the listener of a duplicate call is not
        // notified.
        if (initializing) {
            System.out.println("ddm_huosu_sdk 已在初始化防止重复调用");
            return;
        }
        initializing = true;
        this.onInitSdkListener = onInitSdkListener;
        if (isInitKuaiShou) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    TurboAgent.onAppActive();
                }
            });
        }

        // Both callbacks of the identifier request continue to initSDKWithOAID, so init proceeds
        // whether the identifier arrives or fails.
        a.a(activity,new b() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                InnerSdkManager.getInstance().initSDKWithOAID(oaid);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                // The error message takes the identifier's place, with a fixed text used when the
                // message is null.
                String msg = "获取失败！";
                if (error.getMessage() != null) {
                    msg = error.getMessage();
                }
                InnerSdkManager.getInstance().initSDKWithOAID(msg);
            }
        });
    }

    /**
     * The public init entry. It sets mActivity first, and when UnionSDKUtils reports a Tencent app
     * id other than "-1", TencentRichAuth is initialized before the SDK's own init.
     */
    public void initYLSdk(Activity activity, OnInitSdkListener onInitSdkListener) {
        mActivity = activity;

        // 是否是腾讯渠道
        String type = UnionSDKUtils.getTencentAppId(activity);
        if (!type.equals("-1")) {
            //那就先初始化腾讯sdk
            boolean[] hasCallback = {false};
            TencentRichAuth.tencentRichAuthInit(activity, new TencentRichAuthInitCallback() {
                @Override
                public void onTencentInitSuccess() {
                    initYLSDK(activity, onInitSdkListener);
                    scheduleLog();
                }

                @Override
                public void onTencentInitFailure() {
                    // 失败时只安排一次延迟初始化
                    if (!hasCallback[0]) {
                        hasCallback[0] = true;
                        scheduleInit();
                    }
                }

                // Retries initYLSDK after 1 s on mHandler. The initializing flag still blocks a
                // duplicate run.
                private void scheduleInit() {
                    mHandler.postDelayed(() -> {
                        initYLSDK(activity, onInitSdkListener);
                    }, 1000);
                }

                private void scheduleLog() {
                    mHandler.postDelayed(() -> {
                        Log.d("initYL", "initYLSDK");
                    }, 1000);
                }
            });
        } else {
            // 其他渠道
            initYLSDK(activity, onInitSdkListener);
        }
    }

    /**
     * A second main-looper handler used for delayed init, runUiThread and the init check. recycle
     * clears only mainHandler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 判断初始化是否成功
    private boolean initSuccess = false;

    /**
     * Opens MasterActivity with the pay action, the page data, the title, the price and cp_id.
     */
    private void pay(final Context context, final String productName, final PayPageResultBean data, final String title, final float money, final int cp_id) {
        final Intent intent = new Intent(context, MasterActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("product_name", productName);
        intent.putExtra("title", title);
        intent.putExtra("price", money);
        intent.putExtra("cp_id", cp_id);
        intent.setAction("com.xdw.hs.pay");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Skipped when mActivity itself was started with the pay action, so a second pay screen is
        // not stacked on top.
        if (mActivity.getIntent() == null || !"com.xdw.hs.pay".equals(mActivity.getIntent().getAction())) {
            Log.d("zenrotor", "============222" + intent);
            context.startActivity(intent);
        } else {
            Log.d("zenrotor", "============111");
        }
    }

    /**
     * Starts EVENT_INIT timing and native init. switchToSoInit is true only on the re-init that
     * startUp requests.
     */
    private void nativeInit(final boolean switchToSoInit) {

        EventManager.getInstance().startEvent(EventManager.EVENT_INIT, null);
        SdkNativeApi.init(mActivity.getApplicationContext(), 2, switchToSoInit, new NativeListener() {
            @Override
            public void onFail(int code, final String msg) {
                // Failure clears initSuccess and reports the native code as text on the UI thread.
                initSuccess = false;
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onInitError(String.valueOf(code), msg);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success branch picks, in order: DYXXB channel init, the start-up
                        // request in normal mode, or immediate success otherwise.
                        if (UnionSDKUtils.isDYXXB(mActivity)) {
                            initDYSdk(mActivity, switchToSoInit, onInitSdkListener);
                        } else if (isNormal) {
                            startUp(switchToSoInit);
                        } else {
                            onInitSuccess("200", "初始化成功！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the install-open count from SdkNative and applies the response. The heartbeat time,
     * user token and third-party login list are stored before any branching.
     */
    private void startUp(final boolean isSwitchSoInit) {
        int install_args = SdkNative.addInstallOpenCnt(mActivity);
        NetworkApi.getInstance().startUp(install_args).enqueue(new BaseServerCallback<ZenroTorStartUp>() {
            @Override
            public void onSuccess(ZenroTorStartUp data, String msg) {
                //  传回的数据不等于null时
                if (data != null) {
                    heart_time = data.getHb_time();
                    SdkConstant.userToken = data.getUser_token();
                    SdkConstant.thirdLoginInfoList = data.getOauth_list();
                    UpInfo up_info = data.getUp_info();
                    // Toggle 2 asks for one native re-init: install state is reset and
                    // nativeInit(true) runs. On the retried startUp isSwitchSoInit is true, so a
                    // second toggle 2 falls through to normal handling.
                    if (2 == data.getToggle() && !isSwitchSoInit) {
                        SdkNative.resetInstall(mActivity);
                        nativeInit(true);
                        return;
                    }
                    // 没有下载地址时不更新，照常初始化
                    if (up_info != null && 1 == up_info.getUp_status() && !TextUtils.isEmpty(up_info.getUrl())) {
                        // The update path does not report init success here. Only the
                        // SDK_DOWN_FAIL case of mainHandler does that, if the download fails.
                        setContent(up_info.getContent());
                        Message downloadMessage = mainHandler.obtainMessage();
                        downloadMessage.what = SDK_UPDATE;
                        downloadMessage.obj = up_info.getUrl();
                        mainHandler.sendMessage(downloadMessage);

                    } else {
                        // The daily check is read before the last-init time is updated, so only
                        // the first init of a day uploads the stored crash log.
                        boolean todayFirstInit = LocalApi.getInstance().isFirstInitToday();
                        LocalApi.getInstance().updateLastInitTime();
                        if (todayFirstInit) {
                            stateDailyLog();
                        }
                        // initSuccess is set before onInitSuccess, so checkCallOk passes for the
                        // calls the game makes from its success callback.
                        initSuccess = true;
                        onInitSuccess("200", "初始化成功！");
                    }
                } else {
                    // data=null时
                    onInitError("-1", "初始化失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                onInitError("" + code, msg);
            }
        });
    }

    /**
     * Always starts native init with switchToSoInit false. Only startUp's toggle path calls
     * nativeInit(true).
     */
    public void masterInit() {
        HuoUnionApplicationExceptionHandler.getInstance().init();
        nativeInit(false);
    }

    /**
     * Reads the stored crash log on a background thread and returns when it is empty. The local
     * log is cleared only after the server accepts the upload, so a failed upload leaves it in
     * place.
     */
    private static void stateDailyLog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorMsg = LocalApi.getInstance().getUncaughtExceptionLog();
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }


                NetworkApi.getInstance().uploadErrorLog(errorMsg).enqueue(new LogServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        LocalApi.getInstance().clearExceptionLog();
                    }
                });
            }
        }).start();
    }

    public String getDdm() {
        return ddm;
    }

    public void setDdm(String ddm) {
        this.ddm = ddm;
    }

    /**
     * 快手启动
     */
    public void initKuaiShouSDK(final Activity context, final String appId, final String appName, final String channelId) {
        // Initializes TurboAgent on the main thread. Its OAID proxy returns HuoApplication's
        // current value each time it is asked, and the flag is set only once init has run.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(channelId)
                        .setOAIDProxy(new OAIDProxy() {
                            @Override
                            public String getOAID() {
                                return HuoApplication.getOaid();
                            }
                        })
                        .setEnableDebug(true)
                        .build());
                Log.i("TurboAgent initsdk", HuoApplication.getOaid());
                isInitKuaiShou = true;
            }
        });
    }

    /**
     * 头条启动
     */
    public void initHeadlineSDK(final Activity context, String appId, String channel, boolean open_log) {
        // Sets mActivity and the app id and configures the headline app-log SDK on the main
        // thread. When a_2.d returns a non-empty channel, the agent values in SdkNativeConstant
        // are replaced.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                mActivity = context;
                tt_appid = appId;
                m config = new m(appId, channel);
                config.K0(0);
                config.E0(true);
                config.B0(true);
                config.C0(true);
                config.F0(false);
                config.D0(true);
                config.G0(open_log);

                com.bytedance.applog.a.l(true);
                com.bytedance.ads.convert.a.b().c(context, com.bytedance.applog.a.c());

                com.bytedance.applog.a.e(mActivity, config);

                String hume_channel = a_2.d(context);
                String hume_version = a_2.f();
                if (hume_channel != null && !hume_channel.isEmpty()) {
                    String game_id = SdkNative.getMetaDataByName(context, SdkNativeConfig.APP_ID);

                    SdkNativeConstant.HS_AGENT_Fa = hume_channel;
                    // An empty game id from manifest metadata falls back to "6000". For example,
                    // game id 6000 with channel value ch1 gives HS_AGENT "toutiao_6000ch1", with
                    // no separator.
                    if (game_id.isEmpty()) {
                        game_id = "6000";
                    }
                    SdkNativeConstant.HS_AGENT = "toutiao_" + game_id + hume_channel;
                    Log.i("game_id game_id = ", game_id);
                    Log.i("SdkNativeHS_AGENT = ", SdkNativeConstant.HS_AGENT);
                    Log.i("hume_channel = ", hume_channel);
                    Log.i("hume_version = ", hume_version);
                }

                // The flag is set before startInitCheck, so the type 1 report and later login and
                // payment reports reach this SDK.
                isInitHeadline = true;
                startInitCheck();
            }
        });
    }

    /**
     * Sets mActivity and initializes GDTAction on the main thread with the Tencent channel type.
     * The flag is set before start is called.
     */
    public void initGDTSDK(final Activity context, String userActionSetId, String secretKey, String extra, String channelId) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                mActivity = context;
                GDTAction.init(context, userActionSetId, secretKey, ChannelType.CHANNEL_TENCENT, channelId);
                isInitGDT = true;
                GDTAction.start();
            }
        });
    }

    /**
     * Unlike the other attribution inits, this runs on the caller's thread. isInitBaidu is set
     * right after init, so the later REGISTER, PURCHASE and role events are logged.
     */
    public void iniBaiduSDK(Context context, long appId, String secretKey) {
        BaiduAction.setPrintLog(true);
        BaiduAction.init(context, appId, secretKey);
        BaiduAction.setActivateInterval(context, 7);//自定义浏览后落地页回调有效窗口
        BaiduAction.setPrivacyStatus(1);//设置IMEI/IMSI等参数获取状态
        isInitBaidu = true;
        runMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Posts to the main thread, and initGroMoreVideo posts again, so the video activity starts two
     * looper turns later.
     */
    public void initPangolinSD_video(PangolinSDKVideo data) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                initGroMoreVideo(data);
            }
        });
    }

    /**
     * 初始化 穿山甲
     */
    public void initGroMoreVideo(PangolinSDKVideo data) {
        // Starts RewardVideoActivity for a result with request code 100, passing data's extra.
        // mActivity must already be set.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, RewardVideoActivity.class);
                intent.putExtra("extra", data.getExtra());
                mActivity.startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 初始化topon 视屏
     */
    public void initToponVideo(PangolinSDKVideo data) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Calls the callback stored by setRole on the main thread, and does nothing if none was
     * stored.
     */
    public void submitSuccess() {
        if (submitRoleInfoCallBack != null)
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    submitRoleInfoCallBack.submitSuccess();
                }
            });
    }

    /**
     * The failure counterpart of submitSuccess, passing on the server's error message.
     */
    public void submitFail(final String msg) {
        if (submitRoleInfoCallBack != null)
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    submitRoleInfoCallBack.submitFail(msg);
                }
            });
    }

    /**
     * Resets login_show and reports registration to each initialized attribution SDK on the main
     * thread. It then asks the server for the anti-addiction result of user.uuid; the game's
     * loginSuccess is called only when that result allows it.
     */
    public void loginSuccess(final LogincallBack logincallBack) {
        login_show = false;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                if (isInitHeadline) {
                    com.bytedance.applog.a.o(logincallBack.mem_id);
                    com.bytedance.applog.game.a.b("andsdk", true);
                }
                if (isInitKuaiShou) {
                    TurboAgent.onRegister();
                }
                if (isInitGDT) {
                    GDTAction.setUserUniqueId(logincallBack.mem_id);
                    GDTAction.logAction("REGISTER");
                    ActionUtils.onRegister("andsdk", true);
                }
                if (isInitBaidu) {
                    BaiduAction.logAction("REGISTER");
                }
                SdkConfig.HAS_CHANGE_AC = true;
            }
        });

        // A network error becomes loginError with code 400 and delete false, so the login screen
        // is not reopened.
        NetworkApi.getInstance().checkAnti(user.uuid).enqueue(new BaseServerCallback() {
            @Override
            protected void onError(int code, String msg) {
                Log.i("checkAnti is_ok", "checkAnti onError msg" + msg);

                InnerSdkManager.getInstance().loginError(false, 400, msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                // The generic data object is re-serialized with Gson and parsed as JSON to read
                // is_ok and msg. A missing key throws JSONException, which is reported as bad
                // data.
                Gson gson = new Gson();
                String json = gson.toJson(data);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    Log.i("checkAnti jsonObject", String.valueOf(jsonObject));
                    Log.i("checkAnti msg", jsonObject.getString("msg"));
                    Log.i("checkAnti msg", "message " + msg);

                    int is_ok = jsonObject.getInt("is_ok");

                    String anti_msg = jsonObject.getString("msg");
                    antiMsg = anti_msg;

                    // Runs 100 ms later on mainHandler. By then onLoginListener must have been
                    // registered through addLoginListener.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // is_ok 0 sends the player to the anti screen instead of completing
                            // the game login. Any other value completes it.
                            if (is_ok == 0) {
                                InnerSdkManager.getInstance().anti(mActivity, uid);
                            } else {
                                onLoginListener.loginSuccess(logincallBack);
                            }
                        }
                    }, 100);

                    Log.i("checkAnti is_ok", "onSuccess: " + jsonObject.getInt("is_ok"));
                } catch (JSONException e) {
                    e.printStackTrace();

                    InnerSdkManager.getInstance().loginError(false, 400, "返回数据错误");
                }

            }
        });
    }

    /**
     * Sends a reward-video success event with adShow=finish, and only when the headline SDK is
     * initialized.
     */
    public void reportAdEvent() {
        final HashMap<String, Object> properties = new HashMap<>();
        properties.put("adShow", "finish");

        if (isInitHeadline)
            com.bytedance.applog.game.b.a("激励视频", "", "", "success", properties);
    }

    /**
     * Clears HAS_CAN_FLAG and closes EVENT_LOGIN as a failure with the code and message. The game
     * is then notified on the main thread.
     */
    public void loginError(final boolean delete, final int errorCode, final String errorMsg) {
        SdkConfig.HAS_CAN_FLAG = false;
        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, false, "code=" + errorCode + "msg=" + errorMsg);

        runMainThread(new Runnable() {
            @Override
            public void run() {

                onLoginListener.loginError(new LoginErrorMsg(errorCode, errorMsg));
                // With delete true, the login screen is reopened with the logout extra and the
                // float is removed.
                if (delete) {
                    // 跳转到登陆页面
                    Intent intent = new Intent(mActivity, MasterActivity.class);
                    intent.setAction("com.xdw.hs.login");
                    intent.putExtra("com.xdw.hs.logout", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);

                    removeFloatView();
                }
            }
        });

    }

    /**
     * Only resets login_show. logoutExecute calls it first.
     */
    public void loginCancel() {
        System.out.println("ddm_huosu_sdk 用户取消登录");
        login_show = false;
    }

    /**
     * Sends the purchase to each initialized attribution SDK, then to the game listener, then
     * dismisses the payment dialog. The SDKs receive the server's real amount, while the game
     * listener receives the money argument.
     */
    public void paymentSuccess(final String message, final float money, final QueryOrder data, final String orderId) {

        if (isInitHeadline) {
            final String product_name = data.getProductName();
            final String product_id = data.getProductId();
            final String payway = data.getPayway();
            final float real_money = data.getRealAmount();
            runMainThread(new Runnable() {
                @Override
                public void run() {
                   // The gift event gets the real amount truncated to an int, so 6.99 becomes 6. A
                   // type 4 report carries the order id.
                   com.bytedance.applog.game.a.a("gift", product_name, product_id, 1, payway, "¥", true, (int) real_money);
                    tt_report(mas_memid, "4", orderId, real_money);
                }
            });
        }

        if (isInitKuaiShou) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    // The cast truncates, so 30.5 becomes 30.
                    TurboAgent.onPay((int) money);
                }
            });
        }

        if (isInitGDT) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    // The amount is sent in cents, so a real amount of 6.00 becomes 600.
                    ActionUtils.onPurchase("",data.getProductName(), data.getProductId(), 1, data.getPayway(), "CNY", (int) (data.getRealAmount() * 100), true);
                }
            });
        }

        if (isInitBaidu) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject purchaseContext = new JSONObject();

                    // Whole yuan, truncated, so 12.80 becomes 12.
                    int money = (int) data.getRealAmount();

                    try {
                        purchaseContext.put("purchase_money", money);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BaiduAction.logAction("PURCHASE", purchaseContext);
                }
            });
        }


        if (paymentListener != null)
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(message, money));
                }
            });
        // The dismiss runs immediately, before the callbacks posted above.
        YLDialogManager.getInstance().dismissDialog();
    }


    /**
     * The dialog is dismissed first. The code, message and amount then reach the game listener on
     * the main thread, if one is set.
     */
    public void paymentError(final int errorCode, final String errorMsg, final float money) {
        YLDialogManager.getInstance().dismissDialog();
        if (paymentListener != null)
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentError(new PaymentErrorMsg(errorCode, errorMsg, money));
                }
            });
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    //设置更新内容
    public void setContent(String content) {
        // startUp calls this before sending SDK_UPDATE, so the dialog shows the server's update
        // text.
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Checks run in order: network, login, non-null param, order id, non-zero price, product id
     * and product name. The first failure shows a toast and returns false. It also changes param
     * in place: price is cut to two decimals, and currency, description and ext get defaults.
     */
    private boolean checkPayParams(CustomPayParam param) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mActivity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!LoginControl.isLogin()) {
            Toast.makeText(mActivity, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param == null) {
            Toast.makeText(mActivity, "参数错误！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (param.getCp_order_id() == null) {
            Toast.makeText(mActivity, "订单号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A price of exactly 0 counts as missing.
        if (param.getProduct_price() == 0) {
            Toast.makeText(mActivity, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // String.valueOf gives the float's shortest decimal text. 6.999f therefore has scale 3
            // and is cut to 6.99 with RoundingMode.DOWN, while 6.5f has scale 1 and is left as it
            // is.
            BigDecimal price = new BigDecimal(String.valueOf(param.getProduct_price()));
            if (price.scale() > 2) {
                LogUtils.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
                param.setProduct_price(price.setScale(2, RoundingMode.DOWN).floatValue());
            }
        }
        if (param.getProduct_id() == null) {
            Toast.makeText(mActivity, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getProduct_name() == null) {
            Toast.makeText(mActivity, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Defaults are CNY for currency, the product name for an empty description, and a single
        // space for a null ext.
        if (TextUtils.isEmpty(param.getCurrency())) {
            param.setCurrency("CNY");
        }

        if (TextUtils.isEmpty(param.getProduct_desc())) {
            param.setProduct_desc(param.getProduct_name());
        }

        if (param.getExt() == null) {
            param.setExt(" ");
        }

        return true;
    }

    /**
     * These requests fetch the unread-message and coupon counts that showRed puts on the toolbar.
     */
    private void get_unread(final String uuid, BaseServerCallback callback) {
        NetworkApi.getInstance().get_unread(uuid).enqueue(callback);
    }

    private void get_uncoupon(final String uuid, BaseServerCallback callback) {
        NetworkApi.getInstance().get_uncoupon(uuid).enqueue(callback);
    }

    /**
     * The openid returned by the DYXXB server login, passed to dyPreorder in showPay.
     */
    private String mDyOpenId;

    /**
     * Logs in through the union service and maps the returned user into an Oauth of type 10, using
     * the user id as both union id and open id. The server third-party login then runs, and login
     * finishes through thirdSdkloginSuccess under the fixed name "dy用户".
     */
    private void dy_xxbLogin() {
        IUnionService accountService = GBCommonSDK.getService(IUnionService.class);
        accountService.login(mActivity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                Log.d("GBCommonSDK", "userInfoResult.message:" + userInfoResult.message);
                UserInfo userInfo = userInfoResult.data;
                Oauth oauth = new Oauth();
                oauth.setType(10);
                oauth.setUnion_id("" + userInfo.getExtraData().getUserId());
                oauth.setOpen_id("" + userInfo.getExtraData().getUserId());
                oauth.setAccess_token(userInfo.getToken());
                oauth.setNickname(userInfo.getExtraData().getNickname());
                oauth.setHead_img(userInfo.getExtraData().getAvatarUrl());
                // The expiry is the current epoch seconds plus three days, that is 3600*24*3 =
                // 259,200 s.
                oauth.setExpires_date((int) (System.currentTimeMillis() / 1000 + 3600 * 24 * 3));
                InnerSdkManager.getInstance().THLogin(oauth, new BaseServerCallback<User>() {
                    @Override
                    public void onSuccess(User user, String msg) {
                        mDyOpenId = user.openid;
                        InnerSdkManager.getInstance().thirdSdkloginSuccess("dy用户", user.password, user.fast_login_token, user, new BaseServerCallback() {
                            @Override
                            public void onSuccess(Object data, String msg) {
                                SdkConfig.HAS_CHANGE_ACCOUNT = false;
                            }
                        });
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        InnerSdkManager.getInstance().loginError(false, code, msg);
                    }
                });
            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                InnerSdkManager.getInstance().loginError(false, userInfoResult.code, userInfoResult.message);
            }
        });
    }


    /**
     * Does nothing in non-normal mode and only shows a toast before init. Otherwise the dialog or
     * union login opens on the main thread.
     */
    public void showLogin() {
        if (!isNormal) {
            return;
        }
        if (isInit) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    // A call within 300 ms of the previous attempt is refused and still moves
                    // preLogin forward. Taps at 0, 200 and 400 ms therefore leave only the first
                    // one through.
                    if (System.currentTimeMillis() - preLogin <= 300) {
                        preLogin = System.currentTimeMillis();
                        Toast.makeText(mActivity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    preLogin = System.currentTimeMillis();
                    // The DYXXB channel uses the union SDK login instead of MasterActivity.
                    if (UnionSDKUtils.isDYXXB(mActivity)) {
                        dy_xxbLogin();
                        return;
                    }
                    Intent intent = new Intent(mActivity, MasterActivity.class);
                    intent.setAction("com.xdw.hs.login");
                    intent.putExtra("com.xdw.hs.logout", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Skipped when mActivity was itself started with the login action, avoiding a
                    // nested login screen.
                    if (mActivity.getIntent() == null || !"com.xdw.hs.login".equals(mActivity.getIntent().getAction())) {
                        mActivity.startActivity(intent);
                    }
                }
            });

        } else {
            // 显示没有初始化
            Toast.makeText(getAppContext(), "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up one server order id. Status "2" is mapped into QueryOrderInfo for paymentSuccess;
     * any other status, null data or a network error reports "支付失败" with code -1.
     */
    public void checkUserOrder(final String orderId, final OnCheckUserOrderListener onCheckUserOrderListener) {
        getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {

            @Override
            public void onSuccess(QueryOrder data, String msg) {
                if (data != null) {
                    if ("2".equals(data.getStatus())) {
                        QueryOrderInfo queryOrderInfo = new QueryOrderInfo();
                        // The server's mem_id becomes the uuid and its mg_mem_id becomes mem_id in
                        // the result.
                        String uuid = data.getMem_id();
                        String mem_id = data.getMg_mem_id();

                        queryOrderInfo.setRole_id(data.getRole_id());
                        queryOrderInfo.setRole_name(data.getRole_name());
                        queryOrderInfo.setUuid(uuid);
                        queryOrderInfo.setMem_id(mem_id);
                        queryOrderInfo.setOrderId(data.getOrderId());
                        queryOrderInfo.setCp_order_id(data.getCp_order_id());
                        queryOrderInfo.setStatus(data.getStatus());
                        queryOrderInfo.setProductId(data.getProductId());
                        queryOrderInfo.setProductName(data.getProductName());
                        queryOrderInfo.setRealAmount(data.getRealAmount());

                        onCheckUserOrderListener.paymentSuccess(queryOrderInfo);
                    } else {
                        onCheckUserOrderListener.paymentError("支付失败", -1);
                    }
                } else {
                    onCheckUserOrderListener.paymentError("支付失败", -1);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                onCheckUserOrderListener.paymentError("支付失败", -1);
            }
        });
    }

    /**
     * Resolves the game's cp order id to the server order id that showPay saved while order
     * checking was on. Without a mapping it fails at once, with no request; otherwise the status
     * handling matches checkUserOrder.
     */
    public void checkUserCPOrder(String cpOrderId, final OnCheckUserOrderListener onCheckUserOrderListener) {
        String orderId = OrderIdManager.getInstance().getOrderId(cpOrderId);
        if (orderId != null) {
            Log.d("Payment", "Found order ID: " + orderId);
            getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {

                @Override
                public void onSuccess(QueryOrder data, String msg) {
                    if (data != null) {
                        if ("2".equals(data.getStatus())) {
                            QueryOrderInfo queryOrderInfo = new QueryOrderInfo();
                            String uuid = data.getMem_id();
                            String mem_id = data.getMg_mem_id();

                            queryOrderInfo.setRole_id(data.getRole_id());
                            queryOrderInfo.setRole_name(data.getRole_name());
                            queryOrderInfo.setUuid(uuid);
                            queryOrderInfo.setMem_id(mem_id);
                            queryOrderInfo.setOrderId(data.getOrderId());
                            queryOrderInfo.setCp_order_id(data.getCp_order_id());
                            queryOrderInfo.setStatus(data.getStatus());
                            queryOrderInfo.setProductId(data.getProductId());
                            queryOrderInfo.setProductName(data.getProductName());
                            queryOrderInfo.setRealAmount(data.getRealAmount());

                            onCheckUserOrderListener.paymentSuccess(queryOrderInfo);
                        } else {
                            onCheckUserOrderListener.paymentError("支付失败", -1);
                        }
                    } else {
                        onCheckUserOrderListener.paymentError("支付失败", -1);
                    }
                }

                @Override
                protected void onError(int code, String msg) {
                    onCheckUserOrderListener.paymentError("支付失败", -1);
                }
            });
        } else {
            Log.e("Payment", "Order ID not found");
            onCheckUserOrderListener.paymentError("支付失败，订单不存在", -1);
        }
    }


    /**
     * Fetches the pay page data for a preorder. A non-zero cp_id goes through getPayTiDetails
     * first; otherwise pay opens with title "sdk" and price 0.
     */
    private void payPage(String orderId, String payToken, final float money) {
        NetworkApi.getInstance().payPage(orderId, payToken).enqueue(new BaseServerCallback<PayPageResultBean>() {
            @Override
            protected void onError(int code, String msg) {
                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                // A failure here is reported with the original order price as the amount.
                paymentError(code, msg, money);
            }

            @Override
            public void onSuccess(PayPageResultBean data, String msg) {
                int cp_id = data.getCp_id();
                if (cp_id != 0) {
                    getPayTiDetails(cp_id, data);
                } else {
                    pay(mActivity, data.getProduct_name(), data, "sdk", 0, 0);
                }
            }
        });
    }

    /**
     * Opens pay for each JuanDetails entry whose id equals cp_id, using that entry's title and
     * price. With no matching entry pay is not called.
     */
    private void getPayTiDetails(int cp_id, PayPageResultBean data) {
        NetworkApi.getInstance().queryJuanDetails().enqueue(new BaseServerCallback<JuanList>() {
            @Override
            public void onSuccess(JuanList juanList, String msg) {
                for (JuanDetails juanDetails : juanList.getList()) {
                    int cpId = juanDetails.getId();
                    if (cp_id == cpId) {
                        String title = juanDetails.getTitle();
                        float price = juanDetails.getPrice();
                        pay(mActivity, data.getProduct_name(), data, title, price, cp_id);
                    }
                }
            }
        });
    }

    /**
     * Opens the same float page as onUserCenter at the #/me/security fragment, on the caller's
     * thread.
     */
    public void showBingPhoneView() {
        String url = NetworkApi.getInstance().getFloatApi();
        Log.d("点击用户中心", "点击用户中心");
        Intent intent = new Intent(mActivity, FloatMenuWebActivity.class);
        intent.putExtra("url", url + "#/me/security");
        intent.putExtra("forbid_back_close", true);
        mActivity.startActivity(intent);
    }

    /**
     * Recycles any existing toolbar before building a new one, so only one float exists at a time.
     * The red dots are then refreshed, which reads user.uuid.
     */
    public void showFloatView() {
        if (mActivity != null) {
            if (toolBar != null) {
                toolBar.recycle();
                toolBar = null;
            }
            toolBar = new ToolBar(mActivity, 1);
            toolBar.setOnToolBarUserCenterListener(this);
            toolBar.show();
            showRed();
        }
    }

    /**
     * Stores the callback, then on the main thread copies ddm into the role when it is set. Either
     * way the role goes to setRole(String) as JSON.
     */
    public void setRole(RoleInfo data, SubmitRoleInfoCallBack callBack) {
        this.submitRoleInfoCallBack = callBack;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                if (InnerSdkManager.getInstance().getDdm() != null) {
                    data.setDdm(InnerSdkManager.getInstance().getDdm());
                    setRole(gson.toJson(data));
                } else {
                    setRole(gson.toJson(data));
                }

            }
        });

    }

    /**
     * Opens the share-type picker with the text as the msgText extra, on the main thread.
     */
    public void share(final String data) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, SelectShareTypeActivity.class);
                intent.putExtra("msgText", data);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Requires init success and network. Malformed JSON leaves info null, which checkRoleInfoParam
     * then rejects with a toast.
     */
    public void setRole(String roleInfoJson) {
        if (!checkCallOk(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mActivity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        Gson gson = new Gson();
        RoleInfo info = null;
        try {
            info = gson.fromJson(roleInfoJson, RoleInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (!checkRoleInfoParam(info)) {
            return;
        }
        // loginTime is set at init success, not at login, so the online time counts from init.
        long onLineTime = System.currentTimeMillis() - loginTime;
        info.setOnlineTime(onLineTime);
        // The latest validated role is kept as JSON in SdkConstant before the upload, even if the
        // upload later fails.
        SdkConstant.GAME_ROLE_INFO_JSON = gson.toJson(info);
        final RoleInfo finalRole = info;
        NetworkApi.getInstance().upRole(info).enqueue(new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                submitSuccess();
                if (isInitKuaiShou) {
                    // Event 2 is sent as role creation and 3 as level-up to each initialized SDK;
                    // GDT also maps 7 to tutorial finish. Other event values only reach the
                    // server.
                    if (finalRole.getEvent() == 2) {
                        TurboAgent.onGameCreateRole(finalRole.getRole_name());
                    } else if (finalRole.getEvent() == 3) {
                        TurboAgent.onGameUpgradeRole(finalRole.getRole_level());
                    }
                }
                if (isInitBaidu) {
                    if (finalRole.getEvent() == 2) {
                        BaiduAction.logAction("CREATE_ROLE");
                    } else if (finalRole.getEvent() == 3) {
                        BaiduAction.logAction("UPGRADE");
                    }
                }
                if (isInitGDT) {
                    if (finalRole.getEvent() == 2) {
                        ActionUtils.onCreateRole(finalRole.getRole_name());
                    } else if (finalRole.getEvent() == 3) {
                        ActionUtils.onUpdateLevel(finalRole.getRole_level());
                    } else if (finalRole.getEvent() == 7) {
                        GDTAction.logAction("TUTORIAL_FINISH");
                    }
                }
                Log.i("finalRole.getEvent()11", "" + finalRole.getEvent());
            }

            @Override
            public void onError(int code, String msg) {
                submitFail(msg);
            }
        });
    }

    /**
     * Passes the map to the headline SDK only after it is initialized; otherwise the map is
     * dropped.
     */
    public void setCustomAttribute(final HashMap<String, Object> attributeMap) {
        if (isInitHeadline) {
            com.bytedance.applog.a.m(attributeMap);
        }
    }

    /**
     * Stores the listener, then re-serializes the params and calls the string overload on the main
     * thread. Both public entries therefore share one parse and validation path.
     */
    public void showPay(final CustomPayParam payParams, final OnPaymentListener paymentListener) {
        this.paymentListener = paymentListener;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                showPay(mActivity, gson.toJson(payParams));
            }
        });
    }

    /**
     * Sends a typed event to the server. This class uses type 1 after init, 3 after login and 4
     * after a headline-reported payment. Results are only logged.
     */
    public void tt_report(String member_id, String type, String order_id, float real_amount) {
        NetworkApi.getInstance().ttReport(member_id, type, order_id, real_amount).enqueue(new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                Log.d("tt_report", msg);
            }

            @Override
            protected void onError(int code, String msg) {
                Log.d("tt_report", code + msg);

            }
        });
    }

    /**
     * Null checks on the server and role fields. The level check fails only for negative values,
     * so level 0 passes.
     */
    private boolean checkRoleInfoParam(RoleInfo info) {
        if (info == null) {
            Toast.makeText(mActivity, "角色信息不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getServer_id() == null) {
            Toast.makeText(mActivity, "游戏服务器id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getServer_name() == null) {
            Toast.makeText(mActivity, "游戏服务器名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getRole_id() == null) {
            Toast.makeText(mActivity, "玩家角色id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getRole_name() == null) {
            Toast.makeText(mActivity, "玩家角色名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getRole_level() < 0) {
            Toast.makeText(mActivity, "玩家角色等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Requests the unread count and then the coupon count, one after the other. Each msg is parsed
     * as an integer, and a positive value turns on the matching toolbar dot.
     */
    public void showRed() {
        final String uuid = user.uuid;
        getInstance().get_unread(uuid, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The toolbar may have been removed while the request was pending, so the dot is
                // set only if it still exists.
                if (toolBar != null) {
                    if (Integer.parseInt(msg) > 0) {
                        // 显示小红点
                        toolBar.setWSIMTips(true);
                    } else {
                        // 不显示小红点
                        toolBar.setWSIMTips(false);
                    }
                }

                // Chained inside the first success, so no coupon request is made when the unread
                // request fails.
                getInstance().get_uncoupon(uuid, new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        if (toolBar != null) {
                            if (Integer.parseInt(msg) > 0) {
                                // 显示小红点
                                toolBar.setCpTips(true);
                            } else {
                                // 不显示小红点
                                toolBar.setCpTips(false);
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                    }
                });
            }

            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    /**
     * Keeps a single polling chain alive, even if startInitCheck is called more than once.
     */
    private boolean isCheckingInit = false;
    /**
     * Polls isInit once a second on mHandler and sends the type 1 report once init has succeeded.
     * If init never succeeds, polling continues until stopInitCheck.
     */
    private final Runnable initCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (isInit) {
                // 初始化成功后上报
                tt_report("", "1", "", 0);
                isCheckingInit= false;
            } else {
                mHandler.postDelayed(this, 1000); // 每隔1秒检查一次
            }
        }
    };

    // 开始初始化检测
    public void startInitCheck() {
        if (!isCheckingInit) {
            isCheckingInit = true;
            mHandler.post(initCheckRunnable);
        }
    }

    // 停止初始化检测
    public void stopInitCheck() {
        isCheckingInit = false;
        mHandler.removeCallbacks(initCheckRunnable);
    }

    /**
     * Forwards resume to the initialized SDKs and collapses the float. GDT logs START_APP on every
     * resume, not only the first.
     */
    public void onResume() {
        if (toolBar != null) {
            toolBar.collapse();
        }
        if (isInitHeadline) {
            com.bytedance.applog.a.j(mActivity);
        }
        if (isInitKuaiShou) {
            TurboAgent.onPageResume(mActivity);
        }
        if (isInitGDT) {
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * Forwards pause to the headline SDK and TurboAgent when they are initialized.
     */
    public void onPause() {
        if (isInitHeadline) {
            com.bytedance.applog.a.i(mActivity);
        }

        if (isInitKuaiShou) {
            TurboAgent.onPagePause(mActivity);
        }
    }

    /**
     * On the main thread, logs out (subject to checkCallOk), removes the float and posts a
     * ReloadEvent on the default EventBus.
     */
    public void reload() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                InnerSdkManager.this.logout();
                removeFloatView();
                EventBus.getDefault().post(new ReloadEvent());
            }
        });
    }

    /**
     * Needs init success. It starts EVENT_LOGOUT and clears HAS_CAN_FLAG before a normal logout.
     */
    public void logout() {
        if (!checkCallOk(true))
            return;
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGOUT, null);
        SdkConfig.HAS_CAN_FLAG = false;

        logoutExecute(TYPE_NORMAL_LOGOUT);
    }

    /**
     * Resets login state first. Only token-invalid logouts skip the server; other types wait for
     * the server logout before any local cleanup.
     */
    public void logoutExecute(final int type) {
        loginCancel();
        if (type == TYPE_TOKEN_INVALID) { // token 失效
            LoginControl.clearLogin();
            logoutSuccess(type, "200", "退出成功");
            return;
        }
        NetworkApi.getInstance().logout().enqueue(new BaseServerCallback<Notice>() {

            @Override
            public void onError(int code, String msg) {
                // A server error is reported through logoutError with code "200" and the server
                // message. Login data is kept.
                logoutError(type, "200", msg);
                EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, false, "code=" + code + "_msg=" + msg);
            }

            @Override
            public void onSuccess(Notice data, String msg) {
                // On success, the stored login, float and uid are cleared before the listener is
                // told.
                LoginControl.clearLogin();
                removeFloatView();
                InnerSdkManager.getInstance().setUid("");

                // On the DYXXB channel the union SDK logout must also succeed before the game gets
                // logoutSuccess.
                if (UnionSDKUtils.isDYXXB(mActivity)) {
                    IUnionService accountService = GBCommonSDK.getService(IUnionService.class);
                    accountService.logout(mActivity, new IAccountCallback<UserInfoResult>() {

                        @Override
                        public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                            Log.d("isDYXXB", "logout onSuccess:");
                            logoutSuccess(type, "200", "退出成功");
                        }

                        @Override
                        public void onFailed(@Nullable UserInfoResult userInfoResult) {
                            Log.d("isDYXXB", "logout onFailed:" + userInfoResult.message);
                            logoutError(type, "200", userInfoResult.message);
                        }
                    });
                } else {
                    logoutSuccess(type, "200", "退出成功");
                }
                // EVENT_LOGOUT is closed as a success right away, without waiting for the union
                // logout callback.
                EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, true, null);
            }
        });
    }

    /**
     * Does nothing without a registered logout listener. Otherwise it runs on the main thread.
     */
    public void logoutSuccess(final int type, final String code, final String msg) {
        if (onLogoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    removeFloatView();
                    // ddm and the headline user id are cleared before the game is told, so later
                    // logins start without them.
                    ddm = null;
                    com.bytedance.applog.a.o(null);
                    onLogoutListener.logoutSuccess(type, code, msg);
                    // Only a switch-account logout reopens the login screen, with the logout extra
                    // set to true.
                    if (type == TYPE_SWITCH_ACCOUNT) {
                        //切换账号，退出时跳转到登陆界面

                        Intent intent = new Intent(mActivity, MasterActivity.class);
                        intent.setAction("com.xdw.hs.login");
                        intent.putExtra("com.xdw.hs.logout", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Also removes the float before passing the type, code and message to the game.
     */
    public void logoutError(final int type, final String code, final String msg) {
        if (onLogoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    removeFloatView();
                    onLogoutListener.logoutError(type, code, msg);
                }
            });
        }
    }

    /**
     * Shows the float after a 500 ms delay on mainHandler.
     */
    public void sdkShowFloatView() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                showFloatView();
            }
        }, 500);
    }

    /**
     * Posts to mainHandler even when already on the main thread, so the work runs after the
     * current message. recycle drops whatever is still queued here.
     */
    @NotProguard
    public void runMainThread(Runnable run) {
        mainHandler.post(run);
    }

    /**
     * The same as runMainThread, but through mHandler, which recycle does not clear.
     */
    public void runUiThread(Runnable run) {
        mHandler.post(run);
    }

    /**
     * Single-slot listeners: each call replaces the previous one.
     */
    public void addLoginListener(OnLoginListener listener) {
        this.onLoginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        this.onLogoutListener = listener;
    }

    /**
     * The caller's callback receives the result of the reGone request unchanged.
     */
    public void fasterTryPlay(BaseServerCallback<User> callback) {
        NetworkApi.getInstance().reGone().enqueue(callback);
    }

    public void setFloatInfo(FloatInfo floatInfo) {
        this.floatInfo = floatInfo;
    }

    /**
     * Recycles the toolbar only while mActivity is set. Once toolBar is null, further calls do
     * nothing.
     */
    public void removeFloatView() {
        if (mActivity != null) {
            if (toolBar != null) {
                toolBar.recycle();
                toolBar = null;
            }
        }
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder once, on first use, so every caller gets
     * the same instance.
     */
    public static InnerSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final InnerSdkManager instance = new InnerSdkManager();
    }

    /**
     * Private, so getInstance is the only way to reach the instance.
     */
    private InnerSdkManager() {

    }

    /**
     * Initializes the union SDK. On success it continues as nativeInit does, with startUp in
     * normal mode or immediate success otherwise, and then registers the logout callback and the
     * game activity. Failure goes to onInitError.
     */
    public void initDYSdk(Activity activity, boolean isSwitchSoInit, OnInitSdkListener onInitSdkListener) {

        GBCommonSDK.init(activity, new InitCallback() {
            @Override
            public void onSuccess() {
                if (isNormal) {
                    startUp(isSwitchSoInit);
                } else {
                    onInitSuccess("200", "初始化成功！");
                }

                IUnionService accountService = GBCommonSDK.getService(IUnionService.class);
                accountService.setLogoutCallback(new ILogoutCallback() {
                    @Override
                    public void onLogout() {
                        Log.d("isDYXXB", "setLogoutCallback");
                        // A logout started by the union SDK reaches the game as a normal logout.
                        // onLogoutListener must already be registered.
                        onLogoutListener.logoutSuccess(TYPE_NORMAL_LOGOUT, "200", "退出成功");
                    }
                });
                GBCommonSDK.setGameActivity(activity);
            }

            @Override
            public void onFailed(int code, String msg) {
                onInitError(code + "", msg);
            }
        });
    }

    /**
     * Runs on mainHandler. The listener stored by initYLSDK must be non-null when this runs.
     */
    public void onInitSuccess(final String code, final String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Resets the start of online time used by setRole.
                loginTime = System.currentTimeMillis();
                initializing = false;
                isInit = true;
                EventManager.getInstance().endEvent(EventManager.EVENT_INIT, true, msg);
                onInitSdkListener.initSuccess(code, msg);
            }
        });
    }

    /**
     * Clears initializing and isInit, so a later initYLSdk call can retry.
     */
    public void onInitError(final String code, final String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                initializing = false;
                isInit = false;
                EventManager.getInstance().endEvent(EventManager.EVENT_INIT, false, "code=" + code + "msg=" + msg);
                onInitSdkListener.initError(code, msg);
            }
        });
    }

    /**
     * Hands the exit dialog to DialogUtils with the game name and listener.
     */
    public void showExitDialog(Activity activity, String gameName, OnDialogListener dialogListener) {
        DialogUtils.showExitDialog(activity, gameName, dialogListener);
    }

    public void exitGame() {
    }

    /**
     * Tears down and then ends the process.
     */
    @NotProguard
    public void recycle() {

        // A null token removes every pending callback and message on mainHandler, including
        // delayed float and anti posts.
        mainHandler.removeCallbacksAndMessages(null);

        removeFloatView();
        DialogUtils.onDestroy();
        // System.exit(0) terminates the process, so nothing after recycle runs.
        System.exit(0);
    }

    public void setFloatInitXY(int x, int y) {
        floatInitX = x;
        floatInitY = y;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setMasterUP(String username, String password) {
        masterUP = username + "," + password;
    }

    /**
     * Returns "user,pwd" while nothing has been set through setMasterUP.
     */
    public String getMasterUP() {
        if (!TextUtils.isEmpty(masterUP)) {
            return masterUP;
        } else {
            return "user,pwd";
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public FloatInfo getFloatInfo() {
        return floatInfo;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }


    /**
     * Requires mActivity. Before initYLSdk sets it, this throws NullPointerException.
     */
    public Context getAppContext() {
        return mActivity.getApplicationContext();
    }

    public OnInitSdkListener getOnInitSdkListener() {
        return onInitSdkListener;

    }

    /**
     * Sends the identifier to the server. Only success is logged; errors are left to the base
     * callback.
     */
    public void getoaid(String oaid) {
        NetworkApi.getInstance().getoaid(oaid).enqueue(new BaseServerCallback<ZenroTorStartUp>() {
            @Override
            public void onSuccess(ZenroTorStartUp data, String msg) {
                Log.d("getoaid", "oaid 已上报");
            }
        });
    }

    public void send(Sms sms, BaseServerCallback callback) {
        NetworkApi.getInstance().send(sms).enqueue(callback);
    }

    /**
     * Switches the current user to another member id and token and stores the token. It then runs
     * the same real-name check as a fresh login through auth.
     */
    public void selectAccountLoginSuccess(String mem_id, String user_token, BaseServerCallback callback) {
        LogUtils.d("selectAccountLogin_before_mem_id", user.mem_id);
        user.mem_id = mem_id;
        user.user_token = user_token;
        LogUtils.d("selectAccountLogin_after_mem_id", mem_id);
        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
        auth(callback);

    }

    private void auth(BaseServerCallback callback) {
        // When auth info exists, a URL is present and status is not 2, the real-name page opens
        // and the callback gets null data, without completing login. Otherwise login completes
        // through notifyGameLoginResult.
        if (user.auth_info != null && !TextUtils.isEmpty(user.url) && user.auth_info.getStatus() != 2) {

            Intent intent = new Intent(mActivity, FloatMenuWebActivity.class);
            intent.putExtra("url", user.url);
            intent.putExtra("forbid_back_close", true);
            mActivity.startActivity(intent);
            //回调空值
            callback.onSuccess(null,null);
            return;
        }
        notifyGameLoginResult(callback);
    }

    /**
     * Throttled like showLogin, except that a refused call returns without calling the payment
     * listener.
     */
    public void showPay(Activity activity, String payParams) {
        if (System.currentTimeMillis() - prePayTime <= 300) {
            prePayTime = System.currentTimeMillis();
            Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
            return;
        }

        prePayTime = System.currentTimeMillis();
        // The flag is only ever set to true in this class; no shown code reads it.
        paying = true;
        Gson gson = new Gson();
        CustomPayParam param = null;
        try {
            param = gson.fromJson(payParams, CustomPayParam.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Validation runs before checkCallOk. A null or invalid param reports amount 0 together
        // with the raw parameter text.
        if (!checkPayParams(param)) {
            paymentError(-1, "参数错误：" + payParams, 0);
            return;
        }
        if (!checkCallOk(true)) {
            paymentError(-1, "支付调用失败", param.getProduct_price());
            return;
        }
        final Order order = new Order();
        order.setCp_order_id(param.getCp_order_id());
        order.setCurrency(param.getCurrency());
        order.setProduct_price(param.getProduct_price());
        order.setProduct_id(param.getProduct_id());
        order.setProduct_name(param.getProduct_name());
        order.setProduct_desc(param.getProduct_desc());
        order.setExt(param.getExt());
        EventManager.getInstance().startEvent(EventManager.EVENT_PAY, payParams);
        // On the DYXXB channel the preorder also carries the union SDK's risk-control data and the
        // openid saved at login.
        if (UnionSDKUtils.isDYXXB(mActivity)) {
            IUnionService accountService = GBCommonSDK.getService(IUnionService.class);
            String dyData = accountService.getRiskControlInfo();
            NetworkApi.getInstance().dyPreorder(order, param.getRole(), dyData, mDyOpenId).enqueue(new BaseServerCallback<OrderInfo>() {
                @Override
                public void onSuccess(final OrderInfo data, String msg) {
                    dy_xxbPay(mActivity, data, order);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                    paymentError(code, msg, order.getProduct_price());
                }
            });
        } else {
            NetworkApi.getInstance().preorder(order, param.getRole()).enqueue(new BaseServerCallback<OrderInfo>() {
                @Override
                public void onSuccess(OrderInfo data, String msg) {
                    // payPage starts before the mapping is saved. The mapping is written only when
                    // order checking is on.
                    payPage(data.getOrder_id(), data.getPay_token(), order.getProduct_price());
                    if (isCheckOrder) {
                        OrderIdManager.getInstance().saveOrderMapping(order.getCp_order_id(), data.getOrder_id());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                    paymentError(code, msg, order.getProduct_price());
                }
            });
        }
    }

    /**
     * Pays through the union SDK with the server order id as the cp order id. After the SDK
     * reports success, the server order is queried to confirm.
     */
    private void dy_xxbPay(Activity activity, final OrderInfo orderInfo, final Order order) {
        IUnionService unionService = GBCommonSDK.getService(IUnionService.class);
        PayInfo payInfo = new PayInfo();
        final String orderId = orderInfo.getOrder_id();
        payInfo.setCpOrderId(orderId);
        // Converts the price to cents with rounding, so 6.5 becomes Math.round(650.0) = 650.
        payInfo.setAmountInCent(Math.round(order.getProduct_price() * 100));
        payInfo.setProductId(order.getProduct_id());
        payInfo.setProductName(order.getProduct_name());
        payInfo.setSdkParam(orderInfo.getSdk_param());
        unionService.pay(activity, payInfo, new IPayCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                Log.d("dy_xxbPay", "onSuccess");
                NetworkApi.getInstance().dyQueryOrder(orderId).enqueue(new BaseServerCallback<QueryOrder>() {
                    @Override
                    protected void onError(int code, String msg) {
                        LogUtils.e("dyQueryOrder fail code=" + code + " msg=" + msg);
                        InnerSdkManager.getInstance().paymentError(code, msg, order.getProduct_price());
                    }

                    @Override
                    public void onSuccess(QueryOrder data, String msg) {
                        Log.d("dyQueryOrder", "onSuccess");
                        if (data != null) {
                            if ("2".equals(data.getStatus())) {
                                // Status 2 with cpStatus 2 gives the plain success message. Status
                                // 2 with any other cpStatus still reports success, with a
                                // waiting-for-processing message.
                                if ("2".equals(data.getCpStatus())) {
                                    InnerSdkManager.getInstance().paymentSuccess("支付成功", data.getRealAmount(), data, orderId);
                                } else {
                                    InnerSdkManager.getInstance().paymentSuccess("支付成功，等待处理", data.getRealAmount(), data, orderId);
                                }
                            } else {
                                InnerSdkManager.getInstance().paymentError(-1, msg, data.getRealAmount());
                            }
                        } else {
                            InnerSdkManager.getInstance().paymentError(-1, msg, order.getProduct_price());
                        }
                    }
                });
            }

            @Override
            public void onFailed(PayResult result) {
                InnerSdkManager.getInstance().paymentError(result.getSdkCode(), result.getSdkMessage(), order.getProduct_price());
            }
        });
    }

    /**
     * Used from the pay screen: the server status becomes paymentSuccess or paymentError with the
     * amount passed in. The context is then finished, so it must be an Activity.
     */
    public void queryOrder(final Context context, final String orderNo, final float money, final String message) {

        getInstance().queryOrder(orderNo, new BaseServerCallback<QueryOrder>() {

            @Override
            public void onSuccess(final QueryOrder data, String msg) {
                Log.d("zenrotor2", "===============查询支付结果===data=" + data.toString() + "==msg==" + msg);
                if ("2".equals(data.getStatus())) {
                    // cpStatus picks only the message text. Both branches report success with the
                    // caller's money.
                    if ("2".equals(data.getCpStatus())) {
                        InnerSdkManager.getInstance().paymentSuccess("支付成功", money, data, orderNo);
                    } else {
                        InnerSdkManager.getInstance().paymentSuccess("支付成功，等待处理", money, data, orderNo);
                    }
                } else {
                    InnerSdkManager.getInstance().paymentError(-1, message, money);
                }
                ((Activity) context).finish();

            }

            @Override
            protected void onError(int code, String msg) {
                InnerSdkManager.getInstance().paymentError(-1, msg, money);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * The caller's callback receives the server's order query result unchanged.
     */
    public void queryOrder(String orderNo, BaseServerCallback<QueryOrder> callback) {
        NetworkApi.getInstance().queryOrder(orderNo).enqueue(callback);
    }

    public String zfbData = "";

    /**
     * Only sets the flag, which nothing in this class resets.
     */
    public void showActLogin() {
        isShowActLogin = true;
    }

    /**
     * Posts onUserCenter to mainHandler, so it runs on the UI thread whichever thread calls it.
     */
    public void openUcenter() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                onUserCenter();
            }
        });
    }
}
