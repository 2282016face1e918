/*
 * Forwards saveString to SPUtils, so the value can be read back with SPUtils.getString.
 */
package life.com.czc_jjq.util;

import android.content.Context;

/**
 * 存字符串：与 SPUtils 同一个文件。
 */
public class SPXinUtils {

    public static void saveString(Context context, String key, String value) {
        SPUtils.saveString(context, key, value);
    }
}
