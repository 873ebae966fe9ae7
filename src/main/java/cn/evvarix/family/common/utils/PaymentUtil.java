/*
 * Supplies the pieces used to build a payment request: a fixed RSA sign-type fragment, a timestamp
 * in seconds, and two random identifiers made by hashing 16 SecureRandom bytes with
 * MD5.getMessageDigest.
 */
package cn.evvarix.family.common.utils;

import java.security.SecureRandom;

public class PaymentUtil {
    public static String getSignType(){
        return "sign_type=\"RSA\"";
    }

    /**
     * 获取随机字符串Nonce Srt
     */
    public static String genNonceStr(){
        return MD5.getMessageDigest(randomBytes());
    }

    public static  long genTimeStamp(){
        // Integer division drops the milliseconds, leaving whole seconds since the epoch.
        return  System.currentTimeMillis() / 1000;
    }

    /**
     * 注意：商户系统内部的订单号,32个字符内、可包含字母,确保在商户系统唯一
     */
    public static String genOutTradNo(){
        return MD5.getMessageDigest(randomBytes());
    }

    private static byte[] randomBytes(){
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
