package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the app's APIs. Every request goes to the server named by
 * {@link ApiConfig#baseUrl} at the time it is sent, so a changed setting takes effect for services
 * made before; callbacks run on the main thread.
 */
public class ApiClient {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(chain -> chain.proceed(toConfiguredServer(chain.request())))
            .build();

    /** The app's own backend. */
    public static ApiService api = create(ApiService.class, ApiConfig.baseUrl);

    /** The game's record server (daily notes); here served by the same configured server. */
    public static MihoyoApi mihoyoApi = create(MihoyoApi.class, ApiConfig.baseUrl);

    public static <T> T create(Class<T> service, String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(service);
    }

    /**
     * The request sent to the scheme, host and port of the configured base URL.
     */
    private static Request toConfiguredServer(Request request) {
        HttpUrl server = HttpUrl.parse(ApiConfig.baseUrl);
        if (server == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
