package unnamed;

import com.jalnezo.comm.widget.global.app.bean.DoubanMovResp;
import com.jalnezo.comm.widget.global.app.bean.WorldCupTodayResp;
import com.jalnezo.widget.check.in.data.bean.CheckInDownloadReps;
import com.jalnezo.widget.news.data.WeiboHotResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's own backend; list answers come as {code, msg, data} with code 0 on success.
 */
public interface ApiService {

    /** A sentence and its source. */
    @GET("sentence")
    Call<SentenceResp> sentence();

    @GET("hot/weibo")
    Call<WeiboHotResp> weiboHot();

    @GET("hot/douyin")
    Call<DouyinHotResp> douyinHot();

    @GET("hot/baidu")
    Call<BaiduHotResp> baiduHot();

    @GET("hot/zhihu")
    Call<ZhihuHotResp> zhihuHot();

    @GET("hot/bili")
    Call<BiliHotResp> biliHot();

    @GET(ApiConfig.WORLD_CUP_TODAY)
    Call<WorldCupTodayResp> getWorldCupToday();

    /** A published content item (the movie of the day) by its id. */
    @GET("pub")
    Call<DoubanMovResp> getPub(@Query("id") String id);

    /** The signed-in user's check-in items and logs. */
    @GET("check_in/download")
    Call<CheckInDownloadReps> downloadCheckIn();
}
