package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (the payment service is not to be had): it passes no
 * payment. pay() answers that the payment failed, in the SDK's result form
 * resultStatus={..};memo={..};result={..}, and checkAccountIfExist() finds no account.
 * Only test code may set {@link #answer}; the stand-in never sets it.
 */
public class PayTask {

    /** Answers pay() in place of the unpaid answer; null (always, outside the tests) means unpaid. */
    public interface Answer {
        String pay(String orderInfo);
    }

    public static volatile Answer answer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        Answer a = answer;
        if (a != null) {
            return a.pay(orderInfo);
        }
        return "resultStatus={4000};memo={支付服务不可用，订单未支付};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
