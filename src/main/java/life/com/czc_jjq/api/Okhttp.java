/*
 * Sends a multipart form POST and hands the outcome to the caller on the main thread. Each map
 * entry becomes one form part, and the session id saved in preferences is sent as a cookie. The
 * call runs asynchronously. A transport failure reaches onFalia with -1, a non-2xx reply reaches
 * onFalia with its status code and reason phrase, and a 2xx body reaches onsuccess as text.
 */
package life.com.czc_jjq.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import life.com.czc_jjq.util.SharedPreferencesUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * POST 表单（multipart/form-data，带 Cookie: PHPSESSID），结果在主线程交给 Objectcallback。
 */
public class Okhttp {

    /**
     * This single handler is shared by every call; it moves results off OkHttp's worker threads so
     * that callbacks may touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Objectcallback {
        /*** 返回的 json 字符串*/
        void onsuccess(String st);

        /*** 请求失败：HTTP 状态码（网络错误时为 -1）和说明*/
        void onFalia(int code, String errst);
    }

    /**
     * The map needs at least one entry: for an empty map, OkHttp's build() throws
     * IllegalStateException on the caller's thread before any request is made.
     */
    public static void post(String url, Map<String, String> map, final Objectcallback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The session id is read on each call, so a value saved after login is used by the next
        // post.
        Request request = new Request.Builder()
                .url(url)
                .post(body.build())
                .addHeader("Cookie", "PHPSESSID=" + SharedPreferencesUtil.getMsg("PHPSESSID"))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFalia(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Everything is read here on the worker thread, because reading the body does I/O
                // and the body can be read only once. For example, a 500 reply calls onFalia(500,
                // reasonPhrase), and the body read here is discarded.
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                final String message = response.message();
                // If reading the body throws, the exception leaves onResponse and neither callback
                // runs.
                final String st = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onsuccess(st);
                        } else {
                            callback.onFalia(code, message);
                        }
                    }
                });
            }
        });
    }
}
