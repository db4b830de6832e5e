/*
 * Rewrites each form body so its fields are sorted by name and end with a fresh sign field: an MD5
 * over the sorted pairs plus the client key. Other bodies, or a missing body, pass through
 * untouched.
 */
package com.zenrotor.sdkmaster.model;

import com.game.sdk.SdkNativeConstant;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单请求签名：sign = md5(按参数名排序的 k=v&k=v + client key)
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody body = (FormBody) request.body();
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            // An incoming sign field is dropped, so an old signature is neither hashed nor sent
            // twice.
            if (!"sign".equals(body.name(i))) {
                // TreeMap keeps names sorted and keeps only the last value of a repeated name.
                params.put(body.name(i), body.value(i));
            }
        }
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: fields b=2 and a=1 give the text a=1&b=2, and the body is resent in that
            // order.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // A null key adds nothing to the hashed text.
        String key = SdkNativeConstant.HS_CLIENTKEY == null ? "" : SdkNativeConstant.HS_CLIENTKEY;
        builder.add("sign", md5(sb + key));
        return chain.proceed(request.newBuilder().post(builder.build()).build());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte gives two lowercase hex digits even for negative bytes, so the
                // digest is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch should not run in practice.
            throw new IllegalStateException(e);
        }
    }
}
