/*
 * Formats a distance in metres for display, and converts a yuan amount string into a fen string
 * using string handling only.
 */
package cn.evvarix.family.common.utils;

public class MathUtils {

    public static String distanceFormat(Integer distance) {
        // Only values above 1000 switch to kilometres: 1549 gives 15.49, which rounds to 15 and
        // divides back to 1.5; 1000 stays in metres. A null distance fails when it is unboxed.
        if (distance > 1000) {
            double distanceKM = Math.round(distance / 100.0) / 10.0;
            return distanceKM + "公里以内";
        } else {
            return distance + "米以内";
        }
    }

    /**
     * 将元转换成分
     */
    public static String changeY2F(String money) {
        String s = money.replaceAll("\\$|\\￥|\\,", "");  //去掉$,￥,和,   因为元转分时，只需要数字
        // The case depends on the digits after the dot. With none, "00" is appended ("12" becomes
        // 1200). With two or more, exactly two are kept by truncation ("12.345" becomes "12.34",
        // then 1234). With one, a zero is appended ("12.5" becomes 1250). With a trailing dot,
        // "00" is appended ("12." becomes 1200). An empty string gives "00", that is 0.
        int index = s.indexOf(".");
        int length = s.length();
        Long amLong = 0l;
        if(index == -1){
            amLong = Long.valueOf(s + "00");
        }else if(length - index >= 3){
            amLong = Long.valueOf((s.substring(0, index+3)).replace(".", ""));
        }else if(length - index == 2){
            amLong = Long.valueOf((s.substring(0, index+2)).replace(".", "") + 0);
        }else{
            amLong = Long.valueOf((s.substring(0, index+1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }

}
