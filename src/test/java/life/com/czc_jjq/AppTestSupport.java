package life.com.czc_jjq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** The last SMS code the stand-in server "sent" to this phone (its outbox file). */
    public static String smsCode(String phone) throws Exception {
        File outbox = new File(System.getProperty("stub.dir", "stubs/server"), "sms-outbox.txt");
        List<String> lines = Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] parts = lines.get(i).trim().split("\\s+");
            if (parts.length == 2 && parts[0].equals(phone)) return parts[1];
        }
        throw new AssertionError("no SMS code for " + phone);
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
        api("User/get_sms", "mobile", phone);
        api("User/sigin_in", "mobile", phone, "code", smsCode(phone));
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "denglu", "1");
        SharedPreferencesUtil.setMsg("user_tel", phone);
    }
}
