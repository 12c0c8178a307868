/*
 * Static helpers that turn strings and numbers into display text and back: removing whitespace,
 * shortening large counts with a unit and suffix, joining and splitting comma lists, and parsing
 * numbers with a fallback. getDownloadNum and getSpeed read resource strings through the
 * application singleton, so they need that instance to exist. The methods share no mutable state,
 * and the one field is a fixed table of suffix resource ids that getDownloadNum indexes.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil
{
    /**
     * getDownloadNum indexes this with fix modulo 3, so fix 0 picks the first entry and 4 picks
     * the second. A negative fix that is not a multiple of 3 gives a negative index and throws.
     */
    private static int[] downloadfixs = {R.string.download, R.string.update, R.string.empty_string};

    /**
     * 去除字符串的所有空白符号，注意包含空白字符，制表符等。
     */
    public static String replaceBlank(String str)
    {
        String dest = null;
        // Null input returns null rather than an empty string.
        if (str == null) {
            return dest;
        } else {
            // \s* can match empty text, but replacing an empty match with empty text changes
            // nothing. Every run of whitespace, including tabs and line breaks, is removed, so "a
            // b\tc\n" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            return dest;
        }
    }

    // 转义字符串显示成 1.5万之类的字符串
    public static String getDownloadNum(long length, int fix)
    {
        double len = 0;
        DecimalFormat df = null;
        // Negative counts yield null, so callers must handle a null result.
        if (length < 0)
            return null;
        StringBuilder ab = new StringBuilder();
        StringBuilder ad = new StringBuilder();

        // The value is scaled by its size. 8500 prints "8500", 15000 prints "1.5" with the
        // ten_thousnd unit, 250000 prints "25" with that unit, and 150000000 prints "1.5" with the
        // one_hundred_million unit.
        if (length < 10000) {
            len = (double) length;
            df = new DecimalFormat("#0");
            ab.append(AstApp.getInstance().getString(R.string.bout));
        } else if (length < 100000) {
            len = (double) length / 10000;
            df = new DecimalFormat("#0.0");
            ab.append(AstApp.getInstance().getString(R.string.ten_thousnd));
        } else if (length < 100000000) {
            // This is long division, so it truncates before formatting and 259999 shows as 25.
            len = length / 10000;
            df = new DecimalFormat("#0");
            ab.append(AstApp.getInstance().getString(R.string.ten_thousnd));
        } else if (length < 1000000000) {
            len = (double) length / (100000000);
            df = new DecimalFormat("#0.0");
            ab.append(AstApp.getInstance().getString(R.string.one_hundred_million));
        } else {
            len = length / (100000000);
            df = new DecimalFormat("#0");
            ab.append(AstApp.getInstance().getString(R.string.one_hundred_million));
        }

        // The unit text comes first in ab, then the suffix chosen by fix.
        ab.append(AstApp.getInstance().getString(downloadfixs[fix % downloadfixs.length]));

        // The formatted number is placed before the unit and suffix.
        return ad.append(df.format(len)).append(ab).toString();
    }

    public static String List2String(List<String> list)
    {
        // Each item is followed by a comma, the last one included, so ["a","b"] gives "a,b," and
        // an empty list gives "". A null list throws.
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            sb.append(item + ",");
        }
        return sb.toString();
    }

    public static ArrayList<String> String2List(String values)
    {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(values)) {
            // split drops trailing empty pieces, and the check below skips inner ones. "a,,b,"
            // therefore gives [a, b], which undoes List2String for items without commas.
            String[] itemArray = values.split(",");
            for (int i = 0; i < itemArray.length; i++) {
                String string = itemArray[i];
                if (!TextUtils.isEmpty(string)) {
                    list.add(string);
                }
            }
        }
        return list;
    }

    public static boolean listStringNotNull(List<String> list)
    {
        // Only the first element is checked, so a list whose first item is empty counts as empty
        // even if later items are not.
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
            return true;
        }
        return false;
    }

    public static String getSpeed(double speed)
    {
        // Rounds to the nearest whole number, e.g. 12.5 becomes 13, before the speed unit text is
        // appended.
        long tempSpeed = Math.round(speed);
        String downSpeed = tempSpeed + AstApp.getInstance().getString(R.string.down_page_speed_unit);
        return downSpeed;
    }

    public static boolean isStringEqual(String string1, String string2)
    {
        if (string1 == null && string2 == null)
            return true;
        // Two nulls are equal, and a null never equals a non-null.
        if (string1 != null && string1.equals(string2))
            return true;
        return false;
    }
    
    public static long parseLongValue(String value)
    {
        long result = 0;

        try
        {
            // Any failure, including null or "12a", gives 0, so a bad input looks the same as a
            // real zero.
            result = Long.parseLong(value);
        } catch (Exception e)
        {
            result = 0;
        }
        return result;
    }

    public static int parseIntValue(String value)
    {
        return parseIntValue(value, 0);
    }
    
    public static int parseIntValue(String value, int defaultValue)
    {
        int result = 0;

        try
        {
            // Falls back to defaultValue on any failure, e.g. "abc" or "3000000000", which is out
            // of int range.
            result = Integer.parseInt(value);
        } catch (Exception e)
        {
            result = defaultValue;
        }
        return result;
    }

    public static String parseSlotId(int id)
    {
        if(id < 0){
            return "000";
        }
        // Pads to at least three digits: 7 becomes "007" and 1234 stays "1234". Negatives were
        // already mapped to "000" above.
        return String.format("%03d", id);
    }
}
