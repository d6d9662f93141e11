package unnamed;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the app's servers.
 */
public class ApiClient {

    /**
     * The game's record server, at ApiConfig.gameBaseUrl as set when each request is made.
     */
    public static MihoyoApi mihoyoApi = new Retrofit.Builder()
            .baseUrl(ApiConfig.gameBaseUrl)
            .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl base = HttpUrl.get(ApiConfig.gameBaseUrl);
                HttpUrl url = chain.request().url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MihoyoApi.class);

    public static <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
