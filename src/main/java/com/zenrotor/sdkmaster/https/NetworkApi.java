/*
 * Builds the Retrofit ServerService once on the shared OkHttp client from HttpClientUtils, and
 * exposes one method per server endpoint plus a few page URLs derived from the server URL. Each
 * endpoint method assembles a String map of form parameters and returns the Retrofit Call without
 * running it, so the caller chooses execute or enqueue. Most maps start from the device info given
 * by PhoneInfoMap and then add request fields. mergeParam also flattens model objects into the map
 * through MapUtil.format. Enqueued callbacks are posted to the main thread by the executor set in
 * the constructor.
 */
package com.zenrotor.sdkmaster.https;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.game.sdk.SdkNativeConstant;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.model.Event;
import com.zenrotor.sdkmaster.model.FinalPayPageResultBean;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.Order;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.utils.JsonHolder;
import com.zenrotor.sdkmaster.utils.MapUtil;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供所有的接口请求的 POST GET 请求
 */
public class NetworkApi {

    /**
     * Names the preferences file that the constructor writes the current base URL into.
     */
    private static final String SP_PLUGIN_UPDATE_API = "SP_PLUGIN_UPDATE_API";
    private static final String KEY_PLUGIN_UPDATE_API = "KEY_PLUGIN_UPDATE_API";

    private final ServerService serverService;


    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so BASE_URL plus
     * BASE_SUFFIX_URL must keep that ending. Endpoint paths on ServerService resolve against this
     * value.
     */
    private NetworkApi() {
        String baseUrl = getServerUrl();
        // The callback executor posts each Retrofit callback onto the main Looper, so enqueue
        // callbacks may update UI. execute() still blocks the calling thread.
        serverService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // 回调在主线程（与 Android 上的 Retrofit 相同）
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(HttpClientUtils.getInstance()
                                       .getHttpClient())
                .addConverterFactory(
                        GsonConverterFactory.create(JsonHolder.getInstance()
                                                              .getJsonParser()))
                .build()
                .create(ServerService.class);
        // The third argument makes SPUtils commit synchronously instead of applying in the
        // background, so the stored URL is on disk once the constructor returns.
        SPUtils.getInstance(SP_PLUGIN_UPDATE_API)
         .put(KEY_PLUGIN_UPDATE_API, baseUrl, true);
    }

    /**
     * Lazy holder: NetworkApi is built on the first getInstance call, which also forces
     * HttpClientUtils to be created first because its client is needed here.
     */
    private static class SingletonHolder {
        private static NetworkApi instance = new NetworkApi();
    }

    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Both parts are constants, so this returns the same string on every call. The page URLs below
     * append relative paths directly to it.
     */
    public String getServerUrl() {
        return SdkNativeConstant.BASE_URL + SdkNativeConstant.BASE_SUFFIX_URL;
    }

    public String getFloatApi() {
        return getServerUrl() + "cfloat/index.html";
    }

    public String getForgetPwdApi() {
        return getServerUrl() + "wap/forgetpwd/index";
    }

    public String getAgreementApi() {
        return getServerUrl() + "app/reg/agreement";
    }

    /**
     * An absolute address that ignores getServerUrl, so it stays the same whatever base the build
     * uses.
     */
    public String userAgreementApi() {
        return "https://api.gamesdk.example/g1/yinsi14";
    }

    public String userPrivacyApi() {
        return "https://api.gamesdk.example/g1/yinsi15";
    }

    /**
     * 初始化
     *
     * @param type 启动类型
     */
    public Call<Result<ZenroTorStartUp>> startUp(int type) {
        Log.d("onResponse", "startUp");
        // The device-info map is passed as returned, with no copy, and type travels as a separate
        // argument rather than inside the map.
        Map<String, String> param = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.startup(param, type);
    }

    /**
     * 设备OAID获取
     *
     * @param param
     */
    public Call<Result<ZenroTorStartUp>> getoaid(String param) {
        Log.d("onResponse", "getoaid");
        return serverService.getoaid(PhoneInfoMap.getInstance()
                                                 .getPhoneInfo(param));
    }

    /**
     * CP上报数据接口
     *
     * @param event
     */
    public Call<Result<Object>> event(Event event) {
        Log.d("onResponse", "event");
        // Copied into a TreeMap, so the keys iterate in sorted order whatever map getEventInfo
        // returns.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getEventInfo(event));
        return serverService.event(paramMap);
    }

    /**
     * 用户注册（帐号密码注册）
     *
     * @param mem
     */
    public Call<Result<User>> reg(Mem mem) {
        Log.d("onResponse", "reg");
        return serverService.reg(mergeParam(mem));
    }

    /**
     * 用户登录
     *
     * @param mem
     */
    public Call<Result<User>> login(Mem mem) {
        Log.d("onResponse", "login");
        return serverService.login(mergeParam(mem));
    }

    /**
     * 用户登出
     */
    public Call<Result<Notice>> logout() {
        Log.d("onResponse", "logout");
        Map<String, String> param = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.logout(param);
    }

    /**
     * 获取验证码
     *
     * @param sms
     */
    public Call<Result> send(Sms sms) {
        Log.d("onResponse", "send");
        return serverService.send(mergeParam(sms));
    }

    /**
     * 手机号注册
     *
     * @param sms
     * @param mem
     */
    public Call<Result<User>> regm(Sms sms, Mem mem) {
        Log.d("onResponse", "regm");
        return serverService.regm(mergeParam(sms, mem));
    }

    /**
     * 手机号登录
     *
     * @param sms
     */
    public Call<Result<User>> loginm(Sms sms) {
        Log.d("onResponse", "loginm");
        return serverService.loginm(mergeParam(sms));
    }

    /**
     * 第三方登录&注册
     *
     * @param openIdToken
     */
    public Call<Result<User>> loginOauth(Oauth openIdToken) {
        Log.d("onResponse", "loginOauth");
        return serverService.loginOauth(mergeParam(openIdToken));
    }

    /**
     * Sends only uid, with none of the device-info fields that most other calls carry.
     */
    public Call<Result> checkAnti(String uid) {
        Log.d("onResponse", "checkAnti:" + uid);
        Map<String, String> param = new TreeMap<>();
        param.put("uid", uid);
        return serverService.checkAnti(param);
    }

    /**
     * 用户bind方法
     *
     * @param token
     * @param mobile
     * @param code
     */
    public Call<Result<User>> bindMobile(String token, String mobile, String code) {
        // mergeParam() with no arguments returns a fresh TreeMap holding only device info. The
        // puts below therefore change that copy, not PhoneInfoMap's own map.
        Map<String, String> param = mergeParam();
        param.put("token", token);
        param.put("mobile", mobile);
        param.put("code", code);
        return serverService.bindMobile(param);
    }

    /**
     * 获取插件列表
     */
    public Call<Result<String>> getPluginList() {
        Log.d("onResponse", "getPluginList");
        return serverService.getPluginList(PhoneInfoMap.getInstance()
                                                       .getPhoneInfo());
    }

    /**
     * 游戏运行时上报
     */
    public Call<Result<Object>> onlineLog() {
        Log.d("onResponse", "onlineLog");
        Map<String, String> param = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.onlineLog(param);
    }

    /**
     * 用户查询接口
     *
     * @param uid
     */
    public Call<Result<User>> queryUser(String uid) {
        Log.d("onResponse", "queryUser");
        Map<String, String> param = mergeParam();
        param.put("uid", uid);
        return serverService.queryUser(param);
    }

    /**
     * 创建订单
     *
     * @param order
     */
    public Call<Result<OrderInfo>> preorder(Order order, RoleInfo roleInfo) {
        Log.d("onResponse", "preorder");
        // Both objects are flattened in order, so on a shared key the roleInfo value replaces the
        // order value.
        return serverService.preorder(mergeParam(order, roleInfo));
    }

    /**
     * 创建订单 抖音
     *
     * @param order
     */
    public Call<Result<OrderInfo>> dyPreorder(Order order, RoleInfo roleInfo, String risk_Info, String openId) {
        Log.d("onResponse", "dyPreorder");
        Map<String, String> param = new TreeMap<>();
        param.putAll(mergeParam(order, roleInfo));
        // Html.fromHtml turns escaped text such as &quot; into a literal quote and drops markup
        // before the value is sent. These puts come after the merge, so they override any
        // same-named merged field.
        param.put("risk_control_info", Html.fromHtml(risk_Info)
                                           .toString());
        param.put("openid", openId);
        Log.d("onResponse", "dyPreorder paramMap:" + param);
        return serverService.dyPreorder(param);

    }

    /**
     * 订单查询
     *
     * @param trade_sn 订单号
     */
    public Call<Result<QueryOrder>> queryOrder(String trade_sn) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        // Put after the device info, so this order id wins if the device map already has a key
        // with this name.
        paramMap.put("order-order_id", trade_sn);
        return serverService.queryOrder(paramMap);
    }

    /**
     * 订单查询 抖音
     *
     * @param trade_sn 订单号
     */
    public Call<Result<QueryOrder>> dyQueryOrder(String trade_sn) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance()
                                 .getPhoneInfo());
        param.put("order-order_id", trade_sn);
        Log.d("onResponse", "dyPreorder paramMap:" + param);
        return serverService.dyQueryOrder(param);
    }

    /**
     * 进入支付页面
     *
     * @param trade_sn  订单号
     * @param pay_token 支付令牌
     */
    public Call<Result<PayPageResultBean>> payPage(String trade_sn, String pay_token) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        paramMap.put("order-order_id", trade_sn);
        paramMap.put("pay_token", pay_token);
        return serverService.getPayPageData(paramMap);
    }

    /**
     * 请求支付
     *
     * @param trade_sn  订单号
     * @param pay_token 支付令牌
     * @param payid     支付方式
     * @param cpId
     * @param is_ptb    是否使用货币
     */
    public Call<Result<FinalPayPageResultBean>> payPageResult(
            String trade_sn, String pay_token, String payid, boolean is_ptb, String cpId) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        paramMap.put("order-order_id", trade_sn);
        paramMap.put("pay_token", pay_token);
        paramMap.put("payway", payid);
        // The flag maps true to "2" and false to "1", so for example is_ptb=false sends has_ptb=1.
        paramMap.put("has_ptb", is_ptb ? "2" : "1");
        paramMap.put("cp_id", cpId);
        Log.d("payPageResult", "payPageResult -->" + paramMap);
        return serverService.payPageResult(paramMap);
    }

    /**
     * 快速登录
     *
     * @param username
     * @param fastLoginToken
     */
    public Call<Result<User>> quicklogin(String username, String fastLoginToken) {
        Log.d("onResponse", "quicklogin");
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        paramMap.put("fast-username", username);
        paramMap.put("fast-fast_login_token", fastLoginToken);
        return serverService.quicklogin(paramMap);
    }

    /**
     * 激活当前游客账号
     */
    public Call<Result<User>> reGone() {
        Log.d("onResponse", "reGone");
        Map<String, String> param = PhoneInfoMap.getInstance().getPhoneInfo();
        return serverService.reGone(param);
    }

    /**
     * 广告奖励上报
     */
    public Call<Result> adReward(String extra) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        paramMap.put("extra", extra);
        return serverService.adReward(paramMap);
    }

    /**
     * 头条联运上报
     */
    public Call<Result> ttReport(String uid, String type, String order_id, float money) {
        Log.d("onResponse", "ttReport");
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance()
                                 .getPhoneInfo());
        param.put("app_id", SdkNativeConstant.HS_APPID);
        param.put("mem_id", uid);
        param.put("type", type);
        param.put("order_id", order_id);
        // Float concatenation uses Float.toString, so 6f is sent as "6.0" and 0.1f as "0.1".
        param.put("money", money + "");
        param.put("extra", "aaa");
        Log.d("ttReport", String.valueOf(param));
        return serverService.ttReport(param);
    }

    /**
     * 查询未领取优惠券
     */
    public Call<Result> get_uncoupon(String uuid) {
        // Like getMsgWS, bindWS and get_unread, this sends only its own fields and the app id,
        // without device info.
        Log.d("onResponse", "get_uncoupon");
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("uuid", uuid);
        paramMap.put("app_id", SdkNativeConstant.HS_APPID);

        return serverService.get_uncoupon(paramMap);
    }

    /**
     * 获取 WS 消息
     */
    public Call<Result> getMsgWS(String memId) {
        Log.d("onResponse", "getMsgWS");
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("app_id", SdkNativeConstant.HS_APPID);
        paramMap.put("mem_id", memId);
        return serverService.getMsgWS(paramMap);
    }

    /**
     * 绑定 WS 客户端
     */
    public Call<Result> bindWS(String memId, String clientId) {
        Log.d("onResponse", "bindWS");
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("app_id", SdkNativeConstant.HS_APPID);
        paramMap.put("mem_id", memId);
        paramMap.put("client_id", clientId);
        // The type is fixed, so every binding is registered as a member client.
        paramMap.put("type", "member");
        return serverService.bindWS(paramMap);
    }

    public Call<Result> get_unread(String uuid) {
        Log.d("onResponse", "get_unread");
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("uuid", uuid);
        paramMap.put("app_id", SdkNativeConstant.HS_APPID);
        return serverService.get_unread(paramMap);
    }

    /**
     * 错误日志上报
     *
     * @param msg
     */
    public Call<Result<Object>> uploadErrorLog(String msg) {
        Log.d("onResponse", "uploadErrorLog");
        // The crash fields go in after device info and keep their prefixed key names in the form.
        Map<String, String> param = mergeParam();
        param.put("crash-active", "activity");
        param.put("crash-msg", msg);
        return serverService.uploadErrorLog(param);
    }

    /**
     * 查询优惠券详情
     */
    public Call<Result<JuanList>> queryJuanDetails() {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        return serverService.queryJuanDetails(paramMap);
    }

    /**
     * 阿里云登录
     *
     * @param aliToken
     */
    public Call<Result<User>> aliyunLogin(String aliToken) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        paramMap.put("aliToken", aliToken);
        return serverService.aliyunLogin(paramMap);
    }

    /**
     * Same shape as aliyunLogin but also sends the carrier string.
     */
    public Call<Result<User>> txyunLogin(String txToken, String carrier) {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        paramMap.put("txToken", txToken);
        paramMap.put("carrier", carrier);
        return serverService.txyunLogin(paramMap);
    }

    /**
     * 上报角色
     */
    public Call<Result> upRole(RoleInfo roleInfo) {
        Log.d("onResponse", "upRole");
        // With a single object the result is device info plus the flattened RoleInfo fields, the
        // object winning on any shared key.
        Map<String, String> param = mergeParam(roleInfo);
        return serverService.upRole(param);
    }

    /**
     * 合并参数，合并固定的参数和其他参数
     *
     * @param objs
     *
     * @return
     */
    private Map<String, String> mergeParam(Object... objs) {
        // Device info goes in first and each object's fields follow, so later entries overwrite
        // earlier ones. For mergeParam(sms, mem), a key present in both takes the mem value.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.putAll(PhoneInfoMap.getInstance()
                                    .getPhoneInfo());
        // A call with no arguments passes an empty array, not null, so the loop simply does
        // nothing. null arrives only when null is passed explicitly as the array.
        if (objs != null) {
            for (Object obj : objs) {
                paramMap.putAll(MapUtil.format(obj));
            }
        }
        return paramMap;
    }
}
