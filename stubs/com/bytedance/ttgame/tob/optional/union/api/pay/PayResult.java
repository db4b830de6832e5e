// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): a pay answer.
package com.bytedance.ttgame.tob.optional.union.api.pay;

public class PayResult {
    private final int sdkCode;
    private final String sdkMessage;

    public PayResult(int sdkCode, String sdkMessage) {
        this.sdkCode = sdkCode;
        this.sdkMessage = sdkMessage;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }
}
