package unnamed;

import com.jalnezo.widget.check.in.data.bean.CheckInDownloadReps;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app's own server ({code, msg, data} answers).
 */
public interface ApiService {

    /** The signed-in user's check-in items and logs. */
    @GET("check_in/download")
    Call<CheckInDownloadReps> downloadCheckIn();
}
