/*
 * Mutable pair filled from a row by UserLoginInfodao.getUserInfoLast.
 */
package com.game.sdk.domain;

/**
 * 本地保存的登录账号
 */
public class UserInfo {

    public String username;
    public String password;
}
