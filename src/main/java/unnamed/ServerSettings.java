package unnamed;

/**
 * The weather service a widget asks, "weather_server"; "dw" by default.
 */
public class ServerSettings {

    public static String get(ExtraBundle extras) {
        return extras.get("weather_server", String.class, "dw");
    }
}
