/*
 * Part of the stand-in for the app's PHP backend (stubs/server).
 */
package stubserver;

/** A PHPSESSID session: logged in when userId is set. */
public class Session {
    public final String id;
    public volatile String userId;
    /** The phone whose SMS code inspect_sms accepted in this session, for the sigin_in that follows. */
    public String checkedPhone;
    /** {lat, lng} that the app last sent to a list or search (HomeHotelList, HotelListHome, AllSerch), or null. */
    public volatile String[] position;

    public Session(String id) {
        this.id = id;
    }
}
