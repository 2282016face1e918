/*
 * Validates an ID number by applying its rules in order and returning false at the first one that
 * fails: length and characters, the check code for 18-character numbers, the two-digit area
 * prefix, and finally a strictly parsed birth date that must not be in the future. A 15-digit
 * number gets "19" put before its six-digit date so that it passes through the same date check.
 */
package life.com.czc_jjq.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验（15 位或 18 位）：长度与字符、地区码（前两位为省级行政区代码）、出生日期（有效且不晚于今天）、
 * 18 位号码的校验码（GB 11643）。
 */
public class IDCard {

    /*** 省级行政区代码（号码前两位）*/
    private static final String[] AREA_CODES = {
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"};

    /*** 前 17 位的加权因子*/
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /*** 加权和除以 11 的余数对应的校验码*/
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return 号码有效时为 true；出生日期不是有效日期时为 false
     * @throws ParseException 调用方按此捕获；日期无效时本方法返回 false，不抛出
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return false;
        }
        String birth;
        if (idCard.length() == 15) {
            if (!isDigits(idCard)) {
                return false;
            }
            // In 15-digit numbers, positions 6 to 11 hold yyMMdd, so "800101" becomes "19800101".
            birth = "19" + idCard.substring(6, 12);
        } else if (idCard.length() == 18) {
            String first17 = idCard.substring(0, 17);
            // Upper-casing the last character lets a lowercase x count as the check code X.
            char last = Character.toUpperCase(idCard.charAt(17));
            if (!isDigits(first17) || !(Character.isDigit(last) || last == 'X')) {
                return false;
            }
            // In 18-character numbers, positions 6 to 13 hold yyyyMMdd.
            birth = idCard.substring(6, 14);
            // checkCode indexes CHECK_CODES with the weighted sum mod 11: a remainder of 0 gives
            // '1', and 2 gives 'X'.
            if (checkCode(first17) != last) {
                return false;
            }
        } else {
            return false;
        }
        if (!isArea(idCard.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        // Parsing with a ParsePosition returns null on failure instead of throwing, so an invalid
        // date ends in false rather than a ParseException.
        Date date = format.parse(birth, new ParsePosition(0));
        // Formatting the date back and comparing it with the input rejects anything the strict
        // parser accepted only in part or in another form, so only an exact date such as 19800101
        // passes.
        if (date == null || !format.format(date).equals(birth)) {
            return false;
        }
        // The birth date parses to midnight, so a number whose birth date is today still passes.
        return !date.after(new Date());
    }

    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The 17 characters were already checked to be digits, so each term is a digit from 0
            // to 9 times its weight.
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isArea(String code) {
        for (String area : AREA_CODES) {
            if (area.equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
