/*
 * Turns a "yyyy-MM-dd" birthday string into a whole-years age string ending in "周岁啦！".
 * BirthdayToAge first calls stringToInt, which parses the text through stringToDate and leaves the
 * year, month and day in static fields. It then compares those fields with today's date. Because
 * the parts pass through fields shared by every call, the parse must run before the comparison
 * within the same call.
 */
package com.lanvaren.bugu.utils;

import com.blankj.utilcode.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayToAgeUtil {

    private static String birthday = null; //保存生日
    private static int year = 0; //保存年份
    private static int month = 0; //保存月份
    private static int day = 0; //保存日
    private static int age = 0; //保存岁数
    private static String ageStr = null; //需要返回的岁数字符串

    //生日转换
    public static String BirthdayToAge(String time) {

        birthday = time;
        stringToInt(time, "yyyy-MM-dd");

        //用来得到当前的一些时间日期信息的
        Calendar cal = Calendar.getInstance();
        //从Calendar中获取年月日
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = (cal.get(Calendar.MONTH) + 1);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        LogUtils.d("yearNow：" + yearNow);
        LogUtils.d("monthNow：" + monthNow);
        LogUtils.d("dayNow：" + dayNow);

        //计算岁数
        int yearMinus = yearNow - year; //当前年份减生日年份 岁数
        int monthMinus = monthNow - month; //当前月份减生日月份
        int dayMinus = dayNow - day; //当前日减生日日份

        // Start from the year difference and take one off when this year's birthday is still
        // ahead. For a birthday on day 20 of month 5, checked on day 10 of month 5 with a year
        // difference of 24, monthMinus is 0 and dayMinus is -10, so the age is 23.
        age = yearMinus;

        // A birth year equal to or later than the current year gives 0.
        if (yearMinus <= 0) {
            //如果输入的生日年份不小于当前年份
            age = 0;
            ageStr = String.valueOf(age) + "周岁啦！";
        } else {
            if (monthMinus < 0) {
                age = yearMinus - 1;
            } else {
                if (monthMinus == 0) {
                    if (dayMinus < 0) {
                        age = yearMinus - 1;
                    }
                }
            }
            ageStr = String.valueOf(age) + "周岁啦！";
        }
        return ageStr;
    }

    //获取一个日期
    private static Date stringToDate(String strTime, String formatType) {

        LogUtils.d("进入stringToDate");

        SimpleDateFormat formatter;
        try {
            formatter = new SimpleDateFormat(formatType);
            return formatter.parse(strTime);
        } catch (Exception e) {
            // Any parse error, including a bad pattern, yields null, which stringToInt treats as
            // today.
            return null;
        }
    }

    //解析日期并保存年月日
    private static void stringToInt(String strTime, String formatType){

        LogUtils.d("进入stringToLong");

        try {
            Calendar calendar = Calendar.getInstance();
            Date date = stringToDate(strTime, formatType); // 调用上面的stringToDate（）方法
            // 解析失败时保留今天的日期, 岁数为0, 不沿用上一次的年月日
            if (date != null) {
                calendar.setTime(date);
            }

            LogUtils.d("调用stringToDate()获得的date：" + date);

            year = calendar.get(Calendar.YEAR);
            //获取月份，0表示1月份
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            LogUtils.d("Exception：" + e);
        }
    }
}
