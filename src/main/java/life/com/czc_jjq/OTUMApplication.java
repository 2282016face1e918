/*
 * Sets sharing platform keys when the application object is constructed, then in onCreate stores
 * the application context statically and initializes the Umeng common SDK.
 */
package life.com.czc_jjq;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class OTUMApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context mContext;
    {
        //设置微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        //QQ空间
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    @Override
    public void onCreate() {
        mContext = getApplicationContext();

        /**
         * 初始化common库
         * 参数1:上下文，必须的参数,不能为空
         * 参数2:Appkey
         * 参数3:Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Callers get null if they run before onCreate.
     */
    public static Context getContext() {
        return mContext;
    }
}
