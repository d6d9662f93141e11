/*
 * Declares two Retrofit GET calls to the game's record server: one fetches a role's daily note by
 * region and game uid, and the other lists the user's roles for a game_biz value.
 */
package unnamed;

import com.jalnezo.comm.widget.global.app.bean.mihoyo.BaseMihoyoResp;
import com.jalnezo.comm.widget.global.app.bean.mihoyo.GameRoleList;
import com.jalnezo.comm.widget.global.app.bean.mihoyo.RpgDailyNote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The game's record server (Retrofit, at ApiConfig.baseUrl).
 */
public interface MihoyoApi {

    @GET("game_record/rpg/note")
    Call<BaseMihoyoResp<RpgDailyNote>> rpgDailyNote(@Query("region") String region, @Query("uid") String gameUid);

    @GET("game_record/roles")
    Call<BaseMihoyoResp<GameRoleList>> userGameRoles(@Query("game_biz") String gameBiz);
}
