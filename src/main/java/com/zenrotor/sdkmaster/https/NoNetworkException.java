/*
 * An IOException subclass for a missing connection, with a fixed message.
 */
package com.zenrotor.sdkmaster.https;

import java.io.IOException;

/**
 * 没有网络连接
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("网络连接不可用");
    }
}
