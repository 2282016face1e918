package life.com.czc_jjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import life.com.czc_jjq.activity.MainActivity;
import life.com.czc_jjq.util.SPUtils;
import life.com.czc_jjq.util.SharedPreferencesUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Helpers for the tests that drive the app's screens against the stand-in server (stubs/server), which Maven
 * starts before the tests; the JVM reaches it through the proxy settings in surefire's argLine.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Waits until the stand-in server listens (it starts beside the tests). */
    public static void awaitServer() throws Exception {
        int port = Integer.parseInt(System.getProperty("stub.port", "18765"));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on OkHttp's threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Creates the screen, waits (without running the main looper, which would take the message) until its Handler field
     * "handler" holds the message what, then shows the screen; fails when meanwhile an exception ends a thread, as it
     * ends the app on a device.
     */
    public static <T extends Activity> T awaitMessage(ActivityController<T> screen, int what) throws Exception {
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            Handler handler = ReflectionHelpers.getField(screen.create().get(), "handler");
            long end = System.currentTimeMillis() + 30000;
            while (!handler.hasMessages(what)) {
                if (!died.isEmpty()) throw new AssertionError("a thread died", died.get(0));
                if (System.currentTimeMillis() > end) fail("timed out waiting for message " + what);
                Thread.sleep(50);
            }
            return screen.start().postCreate(null).resume().visible().get();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The SMS codes the stand-in server "sent" to this phone, oldest first (its outbox file). */
    private static List<String> smsCodes(String phone) throws Exception {
        File outbox = new File(System.getProperty("stub.dir", "stubs/server"), "sms-outbox.txt");
        List<String> codes = new ArrayList<>();
        for (String line : Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && parts[0].equals(phone)) codes.add(parts[1]);
        }
        return codes;
    }

    /** Waits until more than that many SMS codes have gone to the phone; the last one. */
    public static String awaitCode(String phone, int before) throws Exception {
        waitFor("the SMS code", () -> smsCodes(phone).size() > before);
        List<String> codes = smsCodes(phone);
        return codes.get(codes.size() - 1);
    }

    /** A phone number no earlier run has used (the outbox keeps old codes), in the 159 range. */
    public static String freshPhone() {
        return "159" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    /**
     * Starts the app as a person does (the launcher, MainActivity) and waits until the map's first answer has stored
     * the session cookie (pref PHPSESSID), so the app's later requests share one server session.
     */
    public static MainActivity startApp() throws Exception {
        awaitServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the session cookie", () -> !SharedPreferencesUtil.getMsg("PHPSESSID").isEmpty());
        return home;
    }

    /**
     * Posts form fields (name, value, ...) to the stand-in's endpoint ("Group/Name") in the app's session (pref
     * PHPSESSID, which a new session the server gives replaces); the answer's text.
     */
    public static String api(String endpoint, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url("http://api.example/index.php/Api/" + endpoint).post(form.build())
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String cookie = response.header("Set-Cookie");
            if (cookie != null) SharedPreferencesUtil.setMsg("PHPSESSID", cookie.substring(10, cookie.indexOf(';')));
            return response.body().string();
        }
    }

    /**
     * Logs in by SMS code (a phone not seen before becomes a new user); the app's requests then carry that session,
     * and the prefs "denglu" ("1") and "user_tel" (the phone) are as the login screens leave them (screens test
     * "denglu" for the logged-in state).
     */
    public static void logIn(String phone) throws Exception {
        awaitServer();
        api("User/get_sms", "mobile", phone);
        api("User/sigin_in", "mobile", phone, "code", awaitCode(phone, 0));
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "denglu", "1");
        SharedPreferencesUtil.setMsg("user_tel", phone);
    }

    /** A pref of the app's SPUtils file ("" when unset). */
    public static String pref(String key) {
        return SPUtils.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Books the room (an unpaid order, status 2) for hours from 10:00, days from today; the order row's JSON. */
    public static JSONObject book(String hotel, String room, int days, int hours) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        JSONObject answer = new JSONObject(api("Hotel/SubmitOrder", "HotelId", hotel, "type", room,
                "time", String.valueOf(c.getTimeInMillis() / 1000), "long", String.valueOf(hours * 3600),
                "name", "李四", "tel", "13500135000", "idid", "", "stack", ""));
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer.getJSONObject("data");
    }

    /** The stand-in's answer for the order (Hotel/OrderInfo): code 1 with the order in "data", 0 when there is none. */
    public static JSONObject order(String oid) throws Exception {
        return new JSONObject(api("Hotel/OrderInfo", "oid", oid));
    }

    /** Waits until the activity has started another one and returns its intent, checking its screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) throws Exception {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the activity has started (see started), built from that intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Presses the positive button of the latest alert dialog and runs what it posts. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of that type in the tree under root, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }

    /** Turns a picker's wheel to the value as a finger does: the picker hears the change. */
    public static void turn(NumberPicker wheel, int value) {
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener heard = shadowOf(wheel).getOnValueChangeListener();
        if (heard != null) heard.onValueChange(wheel, 0, value);
    }

    /** The screen's loading dialog (its field loadingDialog). */
    public static Dialog loading(Activity screen) {
        return ReflectionHelpers.getField(screen, "loadingDialog");
    }

    /**
     * Opens a screen while that host answers every call with the body; what the app's callbacks then threw on
     * OkHttp's threads (on a device that ends the app), once the answers have had two seconds to come.
     */
    public static List<Throwable> uncaught(String host, String body, Runnable open) throws Exception {
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try (AutoCloseable answerer = answering(host, body)) {
            open.run();
            long settled = System.currentTimeMillis() + 2000;
            waitFor("the answers", () -> !thrown.isEmpty() || System.currentTimeMillis() > settled);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown;
    }

    /**
     * Until closed, the app's calls to that host go to a small https answerer here instead of the stand-in server: it
     * answers every call with the body, or with a dropped connection (a network failure) when the body is null.
     */
    public static AutoCloseable answering(String host, String body) throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream file = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(file, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        ServerSocket answerer = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (!answerer.isClosed()) {
                try (Socket plain = answerer.accept()) {
                    if (body == null) continue;
                    // an https call: answer its CONNECT, then end TLS with the stand-in's own certificate
                    while (!readLine(plain.getInputStream()).isEmpty()) ;
                    plain.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), true);
                    s.setUseClientMode(false);
                    InputStream in = s.getInputStream();
                    int length = 0;
                    for (String line; !(line = readLine(in)).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                    }
                    for (int i = 0; i < length; i++) in.read();
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    s.getOutputStream().write(bytes);
                } catch (IOException ignored) {
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return host.equals(uri.getHost()) // OkHttp asks by host alone
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, answerer.getLocalSocketAddress()))
                        : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                before.connectFailed(uri, address, e);
            }
        });
        return () -> {
            ProxySelector.setDefault(before);
            answerer.close();
        };
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') line.append((char) c);
        return line.toString();
    }
}
