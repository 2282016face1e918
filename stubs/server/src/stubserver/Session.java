package stubserver;

/** A PHPSESSID session: logged in when userId is set. */
public class Session {
    public final String id;
    public volatile String userId;

    public Session(String id) {
        this.id = id;
    }
}
