/*
 * Public-field user reply shared by the login-style calls. MasterActivity reads username, password
 * and fast_login_token from it, and passes the whole object to InnerSdkManager.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 登录/注册返回的用户信息
 */
public class User {
    public String user_token;
    public String mem_id;
    public InnerAuthInfo auth_info;
    public FloatInfo float_point;
    public Notice notice;
    public String isShowFloat;
    public String url;
    public String uuid;
    public String uid;
    public String cp_user_token;
    public String password;
    public String fast_login_token;
    public String openid;
    public String username;
}
