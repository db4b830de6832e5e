/*
 * Adapts a Retrofit callback for Result-wrapped replies into two hooks: onSuccess, which
 * subclasses must supply, and onError, which by default only logs. Only a Result code of 200
 * counts as success, and every other path ends in onError.
 */
package com.zenrotor.sdkmaster.https;

import android.util.Log;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把服务器的 Result 分发为 onSuccess(data, msg) / onError(code, msg)
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

    // 服务器：用户 token 已失效
    private static final int CODE_TOKEN_INVALID = 401;

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        Result<T> result = response.body();
        // Retrofit leaves the body null for non-2xx HTTP replies, so the HTTP status and reason
        // are passed on instead.
        if (result == null) {
            onError(response.code(), response.message());
        } else if (result.getCode() == 200) {
            onSuccess(result.getData(), result.getMsg());
        } else {
            if (result.getCode() == CODE_TOKEN_INVALID) {
                // Runs before onError, so an overriding onError cannot skip the logout.
                InnerSdkManager.getInstance().logoutExecute(InnerSdkManager.TYPE_TOKEN_INVALID);
            }
            onError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // Transport failures get code -1, and the message may be null.
        onError(-1, t.getMessage());
    }

    public abstract void onSuccess(T data, String msg);

    protected void onError(int code, String msg) {
        Log.e("BaseServerCallback", "onError code=" + code + " msg=" + msg);
    }
}
