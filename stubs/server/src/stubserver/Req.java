/*
 * Part of the stand-in for the app's PHP backend (stubs/server).
 */
package stubserver;

import java.util.Map;

/** One call to the stand-in server: the endpoint path after "/Api/", its form fields and the caller's session. */
public class Req {
    public final String path;
    public final Map<String, String> params;
    public final Session session;

    public Req(String path, Map<String, String> params, Session session) {
        this.path = path;
        this.params = params;
        this.session = session;
    }

    /** A form field, or "" when it was not sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }
}
