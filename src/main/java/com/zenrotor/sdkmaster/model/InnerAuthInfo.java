/*
 * Read-only real-name record; UserHandler parses one from web JSON with Gson, and User carries one
 * as auth_info.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 实名信息，status 为 2 表示已认证
 */
public class InnerAuthInfo {
    private int status;
    private String realName;
    private String id_card;
    private String birthday;

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public String getId_card() {
        return id_card;
    }

    public String getBirthday() {
        return birthday;
    }
}
