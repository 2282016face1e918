/*
 * Holds absolute endpoint URLs as compile-time string constants, so callers can pass them straight
 * to the HTTP layer without joining paths. Each constant after HOST spells out its full address
 * and is not built from HOST. HOST points at a different server under a Home/ path, while the rest
 * use HTTPS and Api/ controller paths.
 */
package life.com.czc_jjq.util;

public class URLConstants {

	/**
	 * This is the only constant here served over plain HTTP. It ends with a slash, so appending a
	 * relative path such as User/Info gives Home/User/Info with exactly one separator.
	 */
	public static final String HOST = "http://203.0.113.10/index.php/Home/";

	/**
	 * This is the same address that API.HomeHotelList posts to with its own literal, so changing
	 * this value alone does not move that request.
	 */
	public final static String NEAR_SERVICE_INFO = "https://api.example/index.php/Api/Hotel/HomeHotelList";
	/**
	 * The last path segment picks the action on the Hotel or User controller. These are static
	 * final String literals, so Java inlines them into callers at compile time, and a changed
	 * value only reaches callers once they are recompiled.
	 */
	public final static String SHOWYE_LIEBIAO = "https://api.example/index.php/Api/Hotel/HotelListHome";
	public final static String KAI_PIAN_XIAN_SHI = "https://api.example/index.php/Api/Hotel/HomeCardInfo";
	public final static String HUO_QU_YAN_ZHENG_MA = "https://api.example/index.php/Api/User/get_sms";
	public final static String PAN_DUAN_YAN_ZHENG_MA = "https://api.example/index.php/Api/User/inspect_sms";
	public final static String SHOUJI_DENGLU = "https://api.example/index.php/Api/User/sigin_in";
	public final static String TUICHU_DENGLU = "https://api.example/index.php/Api/User/LogOut";
	public final static String WEIXIN_DENGLU = "https://api.example/index.php/Api/User/wechat_login";
	public final static String QQ_DENGLU = "https://api.example/index.php/Api/User/qq_login";
	public final static String ZHANGHAO_MIMA_DENGLU = "https://api.example/index.php/Api/User/default_login";
	/**
	 * Payment actions sit under the WechatPay and Pay controllers rather than Hotel or User, which
	 * matters when the server routes are reorganised.
	 */
	public final static String WEIXIN_ZHIFU = "https://api.example/index.php/Api/WechatPay/actionPays";
	public final static String YI_JIAN_DING_FANG = "https://api.example/index.php/Api/Hotel/OneForAll";
	public final static String TI_JIAO_DING_DAN = "https://api.example/index.php/Api/Hotel/SubmitOrder";
	public final static String QUXIAO_DINGDAN = "https://api.example/index.php/Api/Hotel/CancleOrder";
	public final static String DING_DAN_LIE_BIAO = "https://api.example/index.php/Api/Hotel/OrderList";
	public final static String DING_DAN_XIANG_QIANG = "https://api.example/index.php/Api/Hotel/OrderInfo";
	public final static String JIUDIAN_YU_DING = "https://api.example/index.php/Api/Hotel/reserve";
	public final static String TUI_YAJIN = "https://api.example/index.php/Api/Pay/ReturnPay";
	public final static String JIUDIAN_SHAIXUAN = "https://api.example/index.php/Api/Hotel/ChangeTimeForHotel";
	public final static String GEREN_ZILIAO = "https://api.example/index.php/Api/User/SettingMe";
	public final static String ZHIFUBAO_ZHIFU = "https://api.example/index.php/Api/Pay/AlipayGetNoneStr";
	public final static String FANGWU_XIANGQING = "https://api.example/index.php/Api/Hotel/ReserveHotelInfo";
	public final static String JIU_DIAN_TU_PIAN = "https://api.example/index.php/Api/Hotel/HotelPicture";
	public final static String JIU_DIAN_XIANG_QING = "https://api.example/index.php/Api/Hotel/HotelInfo";

	/**
	 * These account settings and binding actions all live on the User controller.
	 */
	public final static String SHEZHI_NEIRONG = "https://api.example/index.php/Api/User/SetUpList";
	public final static String SHEZHI_WEIXINBANGDING = "https://api.example/index.php/Api/User/bind_wechat";
	public final static String SHEZHI_QQBANGDING = "https://api.example/index.php/Api/User/bind_qq";
	public final static String SHOUJI_SHIFOU_BEI_BANGDING = "https://api.example/index.php/Api/User/IsSigin";
	public final static String SHOUJI_WANGCHENG_HUANBANG = "https://api.example/index.php/Api/User/bind_mobile_sms";
	public final static String XIU_GAI_MI_MA = "https://api.example/index.php/Api/User/update_pass";
	public final static String WEI_QQ_BANGDING = "https://api.example/index.php/Api/User/QWBindMobile";

	/**
	 * User and Hotel actions are mixed in this group; only the controller segment of each URL
	 * tells which one serves it.
	 */
	public final static String YIJIAN_FANKUI = "https://api.example/index.php/Api/User/MsgBad";
	public final static String HUODONG_XIAOXI = "https://api.example/index.php/Api/Hotel/ActivityNews";
	public final static String XITONG_XIAOXI = "https://api.example/index.php/Api/Hotel/SystemNews";
	public final static String YOU_HUI_JUAN = "https://api.example/index.php/Api/Hotel/CouponList";
	public final static String BANBEN_JIANCE = "https://api.example/index.php/Api/User/edition";

	/**
	 * These three paths go straight from the host to Api/ with no index.php segment, unlike every
	 * other constant here, so a shared prefix ending in index.php cannot be substituted for them.
	 */
	public final static String PAO_MA_DENG = "https://api.example/Api/User/InviteNowData";
	public final static String SANJILIANDONG = "https://api.example/Api/Hotel/WangChen";
	/**
	 * This group goes back to the index.php/Api form used by the earlier constants.
	 */
	public final static String GE_REN_SHIMINGZHI = "https://api.example/index.php/Api/User/user_true_low";
	public final static String CHANG_LIAN_XI_LOOK = "https://api.example/index.php/Api/User/GetUsuallyMan";
	public final static String SHANCHU_LIANXIREN = "https://api.example/index.php/Api/User/DelUsuallyMan";
	public final static String BAO_CUN_LIANXIREN = "https://api.example/index.php/Api/User/SaveUsuallyMan";
	public final static String SHANCHU_DINGDAN = "https://api.example/index.php/Api/Hotel/DelOrder";
	public final static String PANDUAN_DENGLU = "https://api.example/index.php/Api/User/IsSeLoginNow";
	/**
	 * Like the two constants at the top of its group, this one omits index.php.
	 */
	public final static String FENXIANG_JIEKOU = "https://api.example/Api/User/GetH5List";

}
