/*
 * Floating-button settings carried inside User: a visibility flag and an address.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 悬浮球信息
 */
public class FloatInfo {
    public boolean show;
    public String url;
}
