/*
 * Declares one callback that receives the current Activity to apply the payment-success state.
 */
package cn.evvarix.family.common.service.interfaces;

import android.app.Activity;

public interface ITestPaymentStateSV {

    /**
     * 支付成功状态
     * @param activity 上下文对象
     */
    public void paymentSuccessState(Activity activity);
}
