/*
 * Part of the stand-in for the app's PHP backend (stubs/server): booking, orders and payment. Hotel/reserve prices a
 * room for a slot, Hotel/SubmitOrder makes an unpaid order (coupons taken off, the slot booked in Store), the order
 * list and detail, cancel, delete and the deposit refund. Payment is billing: the pay calls always answer that the
 * order is not paid. An unpaid order left past its pay-by time becomes "11" (cancelled), its slot and coupons given back.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.Accounts.*;
import static stubserver.Server.o;
import static stubserver.Server.res;

public class OrderApi {
    static final List<String> PAID = Arrays.asList("5", "6", "8", "9", "10");

    public static void register(Map<String, Api> routes) {
        for (Order o : db.orders) {
            o.start = parse("yyyy-MM-dd HH:mm", when(o.begin));
            o.created = when(o.created);
            o.order_id = fmt("yyyyMMddHHmmss", parse("yyyy-MM-dd HH:mm:ss", o.created)) + o.oid;
            o.roomprice = String.valueOf(price(Store.room(o.room_id), o.start, o.len));
            o.yajin = db.deposit;
            o.price = money(new BigDecimal(o.roomprice).add(new BigDecimal(o.yajin)));
            if (o.status.equals("5") || o.status.equals("6")) Store.book(o.room_id, o.start, o.start + o.len);
        }
        routes.put("Hotel/reserve", guard(OrderApi::reserve));
        routes.put("Hotel/SubmitOrder", guard(OrderApi::submit));
        routes.put("Hotel/OrderList", guard(OrderApi::list));
        routes.put("Hotel/OrderInfo", guard(OrderApi::info));
        routes.put("Hotel/CancleOrder", guard(OrderApi::cancel));
        routes.put("Hotel/DelOrder", guard(OrderApi::delete));
        routes.put("Pay/ReturnPay", guard(OrderApi::refundDeposit));
        routes.put("WechatPay/actionPays", guard(OrderApi::pay));
        routes.put("Pay/AlipayGetNoneStr", guard(OrderApi::pay));
    }

    /** "±N HH:mm[:ss]" (N days from today, as the data file writes its orders' times) as a date; others unchanged. */
    static String when(String s) {
        if (!s.matches("[+-]\\d+ .*")) return s;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(s.substring(s.charAt(0) == '+' ? 1 : 0, s.indexOf(' '))));
        return fmt("yyyy-MM-dd", c.getTimeInMillis() / 1000) + s.substring(s.indexOf(' '));
    }

    /** A stay that runs past midnight is a night (午夜房, from 22:00): night_price; others day_price per hour begun. */
    static int price(JsonObject room, long start, long len) {
        return night(start, len) ? room.get("night_price").getAsInt() : Store.hourlyPrice(room, len);
    }

    static boolean night(long start, long len) {
        return !fmt("yyyy-MM-dd", start).equals(fmt("yyyy-MM-dd", start + len - 1));
    }

    /** Checks HotelId, type (the room's typeid), time (Unix seconds), long (seconds); null when the slot can be booked. */
    static String refusal(Req r) {
        JsonObject room = Store.room(r.p("type"));
        if (room == null || !room.get("hotel_id").getAsString().equals(r.p("HotelId"))) return "没有该房间";
        if (!r.p("time").matches("\\d+") || !r.p("long").matches("[1-9]\\d*")) return "时间不正确";
        long start = Long.parseLong(r.p("time")), len = Long.parseLong(r.p("long"));
        if (start + len <= now()) return "该时段已过";
        if (night(start, len) && room.get("night_price").getAsInt() <= 0) return "该房间没有午夜房";
        if (!Store.isFree(room.get("id").getAsString(), start, start + len)) return "该时段已满";
        return null;
    }

    /** The slot's room and price: data {title (the hotel's), tname (the room's), beginstr, endstr, price, yajin}. */
    static Object reserve(Req r) {
        String no = refusal(r);
        if (no != null) return res(0, no);
        JsonObject room = Store.room(r.p("type"));
        long start = Long.parseLong(r.p("time")), len = Long.parseLong(r.p("long"));
        return res(1, "ok", o("title", s(Store.hotel(r.p("HotelId")), "title"), "tname", s(room, "title"),
                "beginstr", fmt("MM-dd HH:mm", start), "endstr", endText(start, len),
                "price", String.valueOf(price(room, start, len)), "yajin", db.deposit));
    }

    /**
     * As reserve, plus the guest's name and tel, idid (the chosen coupon's id, "" for none; cid, its kind, is sent too)
     * and stack (stackable coupon ids, comma-separated). price = the room price less the coupon (cid 2: that many
     * tenths of it; cid 3: an amount) less the stackable coupons, not below 0, plus the deposit. Answers the new order
     * as a list row; its coupons are then used.
     */
    static Object submit(Req r) {
        User u = user(r);
        if (u == null) return res(0, "请先登录");
        String no = refusal(r);
        if (no != null) return res(0, no);
        boolean hasOne = !r.p("idid").isEmpty();
        List<Coupon> used = new ArrayList<Coupon>();
        if (hasOne) used.add(usableCoupon(u, r.p("idid")));
        for (String id : new LinkedHashSet<String>(Arrays.asList(r.p("stack").split(",")))) {
            if (!id.trim().isEmpty()) used.add(usableCoupon(u, id.trim()));
        }
        JsonObject room = Store.room(r.p("type"));
        Order o = new Order();
        o.start = Long.parseLong(r.p("time"));
        o.len = Long.parseLong(r.p("long"));
        o.roomprice = String.valueOf(price(room, o.start, o.len));
        BigDecimal pay = new BigDecimal(o.roomprice);
        for (int i = 0; i < used.size(); i++) {
            Coupon c = used.get(i);
            boolean stackable = !(hasOne && i == 0);
            if (c == null || c.cid.equals("1") != stackable) return res(0, "优惠券不可用");
            BigDecimal v = new BigDecimal(c.price);
            pay = c.cid.equals("2") ? pay.multiply(v).divide(BigDecimal.TEN) : pay.subtract(v);
        }
        o.oid = nextId();
        o.order_id = fmt("yyyyMMddHHmmss", now()) + o.oid;
        o.user = u.id;
        o.hotel_id = r.p("HotelId");
        o.room_id = s(room, "id");
        o.status = "2";
        o.created = fmt("yyyy-MM-dd HH:mm:ss", now());
        o.payby = now() + db.payMinutes * 60;
        o.live_user = r.p("name");
        o.phone = r.p("tel");
        o.yajin = db.deposit;
        o.price = money(pay.max(BigDecimal.ZERO).add(new BigDecimal(o.yajin)));
        for (Coupon c : used) {
            c.used = true;
            o.coupons.add(c.id);
        }
        db.orders.add(o);
        Store.book(o.room_id, o.start, o.start + o.len);
        tell(u, "订单已提交", "您的订单" + o.order_id + "已提交，请在" + db.payMinutes + "分钟内完成支付。");
        return res(1, "下单成功", row(o));
    }

    /** The session user's orders, the latest made first. */
    static Object list(Req r) {
        User u = user(r);
        if (u == null) return res(0, "请先登录");
        expire();
        List<Order> mine = new ArrayList<Order>();
        for (Order o : db.orders) {
            if (o.user.equals(u.id) && !o.deleted) mine.add(o);
        }
        Collections.sort(mine, (a, b) -> b.created.compareTo(a.created));
        List<Object> rows = new ArrayList<Object>();
        for (Order o : mine) rows.add(row(o));
        return res(1, "ok", rows);
    }

    /** oid → the order's detail. */
    static Object info(Req r) {
        Order o = mine(r, "oid");
        if (o == null) return res(0, "没有该订单");
        JsonObject hotel = Store.hotel(o.hotel_id);
        return res(1, "ok", o("order_id", o.order_id, "hotel_id", o.hotel_id, "title", s(hotel, "title"),
                "address", s(hotel, "address"), "mobile", s(hotel, "phone"), "path", s(hotel, "pic"),
                "tname", s(Store.room(o.room_id), "title"), "duration", String.valueOf(o.len),
                "beginstr", fmt("MM-dd HH", o.start), "endstr", endText(o.start, o.len).replaceFirst(":\\d\\d$", ""),
                "live_user", o.live_user, "phone", o.phone, "timestr", o.created,
                "orderInfo", o("roomprice", o("price", o.roomprice), "yajin", o("price", o.yajin)),
                "price", o.price, "redShow", PAID.contains(o.status) ? 1 : 0, "status", o.status,
                "livenumstr", o.livenum));
    }

    /** oid: an unpaid order becomes "4"; its slot and coupons are given back. */
    static Object cancel(Req r) {
        Order o = mine(r, "oid");
        if (o == null || !o.status.equals("2")) return res(0, "取消失败");
        giveBack(o, "4");
        tell(userById(o.user), "订单已取消", "您的订单" + o.order_id + "已取消。");
        return res(1, "取消成功");
    }

    /** oid: a cancelled or finished order leaves the list. */
    static Object delete(Req r) {
        Order o = mine(r, "oid");
        if (o == null || !(o.status.equals("4") || o.status.equals("11") || o.status.equals("10"))) {
            return res(0, "删除失败");
        }
        o.deleted = true;
        return res(1, "删除成功");
    }

    /** order_id (the order number): deposit refund asked, "8" → "9". */
    static Object refundDeposit(Req r) {
        Order o = mine(r, "order_id");
        if (o == null || !o.status.equals("8")) return res(2, "押金退款申请失败");
        o.status = "9";
        tell(userById(o.user), "押金退款", "您的订单" + o.order_id + "的押金" + o.yajin + "元将在24小时内退还。");
        return res(1, "押金退款申请成功");
    }

    /** order_id: payment is not made here, so the order always stays unpaid (code 0). */
    static Object pay(Req r) {
        Order o = mine(r, "order_id");
        return res(0, o == null ? "没有该订单" : "订单未支付");
    }

    // ---- helpers ----

    /** The session user's order named by the field (oid or order_id), after expiring overdue unpaid orders. */
    static Order mine(Req r, String field) {
        User u = user(r);
        if (u == null) return null;
        expire();
        for (Order o : db.orders) {
            if (o.user.equals(u.id) && !o.deleted && (field.equals("oid") ? o.oid : o.order_id).equals(r.p(field))) {
                return o;
            }
        }
        return null;
    }

    static void expire() {
        for (Order o : db.orders) {
            if (o.status.equals("2") && o.payby <= now()) {
                giveBack(o, "11");
                tell(userById(o.user), "订单已取消", "您的订单" + o.order_id + "超时未支付，已自动取消。");
            }
        }
    }

    static void giveBack(Order o, String status) {
        o.status = status;
        Store.unbook(o.room_id, o.start, o.start + o.len);
        for (String id : o.coupons) {
            Coupon c = couponById(id);
            if (c != null) c.used = false;
        }
    }

    /** Seconds left to pay an unpaid order, else 0. */
    static long left(Order o) {
        return o.status.equals("2") ? Math.max(0, o.payby - now()) : 0;
    }

    /** The end of a stay: "HH:mm" on the day it begins, else "MM-dd HH:mm". */
    static String endText(long start, long len) {
        return fmt(night(start, len) ? "MM-dd HH:mm" : "HH:mm", start + len);
    }

    /** An order as the list reads it (DingdanZhanshiBean.DataBean). */
    static Map<String, Object> row(Order o) {
        JsonObject hotel = Store.hotel(o.hotel_id);
        long left = left(o);
        return o("oid", o.oid, "order_id", o.order_id, "hotel_id", o.hotel_id, "title", s(hotel, "title"),
                "pic", s(hotel, "pic"), "begin", fmt("MM-dd HH:mm", o.start), "end", endText(o.start, o.len),
                "duration", String.valueOf(o.len), "tname", s(Store.room(o.room_id), "title"), "price", o.price,
                "status", o.status, "overtimefen", (int) (left / 60), "overtimemiao", (int) (left % 60),
                "livenumstr", o.livenum);
    }

    static String s(JsonObject o, String field) {
        return o == null || !o.has(field) ? "" : o.get(field).getAsString();
    }
}
