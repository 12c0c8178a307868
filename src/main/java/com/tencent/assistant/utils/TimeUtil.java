/*
 * Formats times for display: durations as hour/minute/second text, epoch milliseconds as date
 * strings, and past timestamps as relative labels, plus checks of how many days a time lies before
 * local midnight. The date-pattern methods build a fresh SimpleDateFormat fixed to Asia/Shanghai
 * on each call. getCurrentDay, getTruncateTimeToday and the thread-local formatters use the device
 * default zone instead. getDownloadFinishDisplay chooses among the thread-local formatters by how
 * long ago the time was. Unit labels come from resources through the application singleton.
 */
package com.tencent.assistant.utils;

import android.content.Context;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil
{
    /**
     * All formatters made by getSimpleDateFormat use this zone.
     */
    private static final TimeZone TIMEZONE_SH = TimeZone.getTimeZone("Asia/Shanghai");
    
    public static String getLeftTime(long time)
    {
        Context ctx = AstApp.getInstance().getBaseContext();
        String leftTimeInfo = "";
        // Zero or negative gives 0 seconds, and any positive value under one second is shown as 1
        // second.
        if (time <= 0) {
            leftTimeInfo = String.valueOf(0) + ctx.getResources().getString(R.string.second);
        } else if (time < 1000) {
            leftTimeInfo = 1 + ctx.getResources().getString(R.string.second);
        } else {
            // From here on, time holds whole seconds.
            time = (int) (time / 1000);

            if (time < 60) {
                leftTimeInfo = String.valueOf(time) + ctx.getResources().getString(R.string.second);
            } else {
                // e.g. 125000 ms is 125 s, which shows as 2 minutes 5 seconds.
                int minutes = (int) (time / 60);

                if (minutes < 60) {
                    int seconds = (int) (time % 60);
                    leftTimeInfo = String.valueOf(minutes) + ctx.getResources().getString(R.string.minute)
                            + String.valueOf(seconds) + ctx.getResources().getString(R.string.second);
                } else {
                    // e.g. 3725 s is 1 hour with 125 s left, which shows as 1 hour 2 minutes 5
                    // seconds.
                    int hours = (int) (time / 3600);
                    int hoursleft = (int) (time % 3600);
                    minutes = hoursleft / 60;
                    int seconds = (int) ((time % 3600) % 60);
                    leftTimeInfo = String.valueOf(hours) + ctx.getResources().getString(R.string.hour)
                            + String.valueOf(minutes) + ctx.getResources().getString(R.string.minute)
                            + String.valueOf(seconds) + ctx.getResources().getString(R.string.second);
                }
            }
        }
        return leftTimeInfo;
    }

    // 显示当前日期和时间
    public static String getNowTime()
    {
        return getDateandSecondFromMillisecond(System.currentTimeMillis());
    }

    // 显示年月日时分秒
    public static String getDateandSecondFromMillisecond(long time)
    {
        // Replaces the default pattern of the fresh formatter. The long is boxed and accepted by
        // format as a Number.
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
    
    // 显示年份
    public static String getYearFromMillsecond(Long time)
    {
        // Null input returns null here and in the two formatters below.
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy");
        return sdf.format(time);
    }

    //显示年月日
    public static String getDateFromMillisecond(Long time)
    {
        if (time == null) {
            return null;
        }
        
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd");
        return sdf.format(time);
    }

    //显示月和日
    public static String getDateFromMillisecondMD(Long time)
    {
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = getSimpleDateFormat();
        sdf.applyPattern("MM-dd");
        return sdf.format(time);
    }
    
    public static final SimpleDateFormat getSimpleDateFormat()
    {
        // A new instance on each call, so changing its pattern cannot affect another caller.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.setTimeZone(TIMEZONE_SH);
        return sdf;
    }
    
    public static String getHMSDataFromMillisecond(long time)
    {
        // Works on whole seconds. 3725000 ms gives "01:02:05", 125000 gives "02:05", and 45000
        // gives 45 followed by the second text.
        time = time / 1000;
        int hour = (int) (time / 3600.00f);
        int min = (int) ((time - hour * 60 * 60) / 60.00f);
        int sec = (int) (time - hour * 60 * 60 - min * 60);
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else if (min > 0) {
            return String.format("%02d:%02d", min, sec);
        } else
            return sec + AstApp.getInstance().getBaseContext().getResources().getString(R.string.second);
    }

    /** * 判断给定毫秒表示的日期是否处于今天内 */
    public static boolean isInThisDay(long time)
    {
        return getDayFromCurrent(time) == 0;
    }
    
    public static boolean isInThisWeek(long time)
    {
        // Covers today and the six days before, and also any future time, since that maps to 0.
        return getDayFromCurrent(time) < 7;
    }
    
    public static boolean beforeAMonth(long time)
    {
        // True only from 31 on, i.e. more than 30 days before today's midnight.
        return getDayFromCurrent(time) > 30;
    }

    /**
     * 计算表示的日期距离今天的天数
     * 
     * @return 如果处于今天内，那么返回值为0，否则返回值为计算得到的天数
     */
    public static int getDayFromCurrent(long time)
    {
        // Any time after local midnight today, including a future one, is day 0. An earlier time
        // gives whole days before midnight plus one, so yesterday noon gives 1 and 36 hours before
        // midnight gives 2. Exactly midnight today gives 1.
        long todayTime = getTruncateTimeToday();
        if (time - todayTime > 0)
            return 0;
        else
            return (int) ((todayTime - time) / (1000f * 3600 * 24)) + 1;
    }

    /** 得到当前的日期 */
    public static String getCurrentDay()
    {
        Date date = new Date();
        // Eight digits, year then month then day, in the default zone rather than Asia/Shanghai.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getCurrentDayLogTest()
    {
        return "launche_time_log_" + getCurrentDay() + ".txt";
    }

    /**
     * 返回今天0点的时间戳
     */
    public static long getTruncateTimeToday()
    {
        // Starts from the current moment in the default zone, so "today" follows the device
        // setting.
        GregorianCalendar gCal = new GregorianCalendar();

        gCal.set(Calendar.HOUR_OF_DAY, 0);

        gCal.set(Calendar.MINUTE, 0);

        gCal.set(Calendar.SECOND, 0);

        gCal.set(Calendar.MILLISECOND, 0);

        return gCal.getTime().getTime();

    }

    /**
     * Each thread gets its own formatter on its first get(), so no SimpleDateFormat instance is
     * shared across threads.
     */
    private static ThreadLocal todayTimeFormat = new ThreadLocal() {
        protected Object initialValue()
        {
            return new SimpleDateFormat("HH:mm");
        }
    };
    private static ThreadLocal currentYearTimeFormat = new ThreadLocal() {
        protected Object initialValue()
        {
            return new SimpleDateFormat("MM-dd");
        }
    };
    private static ThreadLocal otherYearTimeFormat = new ThreadLocal() {
        protected Object initialValue()
        {
            return new SimpleDateFormat("yy-MM-dd");
        }
    };

    public static String getDownloadFinishDisplay(long finishTime)
    {
        String finishDisplay = "";
        // 0 means no finish time and yields an empty string.
        if (finishTime == 0) {
            finishDisplay = "";
        } else {
            long current = System.currentTimeMillis();
            long timePassed = current - finishTime;
            // A negative timePassed from a future finishTime also takes this first branch. Under
            // 30 minutes the text shows whole minutes, so 70 s shows 1.
            if (timePassed < 60 * 1000) {
                finishDisplay = "刚刚";
            } else if (timePassed < 30 * 60 * 1000) {
                finishDisplay = timePassed / (60 * 1000) + "分钟前";
            } else {
                Date currentDate = new Date(current);
                Date finishDate = new Date(finishTime);
                // Calendar fields are compared in the default zone. The same day shows HH:mm, the
                // same year shows MM-dd, and any other year shows yy-MM-dd.
                if (currentDate.getYear() == finishDate.getYear() && currentDate.getMonth() == finishDate.getMonth()
                        && currentDate.getDate() == finishDate.getDate()) {
                    //今天
                    finishDisplay = ((SimpleDateFormat)todayTimeFormat.get()).format(finishDate);
                } else if (currentDate.getYear() == finishDate.getYear()) {
                    //今年
                    finishDisplay = ((SimpleDateFormat)currentYearTimeFormat.get()).format(finishDate);
                } else {
                    finishDisplay = ((SimpleDateFormat)otherYearTimeFormat.get()).format(finishDate);
                }
            }
        }
        return finishDisplay;
    }
    
    
    public static void main(String[] args)
    {
        // Prints samples at 3 s, 70 s, 15 h, 35 days and 456 days back, covering the relative and
        // date branches.
        System.out.println(getDownloadFinishDisplay(System.currentTimeMillis() - 3 * 1 * 1000));
        System.out.println(getDownloadFinishDisplay(System.currentTimeMillis() - 70 * 1000));
        System.out.println(getDownloadFinishDisplay(System.currentTimeMillis() - 15 * 60 * 60 * 1000));
        System.out.println(getDownloadFinishDisplay(System.currentTimeMillis() - 35L * 24 * 60 * 60 * 1000));
        System.out.println(getDownloadFinishDisplay(System.currentTimeMillis() - 456L * 24 * 60 * 60 * 1000));
    }

}
