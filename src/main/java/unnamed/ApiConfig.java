package unnamed;

/**
 * Settings of the app's own API.
 */
public class ApiConfig {
    /** Base URL of the app's content server: system property api.base.url, else this machine's. */
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8787/");

    /** Base URL of the game's record server (daily notes): system property game.base.url. */
    public static String gameBaseUrl = System.getProperty("game.base.url", "http://127.0.0.1:8787/");

    /**
     * The headers every request to the app's server carries: which client is asking.
     */
    public static java.util.Map<String, String> headers() {
        return java.util.Collections.singletonMap("X-Client", "dialogwidget");
    }
}
