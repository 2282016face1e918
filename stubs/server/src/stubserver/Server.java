/*
 * Part of the stand-in for the app's PHP backend (stubs/server). Started in its own JVM:
 *   java -cp <classes>:<gson.jar> stubserver.Server PORT [DIR]     (DIR defaults to stubs/server)
 * It listens on 127.0.0.1 and works as the app's HTTP proxy: absolute-URI requests for the placeholder hosts,
 * CONNECT host:443 ended here with TLS (the self-signed DIR/stub-keystore.jks), and origin-form requests too.
 * ".../Api/<Group>/<Name>" goes to the endpoint registered under "<Group>/<Name>"; "/Public/<path>" answers a
 * placeholder picture from DIR/pictures when the data files or DIR/../umeng-accounts.properties name that picture, and
 * 404 otherwise. Sessions are the PHPSESSID cookie, kept in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Server {
    /** The data directory (hotels.json, accounts.json, pictures, keystore); set before the endpoints register. */
    public static File dir;
    /** Writes the answers; endpoints may use it too. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final Map<String, Api> routes = new HashMap<>();
    static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static SSLSocketFactory tls;
    static File[] pictures;
    /**
     * "/Public/<path>" of every picture the data files and the sign-in stand-in's accounts (DIR/../umeng-accounts.properties)
     * name: a path relative to /Public/, or a URL under it.
     */
    static final Set<String> picturePaths = new HashSet<>();

    /** An ordered JSON object from name, value pairs. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The usual answer: {"code":code,"msg":msg}. */
    static Map<String, Object> res(Object code, String msg) {
        return o("code", code, "msg", msg);
    }

    /** The usual answer with its data: {"code":code,"msg":msg,"data":data}. */
    static Map<String, Object> res(Object code, String msg, Object data) {
        return o("code", code, "msg", msg, "data", data);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        dir = new File(args.length > 1 ? args[1] : "stubs/server");
        Store.load(new File(dir, "hotels.json"));
        HotelApi.register(routes);
        UserApi.register(routes);
        OrderApi.register(routes);
        CouponApi.register(routes);

        pictures = new File(dir, "pictures").listFiles();
        // a quoted JSON value, or a properties value from "=" to the line's end
        Pattern named = Pattern.compile("[\"=](?:[a-z]+://[^/\"\\s]*/Public/)?([^\"\\s:=]+\\.png)(?:\"|$)", Pattern.MULTILINE);
        for (File data : new File[]{new File(dir, "hotels.json"), new File(dir, "accounts.json"),
                new File(dir.getParentFile(), "umeng-accounts.properties")}) {
            String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
            Matcher m = named.matcher(text);
            while (m.find()) picturePaths.add("/Public/" + m.group(1));
        }
        Arrays.sort(pictures);
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(new File(dir, "stub-keystore.jks"))) {
            ks.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();

        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("stub server listening on 127.0.0.1:" + port);
        while (true) {
            final Socket s = ss.accept();
            Thread t = new Thread(() -> connection(s));
            t.setDaemon(true);
            t.start();
        }
    }

    /** Serves the requests of one connection until the client closes it or asks to. */
    static void connection(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null) break;
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                if (rl[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = rl[1].split(":")[0];
                    SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    s = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    continue;
                }
                byte[] body = readBody(in, headers);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"));
                respond(out, rl[1], headers, body, close);
                if (close) break;
            }
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    static void respond(OutputStream out, String target, Map<String, String> headers, byte[] body, boolean close)
            throws IOException {
        // absolute URI (proxy form) or origin form: keep the path and the query
        String path = target.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        String setCookie = null;
        byte[] answer;
        int api = path.indexOf("/Api/");
        if (picturePaths.contains(path)) {
            CRC32 crc = new CRC32(); // a stable choice from the path
            crc.update(path.getBytes(StandardCharsets.UTF_8));
            File f = pictures[(int) (crc.getValue() % pictures.length)];
            answer = Files.readAllBytes(f.toPath());
            type = "image/png";
        } else if (api >= 0) {
            Session session = sessions.get(cookie(headers.get("cookie"), "PHPSESSID"));
            if (session == null) {
                byte[] b = new byte[13];
                random.nextBytes(b);
                StringBuilder id = new StringBuilder();
                for (byte x : b) id.append(String.format("%02x", x));
                session = new Session(id.toString());
                sessions.put(session.id, session);
                setCookie = "PHPSESSID=" + session.id + "; path=/";
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseUrlEncoded(new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), params);
            String ct = headers.getOrDefault("content-type", "");
            if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, params);
            else if (ct.startsWith("application/x-www-form-urlencoded"))
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            Req req = new Req(path.substring(api + 5), params, session);
            Api a = routes.get(req.path);
            Object result;
            if (a == null) {
                status = 404;
                result = res(404, "no such api");
            } else {
                try {
                    result = a.call(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    result = res(500, String.valueOf(e));
                }
            }
            answer = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            answer = GSON.toJson(res(404, "not found")).getBytes(StandardCharsets.UTF_8);
        }
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status)
                .append(status == 200 ? " OK" : status == 404 ? " Not Found" : " Internal Server Error").append("\r\n");
        h.append("Content-Type: ").append(type).append("\r\n");
        h.append("Content-Length: ").append(answer.length).append("\r\n");
        if (setCookie != null) h.append("Set-Cookie: ").append(setCookie).append("\r\n");
        if (close) h.append("Connection: close\r\n");
        h.append("\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(answer);
        out.flush();
    }

    /** One header line without its CR LF, or null at the end of the stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** The request body, by Content-Length or chunked. */
    static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int n;
            while ((n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                b.write(readFully(in, n));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) ; // trailers
        } else if (headers.containsKey("content-length")) {
            b.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return b.toByteArray();
    }

    static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] a = new byte[n];
        for (int off = 0, r; off < n; off += r) {
            if ((r = in.read(a, off, n - off)) < 0) throw new IOException("body cut short");
        }
        return a;
    }

    static String cookie(String header, String name) {
        if (header == null) return "";
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return "";
    }

    static void parseUrlEncoded(String s, Map<String, String> params) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Form fields of a multipart/form-data body; a file part gives its content as text. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            params.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
