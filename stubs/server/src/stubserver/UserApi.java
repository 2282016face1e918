/*
 * Part of the stand-in for the app's PHP backend (stubs/server): the User/... endpoints. Log in by SMS code, by password
 * and by QQ/WeChat (binding a phone to a new platform account), change the password, the agreement and share pages,
 * log out, the profile and real-name verification, and frequent contacts. State lives in Accounts.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Accounts.*;
import static stubserver.Server.o;
import static stubserver.Server.res;

public class UserApi {
    static final String AGREEMENT = "http://api.example/index.php/Home/Index/agreement";
    static final String SHARE = "http://booking.example/index.php/Home/Index/recommend?order_id=";

    public static void register(Map<String, Api> routes) {
        routes.put("User/GetH5List", guard(UserApi::h5List));
        routes.put("User/get_sms", guard(UserApi::getSms));
        routes.put("User/inspect_sms", guard(UserApi::inspectSms));
        routes.put("User/sigin_in", guard(UserApi::smsLogin));
        routes.put("User/default_login", guard(UserApi::passwordLogin));
        routes.put("User/update_pass", guard(UserApi::updatePass));
        routes.put("User/qq_login", guard(r -> platformLogin(r, "QQ")));
        routes.put("User/wechat_login", guard(r -> platformLogin(r, "Wechat")));
        routes.put("User/QWBindMobile", guard(UserApi::bindMobile));
        routes.put("User/IsSeLoginNow", guard(UserApi::isLoggedIn));
        routes.put("User/SettingMe", guard(UserApi::settingMe));
        routes.put("User/user_true_low", guard(UserApi::realName));
        routes.put("User/LogOut", guard(UserApi::logOut));
        routes.put("User/GetUsuallyMan", guard(UserApi::contacts));
        routes.put("User/SaveUsuallyMan", guard(UserApi::saveContact));
    }

    /** The agreement page address x; with an order_id of the session user's order, also its share address w. */
    static Object h5List(Req r) {
        String number = r.p("order_id");
        if (number.isEmpty()) return res(1, "ok", o("x", AGREEMENT));
        User u = user(r);
        for (Order order : db.orders) {
            if (u != null && order.user.equals(u.id) && order.order_id.equals(number) && !order.deleted) {
                return res(1, "ok", o("x", AGREEMENT, "w", SHARE + order.order_id));
            }
        }
        return res(0, "没有该订单");
    }

    /** mobile (or tel): code 1 when a code was sent, 2 for a malformed number. */
    static Object getSms(Req r) throws Exception {
        String m = r.p("mobile").isEmpty() ? r.p("tel") : r.p("mobile");
        if (!isMobile(m)) return res(2, "手机号格式不正确");
        sendSms(m);
        return res(1, "验证码已发送");
    }

    /** mobile, code: 1 when the code is right; the code is then spent and the session holds the phone as checked. */
    static Object inspectSms(Req r) {
        if (!checkSms(r.p("mobile"), r.p("code"), true)) return res(0, "验证码错误");
        r.session.checkedPhone = r.p("mobile");
        return res(1, "验证成功");
    }

    /**
     * mobile, with code, or without after inspect_sms checked that phone in this session: logs in; a phone not seen
     * before becomes a new user.
     */
    static Object smsLogin(Req r) {
        String m = r.p("mobile");
        boolean checked;
        if (r.params.containsKey("code")) {
            checked = checkSms(m, r.p("code"), true);
        } else {
            checked = m.equals(r.session.checkedPhone);
            r.session.checkedPhone = null;
        }
        if (!checked) return res(0, "验证码错误");
        User u = userByMobile(m);
        return res(1, "登录成功", login(r, u != null ? u : newUser(m)));
    }

    /** mobile, password. */
    static Object passwordLogin(Req r) {
        User u = userByMobile(r.p("mobile"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.p("password"))) return res(0, "账号或密码错误");
        return res(1, "登录成功", login(r, u));
    }

    /** mobile, code, password: sets a new password for a known phone after an SMS code. */
    static Object updatePass(Req r) {
        User u = userByMobile(r.p("mobile"));
        if (u == null) return res(0, "该手机号未注册");
        if (r.p("password").isEmpty()) return res(0, "请输入新密码");
        if (!checkSms(u.mobile, r.p("code"), true)) return res(0, "验证码错误");
        u.password = r.p("password");
        return res(1, "密码修改成功");
    }

    /**
     * openid, nickname, headimgurl (WeChat also unionid). A platform account bound to a user: code 1 with data.qq|wx and
     * data.user, logged in. Otherwise code 0 with the platform profile flat in data, for binding a phone.
     */
    static Object platformLogin(Req r, String t) {
        String openid = r.p("openid");
        if (openid.isEmpty()) return res(2, "授权失败");
        Platform p = null;
        for (Platform q : db.platforms) {
            if (q.t.equals(t) && q.openid.equals(openid)) p = q;
        }
        if (p == null) {
            p = new Platform();
            p.t = t;
            p.openid = openid;
            p.id = nextId();
            db.platforms.add(p);
        }
        if (!r.p("nickname").isEmpty()) p.name = r.p("nickname");
        if (!r.p("headimgurl").isEmpty()) p.headimg = r.p("headimgurl");
        boolean qq = t.equals("QQ");
        Map<String, Object> profile = o("name", p.name, qq ? "q_openid" : "wx_openid", p.openid,
                "headimg", p.headimg, qq ? "q_id" : "w_id", p.id);
        User u = p.user == null ? null : userById(p.user);
        if (u == null) return res(0, "请绑定手机号", profile);
        return res(1, "登录成功", o(qq ? "qq" : "wx", profile, "user", login(r, u)));
    }

    /**
     * mobile, code (the SMS code sent to it), t ("QQ" with q_id, "Wechat" with w_id): binds the phone's user (made if
     * new) and logs in.
     */
    static Object bindMobile(Req r) {
        String t = r.p("t"), id = r.p(t.equals("QQ") ? "q_id" : "w_id"), m = r.p("mobile");
        Platform p = null;
        for (Platform q : db.platforms) {
            if (q.t.equals(t) && q.id.equals(id)) p = q;
        }
        if (p == null || !isMobile(m)) return res(2, "绑定失败");
        if (!checkSms(m, r.p("code"), true)) return res(0, "验证码错误");
        User u = userByMobile(m);
        if (u == null) {
            u = newUser(m);
            if (!p.name.isEmpty()) u.name = p.name;
            u.headimg = p.headimg;
        }
        p.user = u.id;
        Map<String, Object> answer = res(1, "绑定成功", login(r, u));
        answer.put("three", o("headimg", p.headimg));
        return answer;
    }

    /** "1" logged in, "40004" not (the caller compares the code as a string). */
    static Object isLoggedIn(Req r) {
        return user(r) != null ? res("1", "已登录") : res("40004", "未登录");
    }

    /** Without fields: the profile (real-name status under "true"). With sex, BirthTime (Unix seconds), job: saves. */
    static Object settingMe(Req r) {
        User u = user(r);
        boolean save = r.params.containsKey("sex") || r.params.containsKey("BirthTime") || r.params.containsKey("job");
        if (u == null) return res(save ? 2 : 0, "请先登录");
        if (!save) {
            return res(1, "ok", o("true", u.real, "sex", u.sex, "birth_time", u.birth, "job", u.job,
                    "userinfo", o("name", u.real_name, "card_no", u.card_no)));
        }
        String birth = r.p("BirthTime").trim();
        if (!birth.isEmpty() && !birth.matches("-?\\d+")) return res(2, "生日格式不正确");
        if (r.params.containsKey("sex")) {
            String s = r.p("sex").trim();
            u.sex = s.equals("0") || s.equals("女") ? "0" : s.equals("1") || s.equals("男") ? "1" : u.sex;
        }
        if (r.params.containsKey("BirthTime")) u.birth = birth.isEmpty() ? "" : fmt("yyyy-MM-dd", Long.parseLong(birth));
        if (r.params.containsKey("job")) u.job = r.p("job");
        return res(1, "保存成功");
    }

    /** card_no, name: stored; an 18-digit number with a right check digit (or 15 digits) verifies, others fail. */
    static Object realName(Req r) {
        User u = user(r);
        String card = r.p("card_no").trim().toUpperCase(), name = r.p("name").trim();
        if (u == null || card.isEmpty() || name.isEmpty()) return res(2, "实名认证申请失败");
        u.real_name = name;
        u.card_no = card;
        u.real = idNumberValid(card) ? "1" : "2";
        return res(1, "提交成功");
    }

    /** The check digit of a Chinese resident ID number (GB 11643). */
    static boolean idNumberValid(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static Object logOut(Req r) {
        r.session.userId = null;
        return res(1, "退出成功");
    }

    static Object contacts(Req r) {
        User u = user(r);
        if (u == null) return res(0, "请先登录");
        List<Object> list = new ArrayList<Object>();
        for (Contact c : db.contacts) {
            if (c.user.equals(u.id)) list.add(o("name", c.name, "mobile", c.mobile));
        }
        return res(1, "ok", list);
    }

    /** name, mobile: adds a contact (a phone already there gets the new name). */
    static Object saveContact(Req r) {
        User u = user(r);
        String name = r.p("name").trim(), m = r.p("mobile").trim();
        if (u == null || name.isEmpty() || !isMobile(m)) return res(2, "添加联系人失败");
        for (Contact c : db.contacts) {
            if (c.user.equals(u.id) && c.mobile.equals(m)) {
                c.name = name;
                return res(1, "添加联系人成功");
            }
        }
        Contact c = new Contact();
        c.user = u.id;
        c.name = name;
        c.mobile = m;
        db.contacts.add(c);
        return res(1, "添加联系人成功");
    }
}
