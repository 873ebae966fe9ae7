package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's AuthTask (the sign-in service is not to be had): it authorises
 * nobody. auth() answers that the authorisation failed, in the SDK's result form
 * resultStatus={..};memo={..};result={..}.
 */
public class AuthTask {

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public String auth(String authInfo) {
        return "resultStatus={4000};memo={授权服务不可用};result={}";
    }
}
