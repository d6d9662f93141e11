package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app's own backend; list answers come as {code, msg, data} with code 0 on success.
 */
public interface ApiService {

    /** A sentence and its source. */
    @GET("sentence")
    Call<SentenceResp> sentence();
}
