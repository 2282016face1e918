/*
 * Part of the stand-in for the app's PHP backend: the hotel endpoints (map, list, search, detail, pictures, rooms,
 * quick booking, time picker). Answers are {"code":1,"msg":..,"data":..} built from Store and the request, with the
 * field names the app's beans read. Distances are from the lat/lng the caller sends (a hotel card's from the
 * session's last list or search position, see userDistance); times are Unix seconds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HotelApi {
    /** HomeHotelList shows the hotels within this distance of the sent point. */
    static final double NEARBY_METERS = 5000;
    static final int PAGE_SIZE = 10;
    /** A night stay (午夜房): from 22:00, twelve hours, as the booking screens send it (Long 43200). */
    static final int NIGHT_HOUR = 22;
    static final long NIGHT_SECONDS = 12 * 3600;

    public static void register(Map<String, Api> routes) {
        routes.put("Hotel/HomeHotelList", HotelApi::homeHotelList);
        routes.put("Hotel/HomeCardInfo", HotelApi::homeCardInfo);
        routes.put("Hotel/HotelListHome", HotelApi::hotelListHome);
        routes.put("Hotel/AllSerch", HotelApi::allSerch);
        routes.put("Hotel/HotelInfo", HotelApi::hotelInfo);
        routes.put("Hotel/ChangeTimeForHotel", HotelApi::changeTimeForHotel);
        routes.put("Hotel/HotelPicture", HotelApi::hotelPicture);
        routes.put("Hotel/ReserveHotelInfo", HotelApi::reserveHotelInfo);
        routes.put("Hotel/OneForAll", HotelApi::oneForAll);
        routes.put("Hotel/WangChen", HotelApi::wangChen);
    }

    /** lng, lat → the hotels within NEARBY_METERS, nearest first: [{hotel_id, lat, lng, title, ...}]. */
    static Object homeHotelList(Req r) {
        remember(r);
        JsonArray data = new JsonArray();
        for (JsonObject h : byDistance(r)) if (distance(h, r) <= NEARBY_METERS) data.add(row(h, r));
        return Server.res(1, "ok", data);
    }

    /** HotelId, lat, lng → the hotel's card (one object) with its rooms. */
    static Object homeCardInfo(Req r) {
        JsonObject h = Store.hotel(r.p("HotelId"));
        return h == null ? Server.res(0, "no such hotel") : Server.res(1, "ok", card(h, r));
    }

    /**
     * lat, lng, page (from 1), order, optional keyword (title or address holds it) → one page of list rows.
     * order 1 nearest first, 2 cheapest first, 3 dearest first (by min_price), 4 "智能排序": lowest score first,
     * score = distance in km + min_price / 10 (ten yuan weigh as much as one km).
     */
    static Object hotelListHome(Req r) {
        remember(r);
        List<JsonObject> list = matching(r);
        Comparator<JsonObject> byPrice = Comparator.comparingInt(Store::minPrice);
        switch (r.p("order")) {
            case "2": list.sort(byPrice); break;
            case "3": list.sort(byPrice.reversed()); break;
            case "4": list.sort(Comparator.comparingDouble(h -> distance(h, r) / 1000 + Store.minPrice(h) / 10.0)); break;
            default: break; // 1: matching() is nearest first
        }
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < list.size() && i < page * PAGE_SIZE; i++) data.add(row(list.get(i), r));
        return Server.res(1, "ok", data);
    }

    /** keyword, lat, lng → every hotel whose title or address holds the keyword, nearest first (list rows). */
    static Object allSerch(Req r) {
        remember(r);
        JsonArray data = new JsonArray();
        for (JsonObject h : matching(r)) data.add(row(h, r));
        return Server.res(1, "ok", data);
    }

    /**
     * HotelId, optional lat/lng → the card with showPicture as all the picture paths in rows of up to three, and
     * service (facility icons). Rooms carry canLiveNow/night for the next full hour and for tonight.
     */
    static Object hotelInfo(Req r) {
        JsonObject h = Store.hotel(r.p("HotelId"));
        if (h == null) return Server.res(0, "no such hotel");
        JsonObject o = card(h, r);
        JsonArray all = pictures(h, 0), rows = new JsonArray();
        for (int i = 0; i < all.size(); i += 3) {
            JsonArray group = new JsonArray();
            for (int j = i; j < i + 3 && j < all.size(); j++) group.add(all.get(j));
            rows.add(group);
        }
        o.add("showPicture", rows);
        o.add("service", h.get("service"));
        return Server.res(1, "ok", o);
    }

    /** HotelId, time (start), long (seconds) → {rooms}: only the rooms free for that slot. */
    static Object changeTimeForHotel(Req r) {
        JsonObject h = Store.hotel(r.p("HotelId"));
        if (h == null) return Server.res(0, "no such hotel");
        long start = Long.parseLong(r.p("time")), len = Long.parseLong(r.p("long"));
        long night = nightStart(start);
        JsonArray rooms = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("day_price").getAsInt() > 0 && Store.isFree(id(room), start, start + len)) {
                rooms.add(roomRow(room, true, night));
            }
        }
        JsonObject o = new JsonObject();
        o.add("rooms", rooms);
        return Server.res(1, "ok", o);
    }

    /** HotelId, t (0 all, 1 客房, 2 公共设施, 3 其他) → [{path}]. */
    static Object hotelPicture(Req r) {
        JsonObject h = Store.hotel(r.p("HotelId"));
        if (h == null) return Server.res(0, "no such hotel");
        JsonArray data = new JsonArray();
        for (JsonElement path : pictures(h, r.p("t").isEmpty() ? 0 : Integer.parseInt(r.p("t")))) {
            JsonObject p = new JsonObject();
            p.add("path", path);
            data.add(p);
        }
        return Server.res(1, "ok", data);
    }

    /** RoomId → the room: title, mobile (the hotel's phone), size, type, window, high, picture, service. */
    static Object reserveHotelInfo(Req r) {
        JsonObject room = Store.room(r.p("RoomId"));
        if (room == null) return Server.res(0, "no such room");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "size", "type", "window", "high"}) o.add(k, room.get(k));
        o.add("mobile", Store.hotel(room.get("hotel_id").getAsString()).get("phone"));
        o.add("picture", room.get("pictures"));
        o.add("service", room.get("service"));
        return Server.res(1, "ok", o);
    }

    /**
     * lat, lng, time (start), long (seconds) → hotels with a room free for that slot, nearest first. Each entry is
     * the hotel's cheapest free room: {hid, long (distance text), cost_price (the hotel's original hourly price
     * times the hours), hotel: {pic, type, title, address, price (the room's price for the slot), label, typeid}}.
     */
    static Object oneForAll(Req r) {
        long start = Long.parseLong(r.p("time")), len = Long.parseLong(r.p("long"));
        JsonArray data = new JsonArray();
        for (JsonObject h : byDistance(r)) {
            JsonObject best = null;
            for (JsonElement e : h.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (room.get("day_price").getAsInt() > 0 && Store.isFree(id(room), start, start + len)
                        && (best == null || Store.hourlyPrice(room, len) < Store.hourlyPrice(best, len))) best = room;
            }
            if (best == null) continue;
            JsonObject hotel = new JsonObject();
            hotel.add("pic", h.get("pic"));
            hotel.add("type", best.get("type"));
            hotel.add("title", h.get("title"));
            hotel.add("address", h.get("address"));
            hotel.addProperty("price", String.valueOf(Store.hourlyPrice(best, len)));
            hotel.add("label", h.get("label"));
            hotel.addProperty("typeid", id(best));
            JsonObject o = new JsonObject();
            o.addProperty("hid", id(h));
            o.addProperty("long", distanceText(distance(h, r)));
            o.addProperty("cost_price", String.valueOf(h.get("cost_price").getAsInt() * ((len + 3599) / 3600)));
            o.add("hotel", hotel);
            data.add(o);
        }
        return Server.res(1, "ok", data);
    }

    /**
     * The day / start / hours lists of the three-level picker, as a bare array like CeShiSanJiActivity's sample:
     * [{day:"MM-dd", today:[{begin:"H:mm", hours:["2小时",..]}]}, {day, tomorrow:[...]}]. Starts run from 9:00 (or
     * the next full hour) to 21:00, a stay lasts 2 hours up to 23:00. When today has no start left, the two days are
     * tomorrow and the day after.
     */
    static Object wangChen(Req r) {
        Calendar c = Calendar.getInstance();
        int first = c.get(Calendar.HOUR_OF_DAY) + (c.get(Calendar.MINUTE) > 0 ? 1 : 0);
        if (Math.max(9, first) > 21) {
            c.add(Calendar.DATE, 1);
            first = 9;
        }
        JsonArray days = new JsonArray();
        for (String key : new String[]{"today", "tomorrow"}) {
            JsonArray starts = new JsonArray();
            for (int b = Math.max(9, first); b <= 21; b++) {
                JsonObject s = new JsonObject();
                s.addProperty("begin", b + ":00");
                JsonArray hours = new JsonArray();
                for (int n = 2; b + n <= 23; n++) hours.add(n + "小时");
                s.add("hours", hours);
                starts.add(s);
            }
            JsonObject day = new JsonObject();
            day.addProperty("day", String.format("%02d-%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            day.add(key, starts);
            days.add(day);
            c.add(Calendar.DATE, 1);
            first = 9;
        }
        return days;
    }

    // ---- shared pieces

    static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    /** Metres from the sent lat/lng to the hotel; -1 when the caller sent no point. */
    static double distance(JsonObject h, Req r) {
        if (r.p("lat").isEmpty() && r.p("lng").isEmpty()) return -1;
        return meters(r.p("lat"), r.p("lng"), h);
    }

    /** Metres from lat, lng to the hotel. */
    static double meters(String lat, String lng, JsonObject h) {
        return Store.meters(Double.parseDouble(lat), Double.parseDouble(lng),
                h.get("lat").getAsDouble(), h.get("lng").getAsDouble());
    }

    /** Keeps the sent lat/lng as the session's position (the user's, for the hotel cards). */
    static void remember(Req r) {
        if (r.p("lat").isEmpty() || r.p("lng").isEmpty()) return;
        r.session.position = new String[]{r.p("lat"), r.p("lng")};
    }

    /** Metres from the session's remembered position to the hotel; from the sent lat/lng when it has none. */
    static double userDistance(JsonObject h, Req r) {
        String[] at = r.session.position;
        return at == null ? distance(h, r) : meters(at[0], at[1], h);
    }

    /** "850m" or "1.6km"; "" for no distance. */
    static String distanceText(double m) {
        return m < 0 ? "" : m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    static List<JsonObject> byDistance(Req r) {
        List<JsonObject> list = new ArrayList<>(Store.hotels());
        list.sort(Comparator.comparingDouble(h -> distance(h, r)));
        return list;
    }

    /** Hotels whose title or address holds the keyword (all without one), nearest first. */
    static List<JsonObject> matching(Req r) {
        List<JsonObject> list = byDistance(r);
        String k = r.p("keyword");
        list.removeIf(h -> !h.get("title").getAsString().contains(k) && !h.get("address").getAsString().contains(k));
        return list;
    }

    /** A list row: hotel_id, title, address, lat, lng, pic, forMeLong (whole metres), min_price, cost_price, label. */
    static JsonObject row(JsonObject h, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("hotel_id", id(h));
        for (String k : new String[]{"title", "address", "lat", "lng", "pic", "cost_price", "label"}) o.add(k, h.get(k));
        o.addProperty("forMeLong", String.valueOf(Math.round(distance(h, r))));
        o.addProperty("min_price", String.valueOf(Store.minPrice(h)));
        return o;
    }

    /**
     * The hotel card: title, address, phone, born_time, high (floors), rooms_num, desc, forMeLong (distance text),
     * min_price, showPicture (cover path), rooms.
     */
    static JsonObject card(JsonObject h, Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "address", "phone", "born_time", "high", "rooms_num", "desc"}) o.add(k, h.get(k));
        o.addProperty("forMeLong", distanceText(userDistance(h, r)));
        o.addProperty("min_price", String.valueOf(Store.minPrice(h)));
        o.add("showPicture", h.get("pic"));
        long start = defaultStart(), night = nightStart(System.currentTimeMillis() / 1000);
        JsonArray rooms = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            rooms.add(roomRow(room, room.get("day_price").getAsInt() > 0 && Store.isFree(id(room), start, start + 2 * 3600), night));
        }
        o.add("rooms", rooms);
        return o;
    }

    /**
     * A room row (RoomsBean): typeid, title, bed, size, path (first picture or ""), dayPrice, nightPrice, minPrice,
     * labelDay, labelNight, canLiveNow (1 = hourly stay possible for the asked or next slot) and night (1 = a night
     * price and free for the night starting at nightStart).
     */
    static JsonObject roomRow(JsonObject room, boolean canLive, long nightStart) {
        JsonObject o = new JsonObject();
        o.addProperty("typeid", id(room));
        for (String k : new String[]{"title", "bed", "size"}) o.add(k, room.get(k));
        JsonArray pics = room.getAsJsonArray("pictures");
        o.addProperty("path", pics.size() > 0 ? pics.get(0).getAsString() : "");
        int day = room.get("day_price").getAsInt(), nightPrice = room.get("night_price").getAsInt();
        o.addProperty("dayPrice", String.valueOf(day));
        o.addProperty("nightPrice", String.valueOf(nightPrice));
        o.addProperty("minPrice", String.valueOf(nightPrice > 0 ? Math.min(day, nightPrice) : day));
        o.add("labelDay", room.get("label_day"));
        o.add("labelNight", room.get("label_night"));
        o.addProperty("canLiveNow", canLive ? 1 : 0);
        o.addProperty("night", nightPrice > 0 && Store.isFree(id(room), nightStart, nightStart + NIGHT_SECONDS) ? 1 : 0);
        return o;
    }

    /** The paths of the hotel's pictures of kind t (0 = all kinds). */
    static JsonArray pictures(JsonObject h, int t) {
        JsonArray out = new JsonArray();
        JsonObject byKind = h.getAsJsonObject("pictures");
        for (int k = 1; k <= 3; k++) {
            if (t == 0 || t == k) out.addAll(byKind.getAsJsonArray(String.valueOf(k)));
        }
        return out;
    }

    /** The quick-booking default start: the next full hour, or now when the clock is on the hour (Unix seconds). */
    static long defaultStart() {
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.MINUTE) > 0) c.add(Calendar.HOUR_OF_DAY, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** 22:00 of the day holding t (Unix seconds). */
    static long nightStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        c.set(Calendar.HOUR_OF_DAY, NIGHT_HOUR);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }
}
