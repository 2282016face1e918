/*
 * Part of the stand-in for the app's PHP backend (stubs/server): coupons and messages. Hotel/CouponList gives the
 * session user's coupons (t 1: unused, unexpired ones as "coupon" and "stack"; t 2: the expired ones as one list),
 * Hotel/SystemNews and Hotel/ActivityNews the messages. State lives in Accounts.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Accounts.*;
import static stubserver.Server.o;
import static stubserver.Server.res;

public class CouponApi {
    public static void register(Map<String, Api> routes) {
        routes.put("Hotel/CouponList", guard(CouponApi::couponList));
        routes.put("Hotel/SystemNews", guard(CouponApi::systemNews));
        routes.put("Hotel/ActivityNews", guard(CouponApi::activityNews));
    }

    static Object couponList(Req r) {
        User u = user(r);
        if (u == null) return res(0, "请先登录");
        boolean old = r.p("t").equals("2");
        List<Object> coupon = new ArrayList<Object>(), stack = new ArrayList<Object>(), expired = new ArrayList<Object>();
        for (Coupon c : db.coupons) {
            if (!c.user.equals(u.id) || c.used) continue;
            Map<String, Object> row = o("id", c.id, "cid", c.cid, "price", c.price,
                    "make_time", c.make_time, "end_time", c.end_time);
            if (expired(c)) {
                expired.add(row);
            } else if (c.cid.equals("1")) {
                stack.add(row);
            } else {
                coupon.add(row);
            }
        }
        return old ? res(1, "ok", expired) : res(1, "ok", o("coupon", coupon, "stack", stack));
    }

    /** Messages for everyone and the session user's own (order news), newest first. */
    static Object systemNews(Req r) {
        User u = user(r);
        List<Object> list = new ArrayList<Object>();
        for (SystemMsg m : db.system) {
            if (m.user == null || (u != null && m.user.equals(u.id))) {
                list.add(o("time", m.time, "title", m.title, "text", m.text));
            }
        }
        Collections.reverse(list);
        return res(1, "ok", list);
    }

    static Object activityNews(Req r) {
        List<Object> list = new ArrayList<Object>();
        for (ActivityMsg m : db.activity) {
            list.add(o("title", m.title, "desc", m.desc, "path", m.path));
        }
        return res(1, "ok", list);
    }
}
