// Stand-in for the Rich one-click login SDK's constants (not served by any registry).
package com.rich.oauth.util;

public class AuthConstants {
    // 未勾选协议时弹出二次确认框
    public static final int AUTHUNCHECKWAY_SECONDAUTHDIALOG = 1;
}
