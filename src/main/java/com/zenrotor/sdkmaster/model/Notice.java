/*
 * Plain title and content pair, returned by logout and embedded in User.
 */
package com.zenrotor.sdkmaster.model;

public class Notice {
    public String title;
    public String content;
}
