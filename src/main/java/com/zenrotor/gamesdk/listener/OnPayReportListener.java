/*
 * Single method, so a lambda can implement it; delivers the report rule.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.ReportPayCallbackInfo;

public interface OnPayReportListener {
    void payReportSuccess(ReportPayCallbackInfo info);
}
