/*
 * Part of the stand-in for the app's PHP backend: the hotels and rooms of DIR/hotels.json and which rooms are
 * taken when. Times are Unix seconds. A room is taken in [start, end) when that overlaps one of its daily "busy"
 * hour ranges from the file (this machine's time zone) or a slot booked through book() by an order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private static final List<JsonObject> hotels = new ArrayList<>();
    private static final Map<String, JsonObject> hotelById = new HashMap<>();
    private static final Map<String, JsonObject> roomById = new HashMap<>();
    /** Slots taken by orders made through the server: room id -> list of {start, end}. */
    private static final Map<String, List<long[]>> booked = new HashMap<>();

    static void load(File file) throws IOException {
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonElement e : root.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            hotels.add(h);
            hotelById.put(h.get("id").getAsString(), h);
            for (JsonElement re : h.getAsJsonArray("rooms")) {
                JsonObject room = re.getAsJsonObject();
                room.addProperty("hotel_id", h.get("id").getAsString());
                roomById.put(room.get("id").getAsString(), room);
            }
        }
    }

    /** All hotels, in file order (read only). */
    public static List<JsonObject> hotels() {
        return Collections.unmodifiableList(hotels);
    }

    /** A hotel as in hotels.json (id, title, address, lat, lng, phone, pictures, rooms, ...), or null. */
    public static JsonObject hotel(String id) {
        return hotelById.get(id);
    }

    /** A room as in hotels.json plus "hotel_id", or null. Its typeid (what booking screens send as "type") is its id. */
    public static JsonObject room(String id) {
        return roomById.get(id);
    }

    /** A room is free for [start, end) (Unix seconds) unless a daily busy range or a booked slot overlaps it. */
    public static synchronized boolean isFree(String roomId, long start, long end) {
        JsonObject room = roomById.get(roomId);
        if (room == null) return false;
        List<long[]> slots = booked.get(roomId);
        if (slots != null) {
            for (long[] b : slots) if (b[0] < end && start < b[1]) return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (; day.getTimeInMillis() / 1000 < end; day.add(Calendar.DATE, 1)) {
            long midnight = day.getTimeInMillis() / 1000;
            for (JsonElement e : room.getAsJsonArray("busy")) {
                JsonArray b = e.getAsJsonArray();
                if (midnight + b.get(0).getAsLong() * 3600 < end && start < midnight + b.get(1).getAsLong() * 3600) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Takes [start, end) of a room for an order. */
    public static synchronized void book(String roomId, long start, long end) {
        List<long[]> slots = booked.get(roomId);
        if (slots == null) booked.put(roomId, slots = new ArrayList<>());
        slots.add(new long[]{start, end});
    }

    /** Gives back a slot taken by book() (an order cancelled). */
    public static synchronized void unbook(String roomId, long start, long end) {
        List<long[]> slots = booked.get(roomId);
        if (slots != null) slots.removeIf(b -> b[0] == start && b[1] == end);
    }

    /** Price in yuan of an hourly stay of that many seconds: day_price for each hour begun. */
    public static int hourlyPrice(JsonObject room, long seconds) {
        return room.get("day_price").getAsInt() * (int) ((seconds + 3599) / 3600);
    }

    /** The lowest hourly price of a hotel's rooms (its "min_price"). */
    static int minPrice(JsonObject hotel) {
        int min = Integer.MAX_VALUE;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) min = Math.min(min, r.getAsJsonObject().get("day_price").getAsInt());
        return min;
    }

    /** Great-circle distance in metres (haversine). */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
