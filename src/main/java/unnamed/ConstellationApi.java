package unnamed;

import com.jalnezo.widget.constellation.data.ConstellationTodayResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The horoscope service.
 */
public interface ConstellationApi {
    /** Base URL of the horoscope service: the app's content server. */
    String BASE_URL = ApiConfig.baseUrl;

    @GET("constellation")
    Call<ConstellationTodayResp> getConstellation(@Query("name") String name, @Query("type") String type);
}
