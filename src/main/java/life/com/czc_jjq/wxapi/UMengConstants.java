/*
 * Static constants holding the QQ app ID and key, the WeChat payment app ID and the WeChat secret.
 */
package life.com.czc_jjq.wxapi;

public class UMengConstants {

    //    QQ
    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_KEY = "YOUR_QQ_APP_KEY";

//    微信支付
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    //    微信
    public static final String WEIXIN_KEY = "YOUR_WECHAT_APP_SECRET";

}
