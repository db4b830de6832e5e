/*
 * Retrofit interface for the SDK server calls, where each call is a form-encoded POST whose fields
 * come from a map the caller builds, and each reply is a Result envelope. Form encoding makes
 * every body an OkHttp FormBody, the only body type SignInterceptor rewrites and signs. The type
 * argument of Result decides what data is parsed into, and a raw Result leaves data untyped.
 */
package com.zenrotor.sdkmaster.https;

import com.zenrotor.sdkmaster.model.FinalPayPageResultBean;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SDK 服务器接口，路径相对于 BASE_URL + "api/v8/"
 */
public interface ServerService {

    /**
     * The type argument is added as one more form field after the map's entries; if the map also
     * holds type, the name is sent twice and SignInterceptor keeps only this later value.
     */
    @FormUrlEncoded
    @POST("startup")
    Call<Result<ZenroTorStartUp>> startup(@FieldMap Map<String, String> param, @Field("type") int type);

    /**
     * Parsed into the same startup model as startup.
     */
    @FormUrlEncoded
    @POST("getoaid")
    Call<Result<ZenroTorStartUp>> getoaid(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("event")
    Call<Result<Object>> event(@FieldMap Map<String, String> param);

    /**
     * Eleven calls here, starting with this one, reply with a User, so registration, login,
     * binding and lookup share one model.
     */
    @FormUrlEncoded
    @POST("reg")
    Call<Result<User>> reg(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("login")
    Call<Result<User>> login(@FieldMap Map<String, String> param);

    /**
     * Replies with a Notice, a title and content pair, not user data.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Result<Notice>> logout(@FieldMap Map<String, String> param);

    /**
     * With a raw Result, getData returns a plain Object, so callers must cast or convert it
     * themselves.
     */
    @FormUrlEncoded
    @POST("send")
    Call<Result> send(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("regm")
    Call<Result<User>> regm(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("loginm")
    Call<Result<User>> loginm(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("loginOauth")
    Call<Result<User>> loginOauth(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("checkAnti")
    Call<Result> checkAnti(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("bindMobile")
    Call<Result<User>> bindMobile(@FieldMap Map<String, String> param);

    /**
     * The plugin list arrives as one String payload for the caller to parse.
     */
    @FormUrlEncoded
    @POST("getPluginList")
    Call<Result<String>> getPluginList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("onlineLog")
    Call<Result<Object>> onlineLog(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("queryUser")
    Call<Result<User>> queryUser(@FieldMap Map<String, String> param);

    /**
     * preorder and dyPreorder share OrderInfo, and queryOrder and dyQueryOrder share QueryOrder.
     */
    @FormUrlEncoded
    @POST("preorder")
    Call<Result<OrderInfo>> preorder(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("dyPreorder")
    Call<Result<OrderInfo>> dyPreorder(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("queryOrder")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("dyQueryOrder")
    Call<Result<QueryOrder>> dyQueryOrder(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getPayPageData")
    Call<Result<PayPageResultBean>> getPayPageData(@FieldMap Map<String, String> param);

    /**
     * Its FinalPayPageResultBean is the model MasterActivity.startPay reads to choose plugin or
     * web payment.
     */
    @FormUrlEncoded
    @POST("payPageResult")
    Call<Result<FinalPayPageResultBean>> payPageResult(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("quicklogin")
    Call<Result<User>> quicklogin(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("reGone")
    Call<Result<User>> reGone(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("adReward")
    Call<Result> adReward(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("ttReport")
    Call<Result> ttReport(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("get_uncoupon")
    Call<Result> get_uncoupon(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("getMsgWS")
    Call<Result> getMsgWS(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("bindWS")
    Call<Result> bindWS(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("get_unread")
    Call<Result> get_unread(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("uploadErrorLog")
    Call<Result<Object>> uploadErrorLog(@FieldMap Map<String, String> param);

    /**
     * Coupon details come back as a JuanList of JuanDetails entries.
     */
    @FormUrlEncoded
    @POST("queryJuanDetails")
    Call<Result<JuanList>> queryJuanDetails(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("aliyunLogin")
    Call<Result<User>> aliyunLogin(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("txyunLogin")
    Call<Result<User>> txyunLogin(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("upRole")
    Call<Result> upRole(@FieldMap Map<String, String> param);
}
