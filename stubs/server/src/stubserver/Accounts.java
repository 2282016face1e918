/*
 * Part of the stand-in for the app's PHP backend (stubs/server): the account side's state. Users, QQ/WeChat platform
 * accounts, contacts, coupons, messages and orders start from stubs/server/accounts.json and are then changed only by
 * the calls (nothing is written back to the file); SMS codes are made here and "sent" to stubs/server/sms-outbox.txt.
 * Every call of UserApi, OrderApi and CouponApi runs under one lock (guard), so the state needs no other care.
 */
package stubserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Server.o;

final class Accounts {
    static class User {
        String id, mobile, password = "", name = "", headimg = "", sex = "", birth = "", job = "";
        /** Real-name status as the profile reports it: "0" pending, "1" verified, "2" failed, "3" not yet sent. */
        String real = "3", real_name = "", card_no = "";
    }

    /** A QQ ("QQ") or WeChat ("Wechat") account; user is the bound user's id, null until a phone is bound. */
    static class Platform {
        String t, openid, id, name = "", headimg = "", user;
    }

    /** cid "1" stackable (an amount), "2" discount (price "8" = 8折), "3" first-order reduction (an amount). */
    static class Coupon {
        String id, user, cid, price, make_time, end_time;
        boolean used;
    }

    static class Contact {
        String user, name, mobile;
    }

    /** A system message; user null means it is for everyone. */
    static class SystemMsg {
        String user, time, title, text;
    }

    static class ActivityMsg {
        String title, desc, path;
    }

    /**
     * status: "2" unpaid, "4" cancelled by the user, "11" cancelled because the pay-by time passed, "5" paid (check-in
     * code), "6" checked in, "8" checked out with the deposit to refund, "9" deposit refund asked, "10" deposit refunded.
     * begin: the data file's start, "yyyy-MM-dd HH:mm" or "±N HH:mm" (see OrderApi.when); start: it in Unix seconds;
     * len seconds; created "yyyy-MM-dd HH:mm:ss" (the data file may write it "±N HH:mm:ss" too); payby Unix seconds
     * (unpaid orders only).
     */
    static class Order {
        String oid, order_id, user, hotel_id, room_id, status, begin, created, live_user = "", phone = "", livenum = "";
        String roomprice, yajin, price;
        long start, len, payby;
        List<String> coupons = new ArrayList<String>();
        boolean deleted;
    }

    static class Data {
        List<User> users = new ArrayList<User>();
        List<Platform> platforms = new ArrayList<Platform>();
        List<Coupon> coupons = new ArrayList<Coupon>();
        List<Contact> contacts = new ArrayList<Contact>();
        List<SystemMsg> system = new ArrayList<SystemMsg>();
        List<ActivityMsg> activity = new ArrayList<ActivityMsg>();
        List<Order> orders = new ArrayList<Order>();
        /** Minutes an unpaid order waits for payment. */
        int payMinutes;
        /** The deposit (押金, yuan) every order adds to its room price. */
        String deposit;
    }

    static final SecureRandom RANDOM = new SecureRandom();
    static final Data db;
    /** mobile -> {code, Unix seconds it expires} */
    private static final Map<String, String[]> sms = new HashMap<String, String[]>();
    private static int seq = 1000;

    static {
        try {
            File f = new File(Server.dir, "accounts.json");
            db = Server.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read accounts.json", e);
        }
    }

    private Accounts() {
    }

    /** Runs an endpoint under the accounts lock. */
    static Api guard(final Api api) {
        return new Api() {
            public Object call(Req req) throws Exception {
                synchronized (Accounts.class) {
                    return api.call(req);
                }
            }
        };
    }

    static String nextId() {
        return String.valueOf(++seq);
    }

    // ---- time and money ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    static String money(BigDecimal v) {
        return v.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- users and sessions ----

    /** The session's user, or null when logged out. */
    static User user(Req r) {
        return r.session.userId == null ? null : userById(r.session.userId);
    }

    static User userById(String id) {
        for (User u : db.users) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    static User userByMobile(String mobile) {
        for (User u : db.users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    static User newUser(String mobile) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.name = "用户" + mobile.substring(mobile.length() - 4);
        db.users.add(u);
        return u;
    }

    /** Marks the session logged in as u and gives the user fields the login answers carry. */
    static Map<String, Object> login(Req r, User u) {
        r.session.userId = u.id;
        return o("name", u.name, "user_id", u.id, "mobile", u.mobile, "headimg", u.headimg);
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    // ---- SMS ----

    /** Makes a random 4-digit code for mobile, valid 5 minutes, and "sends" it: printed and appended to the outbox. */
    static void sendSms(String mobile) throws Exception {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        sms.put(mobile, new String[]{code, String.valueOf(now() + 300)});
        System.out.println("SMS to " + mobile + ": " + code);
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(Server.dir, "sms-outbox.txt"), true),
                StandardCharsets.UTF_8);
        try {
            w.write(mobile + " " + code + "\n");
        } finally {
            w.close();
        }
    }

    /** Whether code is the one last sent to mobile and not expired; a used code is spent. */
    static boolean checkSms(String mobile, String code, boolean use) {
        String[] s = sms.get(mobile);
        boolean ok = s != null && s[0].equals(code) && now() <= Long.parseLong(s[1]);
        if (ok && use) sms.remove(mobile);
        return ok;
    }

    // ---- coupons ----

    static boolean expired(Coupon c) {
        return parse("yyyy.MM.dd", c.end_time) + 24 * 3600 <= now();
    }

    /** The user's unused coupon with that id that has not expired, or null. */
    static Coupon usableCoupon(User u, String id) {
        for (Coupon c : db.coupons) {
            if (c.id.equals(id) && c.user.equals(u.id) && !c.used && !expired(c)) return c;
        }
        return null;
    }

    static Coupon couponById(String id) {
        for (Coupon c : db.coupons) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    // ---- messages ----

    static void tell(User u, String title, String text) {
        SystemMsg m = new SystemMsg();
        m.user = u.id;
        m.time = fmt("yyyy-MM-dd HH:mm", now());
        m.title = title;
        m.text = text;
        db.system.add(m);
    }
}
