package life.com.czc_jjq.activity;

/**
 * 预订页(午夜房): 与 YuDingActivity1 相同(同样的 hotel_id、type、Begin、Long), 只是标题不同;
 * 上一页传入的时长是 12 小时(43200 秒)。
 */
public class YuDingActivity2 extends YuDingActivity1 {

    @Override
    protected String getBiaoti() {
        return "午夜房预订";
    }
}
