/*
 * Reads and writes strings in the default SharedPreferences of the Context passed in.
 */
package life.com.czc_jjq.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 存取字符串：用应用的 SharedPreferences（与 SharedPreferencesUtil 同一个文件）。
 */
public class SPUtils {

    public static void saveString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getString right afterwards already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
