package life.com.czc_jjq.db;

import android.content.Context;

/**
 * 用户信息的本地存取。调用方（Chang_Activity）只构造它，不调用任何方法。
 */
public class Z_UserInfoDao {

    public Z_UserInfoDao(Context context) {
    }
}
