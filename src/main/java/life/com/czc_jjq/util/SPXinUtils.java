package life.com.czc_jjq.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 存字符串：用应用的 SharedPreferences（与 SharedPreferencesUtil 同一个文件）。
 */
public class SPXinUtils {

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
