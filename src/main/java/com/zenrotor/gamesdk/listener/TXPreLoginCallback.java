/*
 * Reports each pre-login status change as a plain string.
 */
package com.zenrotor.gamesdk.listener;

public interface TXPreLoginCallback {
    void onPreLoginStatusChanged(String status);
}
