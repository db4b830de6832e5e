/*
 * Sends ad error logs, ad reward results, real-name checks, pay report rules, ad-click reports and
 * a pre-payment lookup over HTTPS, and holds the one OkHttpClient that NetworkApi also uses
 * through getHttpClient. The first getInstance call runs the private constructor, which checks
 * whether a log-helper activity exists, sets netDebug from that, and then builds the client with
 * its interceptor chain. Each report method builds a form POST (one lookup uses GET) and enqueues
 * it. Its callback runs on OkHttp's background thread and either calls the caller's listener or
 * writes results into InnerSdkManager fields before calling it.
 */
package com.zenrotor.sdkmaster.https;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.gamesdk.listener.OnCSJErrorReportListener;
import com.zenrotor.gamesdk.listener.OnCSJRewardListener;
import com.zenrotor.gamesdk.listener.OnPayReportListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.gamesdk.model.ReportPayCallbackInfo;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.RetryIntercepter;
import com.zenrotor.sdkmaster.model.SignInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okHttp 封装
 */
public class HttpClientUtils {

    /**
     * Built once in the constructor and never replaced, so every caller gets the same connection
     * pool and interceptor chain.
     */
    private OkHttpClient httpClient;
    /**
     * Read only while the constructor builds the client, so changing it later through setNetDebug
     * does not add or remove the logging interceptor on the client already built.
     */
    private boolean netDebug = false;


    /**
     * Must run before the builder reads netDebug. If it ran later, the body-logging interceptor
     * would never be added even when the log helper is present.
     */
    private void checkLogOpen() {

        // Returns true only when an activity with exactly this package and class name can be
        // resolved on the device. That is how the presence of the log helper is detected.
        boolean appInstalled = ActivityUtils.isActivityExists("com.zenrotor.openlogapp", "com.zenrotor.openlogapp.MainActivity");

        if (appInstalled) {


            Log.e("zenrotorV8", "log is open!");

            LogUtils.getConfig().setLogSwitch(true);
            netDebug = true;
            // This is a static WebView switch, so it turns on remote debugging for every WebView
            // in the process, not only ones the SDK creates.
            WebView.setWebContentsDebuggingEnabled(true); //WEB DEBUG
        } else {

            // netDebug needs no reset here because its field initializer already leaves it false.
            LogUtils.getConfig().setLogSwitch(false);
        }
    }

    /**
     * 静态内部类单例
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class only on the first getInstance call. That makes
         * creation lazy and runs the constructor once, even if several threads race.
         */
        private static HttpClientUtils instance = new HttpClientUtils();
    }

    public static HttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    private HttpClientUtils() {
        checkLogOpen();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. This connectivity
        // check comes first, so an offline call fails with NoNetworkException before signing or
        // retry run.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (!NetworkUtils.isConnected()) {
                    throw new NoNetworkException();
                }
                Request request = chain.request();
                return chain.proceed(request);
            }
        });
        builder.addInterceptor(new SignInterceptor());//添加数据签名
        // Retry sits after signing, so each retried request is one that has already passed through
        // SignInterceptor.
        builder.addInterceptor(new RetryIntercepter(3));
        // Added last, so when enabled the logger sees the request after the connectivity check,
        // signing and retry interceptors ahead of it have run.
        if (netDebug) {/* for networking debug */
            PostmanHttpLoggingInterceptor interceptor = new PostmanHttpLoggingInterceptor();
            interceptor.setLevel(PostmanHttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        // Connect, write and read each get their own 30-second limit. A slow server can therefore
        // hold one attempt for well over 30 seconds in total.
        httpClient = builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * NetworkApi passes this client to Retrofit, so its calls share the same interceptors and
     * timeouts.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public boolean isNetDebug() {
        return netDebug;
    }

    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;
    }

    /**
     * 上报广告错误日志
     *
     * @param extras_params
     */
    @NotProguard
    public void errorReport(String extras_params, OnCSJErrorReportListener listener) {
        Log.i("extras_params == ", extras_params);


        // Sent as a single form field, so extras_params goes to the server unchanged as one
        // string.
        RequestBody body = new FormBody.Builder()
                .add("extras_params", extras_params)
                .build();
        Request request = new Request.Builder()
                .url("https://log.gamesdk.example/public/index.php/index/test/guanggao_cuowu_log")
                .post(body)
                .build();

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so the listener
        // must not touch views directly.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.reportFailure();
                Log.i("errorReport", "IOException" + e.toString());
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.i("errorReport", response.toString());


                // string() reads the whole body into memory and closes it, which releases the
                // connection even though the body is only logged.
                String responseData = response.body().string();

                // Only HTTP 200 counts as success. Any other status calls neither reportSuccess
                // nor reportFailure.
                if (response.code() == 200) {

                    listener.reportSuccess();
                }

                Log.i("pangolinSDKReward", responseData);
            }
        });
    }

    /**
     * 上传穿山甲  的广告奖励 的参数。
     *
     * @param extras_params
     */
    @NotProguard
    public void pangolinSDKReward(String extras_params, OnCSJRewardListener listener) {
        Log.i("extras_params == ", extras_params);



        RequestBody body = new FormBody.Builder()
                .add("extras_params", extras_params)
                .build();
        // The path is appended straight onto getServerUrl(), so that base must end with a path
        // separator. Calling NetworkApi.getInstance() here also creates NetworkApi on first use.
        Request request = new Request.Builder()
                .url(NetworkApi.getInstance().getServerUrl() + "adReward")
                .post(body)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.rewardFailure();
                Log.i("getZhiFuBaoJianMian", "IOException" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.i("getZhiFuBaoJianMian", response.toString());


                // Only the status code is used, so the response is closed right away without
                // reading the body, which frees the connection.
                int code = response.code();
                response.close();

                // As in errorReport, a non-200 status reaches neither rewardSuccess nor
                // rewardFailure.
                if (code == 200) {
                    listener.rewardSuccess();

                }


                Log.i("getaaaaaaaaaaaaa", "" + code);
            }
        });
    }

    /**
     * 上传实名认证  的参数。
     *
     * @param uid
     */
    @NotProguard
    public void getAntiStatus(String uid, Context context) {


        Log.i("getAntiStatus", "uid" + uid + "context" + context);


        RequestBody body = new FormBody.Builder()
                .add("uid", uid)
                .build();
        Request request = new Request.Builder()
                .url("https://api.gamesdk.example/renzhen/checkLoginOk")
                .post(body)
                .build();

        // A network failure is only logged, so the caller gets no signal and anti is not started.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("postPayHttp renzhen", e.toString());

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseData = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    Log.i("jsonObject", "" + jsonObject);
                    Log.i("code", jsonObject.getString("code"));
                    Log.i("msg", jsonObject.getString("msg"));
                    Log.i("is_ok", jsonObject.getString("is_ok"));
                    // getString throws JSONException when a key is missing, which skips all checks
                    // below. A reply lacking any one of code, msg or is_ok does nothing.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    String is_ok = jsonObject.getString("is_ok");

                    // Both flags must be the string "0". For example, code "0" with is_ok "1"
                    // leaves the real-name flow off.
                    if (code.equals("0")) {
                        if (is_ok.equals("0")) {
                            //需要开启sdk实名认证 0 ：开启
                            InnerSdkManager.getInstance().antiMsg = msg;
                            // antiMsg is assigned before anti is called, so the message is already
                            // in place when the flow starts. This still runs on OkHttp's worker
                            // thread.
                            InnerSdkManager.getInstance().anti(context, uid);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 上传是否上报 的参数。
     *
     * @param uid
     * @param product_id
     */
    @NotProguard
    public void getReportRule(String uid, String product_id, OnPayReportListener reportListener) {


        Log.i("getAntiStatus", "uid" + uid + "product_id" + product_id);


        RequestBody body = new FormBody.Builder()
                .add("uid", uid)
                .add("productId", product_id)
                .build();
        Request request = new Request.Builder()
                .url("https://api.gamesdk.example/g1/getttConfig")
                .post(body)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("postPayHttp reportPay", e.toString());

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseData = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(responseData);

                    String code = jsonObject.getString("code");
                    // getString on a nested object returns its JSON text, so re-parsing works
                    // whether the server sends data as an object or as a quoted string.
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));

                    String uid = dataJson.getString("uid");
                    String product_id = dataJson.getString("productId");
                    String is_pay_report = dataJson.getString("is_pay_report");
                    String pay_report_rate = dataJson.getString("pay_report_rate");
                    // All five data fields are read before code is checked, so a missing field
                    // aborts through JSONException even when code is not "0".
                    String is_report = dataJson.getString("is_report");

                    if (code.equals("0")) {
                        // 需要开启sdk 广告代码上报 功能模块  0关闭监听  1开启监听
                        if (is_report.equals("1")) {

                            // The three numeric flags are parsed from their string form, e.g.
                            // is_report "1", is_pay_report "0" and pay_report_rate "30" become 1,
                            // 0 and 30.
                            ReportPayCallbackInfo reportPayCallbackInfo = new ReportPayCallbackInfo(uid, product_id,
                                    Integer.parseInt(is_report), Integer.parseInt(is_pay_report),
                                    Integer.parseInt(pay_report_rate));


                            // Called only when code is "0" and is_report is "1". No listener
                            // method runs for any other reply or for a failure.
                            reportListener.payReportSuccess(reportPayCallbackInfo);

                            if (Looper.myLooper() == null) {
                                Looper.prepare();

                            }


                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();


                }


            }
        });
    }


    /**
     * 上报游戏广告点击行为
     */
    @NotProguard
    public void getHuosuActions(String report_type, String uid) {

        // The device id is read at call time, so whatever value the application holds at that
        // moment is sent.
        String deviceId = HuoApplication.getOaid();

        // productId, report_child_typem and is_success are fixed. Only report_type, uid and the
        // device id vary per call.
        RequestBody body = new FormBody.Builder()
                .add("productId", "6322")
                .add("deviceId", deviceId)
                .add("report_type", report_type)
                .add("report_child_typem", "0")
                .add("is_success", "1")
                .add("uid", uid)
                .build();
        Log.i("postPayHttp3", body.toString());

        Request request = new Request.Builder()
                .url("https://api.gamesdk.example/gameAdClick/getHuosuActions")
                .post(body)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("postPayHttp", e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("postPayHttp", response.toString());
                // The reply carries nothing the SDK uses, so it is closed straight away to release
                // the connection.
                response.close();
            }
        });
    }


    /**
     * 业务 判断支付金额是否满足  调整支付方式
     *
     * @param customPayParam
     */
    @NotProguard
    public void getZhiFuBaoJianMian(CustomPayParam customPayParam, OnPaymentListener listener) {

        // No method is set, so OkHttp sends a GET without a body. The customPayParam is not sent
        // and is only carried through to showPay.
        Request request = new Request.Builder()
                .url("https://pay.gamesdk.example/help/youhui")
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getZhiFuBaoJianMian", "IOException" + e.toString());
                // zfbData is cleared before showPay so that a failed lookup falls back to paying
                // without the lookup result instead of reusing an earlier value.
                InnerSdkManager.getInstance().zfbData = "";
                InnerSdkManager.getInstance().showPay(customPayParam, listener);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.i("getZhiFuBaoJianMian", response.toString());


                try {
                    String responseData = response.body().string();


                    JSONObject jsonObject = new JSONObject(responseData);

                    Log.i("getZhiFuBaoJianMian", responseData);

                    // Only the data field is kept. A reply without it throws JSONException and
                    // goes to the fallback below.
                    String data = jsonObject.getString("data");


                    // zfbData must be assigned before showPay, since both run in sequence on this
                    // worker thread.
                    InnerSdkManager.getInstance().zfbData = data;
                    InnerSdkManager.getInstance().showPay(customPayParam, listener);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // 解析失败时按无优惠数据继续支付
                    InnerSdkManager.getInstance().zfbData = "";
                    InnerSdkManager.getInstance().showPay(customPayParam, listener);
                }


            }
        });
    }


}
