/*
 * Masks a number string by keeping a fixed count of leading and trailing characters and replacing
 * every character between them with '*'.
 */
package life.com.czc_jjq.util;

/**
 * 号码脱敏：保留首尾，中间用 * 代替。
 */
public class DigitUtil {

    /*** 身份证号：保留前 4 位和后 4 位*/
    public static String idCardHide(String idCard) {
        return hide(idCard, 4, 4);
    }

    /*** 手机号：保留前 3 位和后 4 位*/
    public static String phoneHide(String phone) {
        return hide(phone, 3, 4);
    }

    private static String hide(String s, int head, int tail) {
        // Null, and strings no longer than head+tail, are returned unchanged; for example, a
        // 7-character phone string is returned unmasked.
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        // Example: "12345678901" with head 3 and tail 4 keeps "123", adds 4 stars for indices 3 to
        // 6, then appends "8901", giving "123****8901".
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        sb.append(s.substring(s.length() - tail));
        return sb.toString();
    }
}
