/*
 * Date and duration helpers for display. getRecentTimeSpanByNow gives a relative "time ago" label
 * built from string resources, and getToLong turns "yyyy-MM-dd HH:mm:ss" text into epoch
 * milliseconds. The other methods turn a count of seconds or milliseconds into clock-style text.
 * Every method is static and keeps no state.
 */
package com.lanvaren.bugu.utils;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 1
     * 时间转换为距今的时间描述
     *
     * @return String
     * 示例：刚刚 X秒前 X分钟前 X小时前 X天前 X月前 X年前 具体时间
     */
    public static String getRecentTimeSpanByNow(final long time) {
        final long now = System.currentTimeMillis();
        // A time in the future gives a negative span, which takes the first branch and gets the
        // same label as a span under one second.
        final long span = now - time;
        if (span < 1000) {
            return MyApplication.getContext().getString(R.string.just);
        } else if (span < 60000) {
            return String.format(Locale.getDefault(), "%d" + MyApplication.getContext().getString(R.string.second_before), span / 1000);
        } else if (span < 3600000) {
            return String.format(Locale.getDefault(), "%d" + MyApplication.getContext().getString(R.string.minutes_before), span / 60000);
        } else if (span < 86400000) {
            return String.format(Locale.getDefault(), "%d" + MyApplication.getContext().getString(R.string.hours_before), span / 3600000);
        } else if (span < 2592000000L) {// 30 * 86400 * 1000
            return String.format(Locale.getDefault(), "%d" + MyApplication.getContext().getString(R.string.day_before), span / 86400000);
        } else if (span < 31104000000L) {// 12 * 30 * 86400 * 1000
            return String.format(Locale.getDefault(), "%d" + MyApplication.getContext().getString(R.string.month_before), span / 2592000000L);
        } else if (span > 31104000000L) {
            return String.format(Locale.getDefault(), "%d" + MyApplication.getContext().getString(R.string.year_before), span / 31104000000L);//year
        } else {
            return String.format("%tF", time);
        }
    }

    /**
     * 2
     * 获取时间简装 例如 2018-04-01 12:59:59
     *
     * @param dateTime 2018-04-01 12:59:59
     * @return 2018-04-01 12:59:59 decode = 1522558799000L
     */
    public static long getToLong(String dateTime) throws Exception {
        // A new formatter is made on each call and uses the default time zone. Text that does not
        // match the pattern throws ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = sdf.parse(dateTime);
        return time.getTime();
    }

    /**
     * 3
     * 把秒数转换为时:分:秒格式
     */
    public static String secondsToFormat(String secondsStr) {
        // Non-numeric text throws NumberFormatException. No part is zero-padded: 45 gives "45",
        // 3725 gives "1:2:5", and 3605 gives "1:0:5", because a zero minute is kept once there are
        // hours.
        Integer seconds = Integer.parseInt(secondsStr);
        Integer hur = 0;
        Integer min = 0;
        Integer sec = 0;
        String hstr = "";
        if (seconds >= 60) {
            min = seconds / 60;
            sec = seconds % 60;
            if (min >= 60) {
                hur = min / 60;
                min = min % 60;
            }
        } else {
            sec = seconds;
        }
        if (hur > 0) {
            hstr = hur + ":";
        }
        if (min > 0) {
            hstr = hstr + min + ":";
        } else if (min == 0 && hur > 0) {
            hstr = hstr + min + ":";
        }
        hstr = hstr + sec;
        System.out.println(hstr);
        return hstr;
    }

    public static String timeConversion(int time) {
        int minute = 0;
        int second = 0;
        // Above one hour only the part within the hour is shown, as two-digit minutes and seconds.
        // For 3725, temp is 125, giving "02:05". For 125 the else branch runs and also gives
        // "02:05".
        int temp = time % 3600;
        if (time > 3600) {
            if (temp != 0) {
                if (temp > 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    }
                } else {
                    second = temp;
                }
            }
        } else {
            minute = time / 60;
            if (time % 60 != 0) {
                second = time % 60;
            }
        }
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    public static String timeConversionTwo(long time) {
        // Same layout as timeConversion, but the input is milliseconds, cut down to whole seconds
        // first, so 125999 ms gives "02:05".
        long totalSeconds = time / 1000;
        long minute = 0;
        long second = 0;
        long temp = totalSeconds % 3600;
        if (totalSeconds > 3600) {
            if (temp != 0) {
                if (temp > 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    }
                } else {
                    second = temp;
                }
            }
        } else {
            minute = totalSeconds / 60;
            if (totalSeconds % 60 != 0) {
                second = totalSeconds % 60;
            }
        }
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }
}
