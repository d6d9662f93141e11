package unnamed;

import com.jalnezo.widget.today.on.history.TodayOnHistoryResp;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The today-in-history service: the events of today's date.
 */
public interface HistoryApi {
    String BASE_URL = ApiConfig.baseUrl;

    @GET("history/today")
    Call<TodayOnHistoryResp> fetchHistory();
}
