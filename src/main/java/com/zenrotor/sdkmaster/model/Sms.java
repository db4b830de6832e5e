/*
 * Write-only SMS request holding a mobile number, a code and a type, each null until set.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 短信验证码请求参数
 */
public class Sms {
    private String mobile;
    private String code;
    private String type;

    public Sms() {
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }
}
