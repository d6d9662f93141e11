package unnamed;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services of the app's servers.
 */
public class ApiClient {

    /** The app's own server, at {@link ApiConfig#baseUrl} as it is when a call is made. */
    public static ApiService api = create(ApiService.class, "http://127.0.0.1/", new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl base = HttpUrl.get(ApiConfig.baseUrl);
                String path = request.url().encodedPath().substring(1);
                String query = request.url().encodedQuery();
                HttpUrl url = base.resolve(path + (query == null ? "" : "?" + query));
                return chain.proceed(request.newBuilder().url(url).build());
            })
            .build());

    public static <T> T create(Class<T> service, String baseUrl) {
        return create(service, baseUrl, new OkHttpClient());
    }

    private static <T> T create(Class<T> service, String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // answers come back on the main thread, as Retrofit does on Android
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
