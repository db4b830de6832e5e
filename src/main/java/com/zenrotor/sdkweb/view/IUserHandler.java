/*
 * Four void callbacks; only authResult carries data, a single string.
 */
package com.zenrotor.sdkweb.view;

/**
 * 页面脚本发起的用户操作（用户中心、实名页）
 */
public interface IUserHandler {

    void logout();

    void switchAccount();

    void closeWeb();

    void authResult(String authInfoJson);
}
