package unnamed;

/**
 * Settings of the app's own API.
 */
public class ApiConfig {
    /** Base URL of the app's content server: system property api.base.url, else this machine's. */
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8787/");
    /** Path of today's matches of the World Cup. */
    public static final String WORLD_CUP_TODAY = "worldcup/today";

    /**
     * The headers every request to the app's server carries: which client is asking.
     */
    public static java.util.Map<String, String> headers() {
        return java.util.Collections.singletonMap("X-Client", "dialogwidget");
    }
}
