/*
 * Lists the three payment methods; each constant overrides the abstract getName to return its own
 * Chinese display label.
 */
package cn.evvarix.family.order.bean;

/**
 * Description:支付方式
 */
public enum PaymentWay {


    alipay{
        public String getName(){
            return "支付宝支付";
        }
    },
    unionpay{
    public String getName(){
            return "银联支付";
        }
    },
    weichat{
        public String getName(){
            return "微信支付";
        }
    };

    public abstract String getName();



}
