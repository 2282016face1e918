/*
 * Part of the stand-in for the app's PHP backend (stubs/server).
 */
package stubserver;

/** One endpoint of the stand-in server. The answer is an object that Gson writes. */
public interface Api {
    Object call(Req req) throws Exception;
}
