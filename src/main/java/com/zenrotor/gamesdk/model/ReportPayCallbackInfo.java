/*
 * Report rule values are set once by the constructor. isReport, isPayReport and payReportRate are
 * plain ints, and the class applies no range checks to them.
 */
package com.zenrotor.gamesdk.model;

/**
 * 支付上报规则
 */
public class ReportPayCallbackInfo {
    public String uid;
    public String productId;
    public int isReport;
    public int isPayReport;
    public int payReportRate;

    public ReportPayCallbackInfo(String uid, String productId, int isReport, int isPayReport, int payReportRate) {
        this.uid = uid;
        this.productId = productId;
        this.isReport = isReport;
        this.isPayReport = isPayReport;
        this.payReportRate = payReportRate;
    }
}
