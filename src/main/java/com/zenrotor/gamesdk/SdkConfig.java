/*
 * Three global mutable flags, all false until something sets them.
 */
package com.zenrotor.gamesdk;

public class SdkConfig {
    public static boolean HAS_CHANGE_AC = false;
    public static boolean HAS_CAN_FLAG = false;
    public static boolean HAS_CHANGE_ACCOUNT = false;
}
