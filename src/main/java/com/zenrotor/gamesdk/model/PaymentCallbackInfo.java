/*
 * Payment success data: a message and a float amount.
 */
package com.zenrotor.gamesdk.model;

public class PaymentCallbackInfo {
    public String message;
    public float money;

    public PaymentCallbackInfo(String message, float money) {
        this.message = message;
        this.money = money;
    }
}
