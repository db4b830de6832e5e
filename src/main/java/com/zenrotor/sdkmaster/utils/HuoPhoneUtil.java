/*
 * Checks for a mainland mobile number: eleven digits, starting with 1 and then 3–9; null gives
 * false.
 */
package com.zenrotor.sdkmaster.utils;

import java.util.regex.Pattern;

public class HuoPhoneUtil {

    // 大陆11位手机号
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
