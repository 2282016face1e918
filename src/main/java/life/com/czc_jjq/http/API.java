/*
 * Builds a string map of form fields for two hotel endpoints and passes it, with the caller's
 * callback, to Okhttp.post, which sends the request and reports back. HomeHotelList takes
 * coordinates as arguments, while AllSerch reads "lat" and "lng" from SharedPreferencesUtil at
 * call time, so those keys must be saved before searching.
 */
package life.com.czc_jjq.http;

import java.util.HashMap;
import java.util.Map;

import life.com.czc_jjq.api.Okhttp;
import life.com.czc_jjq.util.SharedPreferencesUtil;

public class API {


    /**
     * 首页推荐酒店
     */
    public static void HomeHotelList(String lng, String lat,
                                     Okhttp.Objectcallback handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("lng", lng);
        map.put("lat", lat);
        Okhttp.post("https://api.example/index.php/Api/Hotel/HomeHotelList", map, handler);

    }

    /**
     * 首页搜索酒店
     */
    public static void AllSerch(String keyword,
                                Okhttp.Objectcallback handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", keyword);
        map.put("lat", SharedPreferencesUtil.getMsg("lat"));
        map.put("lng", SharedPreferencesUtil.getMsg("lng"));
        Okhttp.post("https://api.example/index.php/Api/Hotel/AllSerch", map, handler);
    }


}
