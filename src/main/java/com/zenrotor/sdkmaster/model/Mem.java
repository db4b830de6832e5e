/*
 * Member request parameters, built either from id and token through the constructor or from
 * username and password through setters; unset fields stay null.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 用户请求参数
 */
public class Mem {
    private String mem_id;
    private String user_token;
    private String username;
    private String password;

    public Mem() {
    }

    public Mem(String mem_id, String user_token) {
        this.mem_id = mem_id;
        this.user_token = user_token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
