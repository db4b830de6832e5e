/*
 * Login result: the constructor sets member id, uid and token, while ddm, uuid and the auth fields
 * are public and assigned afterwards.
 */
package com.zenrotor.gamesdk.model;

/**
 * 登录成功回调给游戏的信息
 */
public class LogincallBack {
    public String mem_id;
    public String uid;
    public String cp_user_token;
    public String ddm;
    public String uuid;
    /**
     * Created with every instance, so authInfo is non-null unless someone reassigns it.
     */
    public AuthInfo authInfo = new AuthInfo();

    public LogincallBack(String mem_id, String uid, String cp_user_token) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.cp_user_token = cp_user_token;
    }

    // 实名认证信息
    public static class AuthInfo {
        public boolean isAuthentication;
        public String realname;
        public String idNumber;
        public String birthday;
    }
}
