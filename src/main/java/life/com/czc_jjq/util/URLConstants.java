package life.com.czc_jjq.util;

public class URLConstants {

	public static final String HOST = "http://203.0.113.10/index.php/Home/";

	public final static String NEAR_SERVICE_INFO = "http://api.example/index.php/Api/Hotel/HomeHotelList";
	public final static String SHOWYE_LIEBIAO = "http://api.example/index.php/Api/Hotel/HotelListHome";
	public final static String KAI_PIAN_XIAN_SHI = "http://api.example/index.php/Api/Hotel/HomeCardInfo";
	public final static String HUO_QU_YAN_ZHENG_MA = "http://api.example/index.php/Api/User/get_sms";
	public final static String PAN_DUAN_YAN_ZHENG_MA = "http://api.example/index.php/Api/User/inspect_sms";
	public final static String SHOUJI_DENGLU = "http://api.example/index.php/Api/User/sigin_in";
	public final static String TUICHU_DENGLU = "http://api.example/index.php/Api/User/LogOut";
	public final static String WEIXIN_DENGLU = "http://api.example/index.php/Api/User/wechat_login";
	public final static String QQ_DENGLU = "http://api.example/index.php/Api/User/qq_login";
	public final static String ZHANGHAO_MIMA_DENGLU = "http://api.example/index.php/Api/User/default_login";
	public final static String WEIXIN_ZHIFU = "http://api.example/index.php/Api/WechatPay/actionPays";
	public final static String YI_JIAN_DING_FANG = "http://api.example/index.php/Api/Hotel/OneForAll";
	public final static String TI_JIAO_DING_DAN = "http://api.example/index.php/Api/Hotel/SubmitOrder";
	public final static String QUXIAO_DINGDAN = "http://api.example/index.php/Api/Hotel/CancleOrder";
	public final static String DING_DAN_LIE_BIAO = "http://api.example/index.php/Api/Hotel/OrderList";
	public final static String DING_DAN_XIANG_QIANG = "http://api.example/index.php/Api/Hotel/OrderInfo";
	public final static String JIUDIAN_YU_DING = "http://api.example/index.php/Api/Hotel/reserve";
	public final static String TUI_YAJIN = "http://api.example/index.php/Api/Pay/ReturnPay";
	public final static String JIUDIAN_SHAIXUAN = "http://api.example/index.php/Api/Hotel/ChangeTimeForHotel";
	public final static String GEREN_ZILIAO = "http://api.example/index.php/Api/User/SettingMe";
	public final static String ZHIFUBAO_ZHIFU = "http://api.example/index.php/Api/Pay/AlipayGetNoneStr";
	public final static String FANGWU_XIANGQING = "http://api.example/index.php/Api/Hotel/ReserveHotelInfo";
	public final static String JIU_DIAN_TU_PIAN = "http://api.example/index.php/Api/Hotel/HotelPicture";
	public final static String JIU_DIAN_XIANG_QING = "http://api.example/index.php/Api/Hotel/HotelInfo";

	public final static String SHEZHI_NEIRONG = "http://api.example/index.php/Api/User/SetUpList";
	public final static String SHEZHI_WEIXINBANGDING = "http://api.example/index.php/Api/User/bind_wechat";
	public final static String SHEZHI_QQBANGDING = "http://api.example/index.php/Api/User/bind_qq";
	public final static String SHOUJI_SHIFOU_BEI_BANGDING = "http://api.example/index.php/Api/User/IsSigin";
	public final static String SHOUJI_WANGCHENG_HUANBANG = "http://api.example/index.php/Api/User/bind_mobile_sms";
	public final static String XIU_GAI_MI_MA = "http://api.example/index.php/Api/User/update_pass";
	public final static String WEI_QQ_BANGDING = "http://api.example/index.php/Api/User/QWBindMobile";

	public final static String YIJIAN_FANKUI = "http://api.example/index.php/Api/User/MsgBad";
	public final static String HUODONG_XIAOXI = "http://api.example/index.php/Api/Hotel/ActivityNews";
	public final static String XITONG_XIAOXI = "http://api.example/index.php/Api/Hotel/SystemNews";
	public final static String YOU_HUI_JUAN = "http://api.example/index.php/Api/Hotel/CouponList";
	public final static String BANBEN_JIANCE = "http://api.example/index.php/Api/User/edition";

	public final static String PAO_MA_DENG = "http://api.example/Api/User/InviteNowData";
	public final static String SANJILIANDONG = "http://api.example/Api/Hotel/WangChen";
	public final static String GE_REN_SHIMINGZHI = "http://api.example/index.php/Api/User/user_true_low";
	public final static String CHANG_LIAN_XI_LOOK = "http://api.example/index.php/Api/User/GetUsuallyMan";
	public final static String SHANCHU_LIANXIREN = "http://api.example/index.php/Api/User/DelUsuallyMan";
	public final static String BAO_CUN_LIANXIREN = "http://api.example/index.php/Api/User/SaveUsuallyMan";
	public final static String SHANCHU_DINGDAN = "http://api.example/index.php/Api/Hotel/DelOrder";
	public final static String PANDUAN_DENGLU = "http://api.example/index.php/Api/User/IsSeLoginNow";
	public final static String FENXIANG_JIEKOU = "http://api.example/Api/User/GetH5List";

}
