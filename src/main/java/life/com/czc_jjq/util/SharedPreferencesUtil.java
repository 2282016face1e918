/*
 * Gives static access, without a Context, to the default SharedPreferences, looking them up
 * through OTUMApplication.getContext() on every call.
 */
package life.com.czc_jjq.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import life.com.czc_jjq.OTUMApplication;

/**
 * 存取字符串（无需传 Context）：用应用的 SharedPreferences，Context 取自 OTUMApplication.getContext()。
 * 没有保存过的键读出 ""。
 */
public class SharedPreferencesUtil {

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(OTUMApplication.getContext());
    }

    public static String getMsg(String key) {
        return getSp().getString(key, "");
    }

    public static void setMsg(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /*** 保存登录状态*/
    public static void setLogin(boolean login) {
        // "login" is stored as a boolean, so it must be read with getBoolean; reading that key
        // through getMsg's getString would throw ClassCastException.
        getSp().edit().putBoolean("login", login).apply();
    }
}
