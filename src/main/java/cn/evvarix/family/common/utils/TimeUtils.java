/*
 * Static helpers that turn Date values or separate numeric fields into fixed date and time
 * strings, parse yyyy-MM-dd text back into a Date, compare such strings, and produce current or
 * offset timestamps. Each method builds its own SimpleDateFormat or Calendar, so no formatter
 * state is shared between calls. Every formatter except the one in getCurDate uses the JVM default
 * locale and time zone. The int-based builders pad fields below 10 with a leading zero and add 1
 * to the month, expecting the 0-based month numbering that Calendar uses.
 */
package cn.evvarix.family.common.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 将日期格式化为 yyyy年MM月dd日，date 为 null 时返回 null
     */
    public static String getTextYYYYMMDD(Date date) {
        if (date == null) {
            return null;
        }
        DateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日");
        String sdate = dateformat.format(date);

        return sdate;
    }

    /**
     * 将日期格式化为 yyyy-MM-dd，date 为 null 时返回 null
     */
    public static String getYYYYMMDD(Date date) {
        if (date == null) {
            return null;
        }
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String sdate = dateformat.format(date);
        return sdate;
    }

    /**
     * 将年月日拼接为 yyyy-MM-dd 的字符串格式
     *
     * @param mYear  年
     * @param mMonth 月（从 0 开始）
     * @param mDay   日
     */
    public static String getYYYYMMDD(int mYear, int mMonth, int mDay) {
        // Only month and day are padded and the year is appended as is, so (7, 0, 5) gives
        // "7-01-05". Fields are not range-checked, so an mDay of 45 is written as "45".
        String curDate = new StringBuffer().append(mYear).append("-")
                .append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1))
                .append("-").append((mDay < 10 ? ("0" + mDay) : mDay)).toString();
        return curDate;
    }

    /**
     * 将时分秒拼接为 HH:mm:ss
     *
     * @param mHour   时
     * @param mMinute 分
     * @param mSecond 秒
     * @return 字符串时间格式
     */
    public String getCurDate2(int mHour, int mMinute, int mSecond) {
        // This is an instance method, so a TimeUtils object is needed to call it. For example, (9,
        // 5, 30) gives "09:05:30".
        String curDate = new StringBuffer()
                .append(mHour < 10 ? ("0" + mHour) : mHour).append(":")
                .append(mMinute < 10 ? ("0" + mMinute) : mMinute).append(":")
                .append(mSecond < 10 ? ("0" + mSecond) : mSecond).toString();
        return curDate;
    }

    /**
     * 将年月日时分秒拼接为 yyyy-MM-dd HH:mm:ss 的字符串（月份从 0 开始）
     */
    public String getCurDate3(int mYear, int mMonth, int mDay, int mHour, int mMinute, int mSecond) {
        // This uses the same padding as getYYYYMMDD(int, int, int) and getCurDate2, joined by one
        // space, so (y, 11, 3, 14, 7, 0) ends in "-12-03 14:07:00".
        String curDate = new StringBuffer()
                .append(mYear).append("-")
                .append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1))
                .append("-").append((mDay < 10 ? ("0" + mDay) : mDay))
                .append(" ")
                .append(mHour < 10 ? ("0" + mHour) : mHour).append(":")
                .append(mMinute < 10 ? ("0" + mMinute) : mMinute).append(":")
                .append(mSecond < 10 ? ("0" + mSecond) : mSecond).toString();
        return curDate;
    }

    /**
     * 将日期格式化为 yyyy-MM-dd，date 为 null 时返回 null
     */
    public static String getNoLineYYYYMMDD(Date date) {
        if (date == null) {
            return null;
        }
        // Produces the same yyyy-MM-dd text as getYYYYMMDD(Date).
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String sdate = dateformat.format(date);
        return sdate;
    }

    /**
     * 将时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String getLineYYYYMMDDHHMISS(Date time) {
        // HH is the 24-hour field, so 2 pm is written as 14.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String ctime = formatter.format(time);
        return ctime;
    }

    /**
     * 将时间格式化为 yyyy-MM-dd HH:mm:ss，date 为 null 时返回 null
     */
    public static String getNoLineYYYYMMDDHHMISS(Date date) {
        if (date == null) {
            return null;
        }
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sdate = dateformat.format(date);
        return sdate;
    }

    /**
     * 获取当前时间
     *
     * @return Timestamp
     * @throws Exception
     */
    public static Timestamp getDBSysdate() throws Exception {

        // The value comes from the local System.currentTimeMillis clock, and nothing in the body
        // throws a checked exception.
        Timestamp rtn = new Timestamp(System.currentTimeMillis());
        return rtn;
    }

    /**
     * 获取默认过期时间
     *
     * @return Timestamp
     * @throws Exception
     */
    public static Timestamp getDefaultExpireDate() throws Exception {
        // The constant is parsed in the default time zone, so the resulting epoch millis differ
        // between zones. The ParseException that parse declares is why the method throws
        // Exception.
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strExpire = "2099-12-31 23:59:59";
        Timestamp ExpireTimestamp = new Timestamp(dateformat.parse(strExpire)
                .getTime());
        return ExpireTimestamp;
    }

    /**
     * 比较两个日期的大小，date1 不早于 date2 时返回 true
     *
     * @throws Exception
     */
    public static boolean compareDate(String date1, String date2)
            throws Exception {

        // A parse failure or null input is rethrown, so callers can tell "earlier" apart from
        // "unparseable".
        boolean result = false;
        // SimpleDateFormat is lenient by default and stops at the end of the pattern. A month of
        // 13 therefore rolls into the next year, and trailing text such as a time of day is
        // ignored rather than rejected.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            // Equal days count as not earlier and return true; the else-if branch only restates
            // the default false.
            if (d1.getTime() >= d2.getTime()) {
                result = true;
            } else if (d1.getTime() < d2.getTime()) {
                result = false;
            }

        } catch (Exception exception) {
            throw exception;
        }

        return result;
    }

    /**
     * 解析 yyyy-MM-dd 格式的字符串，失败时返回 null
     */
    public static Date stringToDate(String date) {

        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Date time = null;

        try {
            time = formatDate.parse(date);
        } catch (ParseException e) {
            // Only ParseException is caught. A malformed string prints the stack trace and leaves
            // time null, so callers must check for null.
            e.printStackTrace();
        }

        return time;

    }

    /**
     * 按指定格式截取时间精度
     */
    public static Date getformartdate(String dateFormat, Long date) {
        // The pattern decides the precision: formatting and then re-parsing drops every field the
        // pattern omits, so with "yyyy-MM-dd" the result is midnight of that day in the default
        // zone. date is unboxed, so it must not be null.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        String formatted = format
                .format(new Date(date));

        Date date1 = null;
        try {
            date1 = format.parse(formatted);
        } catch (ParseException e) {
            // On a ParseException the trace is printed and null is returned.
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * 获取当前时间加 number 天后的 yyyy-MM-dd HH:mm:ss 字符串
     */
    public static String getCurDateProNext(int number) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calen = Calendar.getInstance();
        // Adding to Calendar.DATE carries across month and year ends, and a negative number moves
        // back in time. The current time of day is kept.
        calen.add(Calendar.DATE, number);
        Date date = calen.getTime();
        String begin = format.format(date);
        return begin;
    }

    /**
     * 按给定格式返回当前日期的字符串
     */
    public static String getCurDate(String templelate) {
        // Locale.CHINA only affects locale-dependent fields such as month or weekday names. An
        // invalid pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(templelate, Locale.CHINA);
        return formatter.format(new Date());
    }
}
