package stubserver;

/** One endpoint of the stand-in server. The answer is a String of JSON, or an object that Gson writes. */
public interface Api {
    Object call(Req req) throws Exception;
}
