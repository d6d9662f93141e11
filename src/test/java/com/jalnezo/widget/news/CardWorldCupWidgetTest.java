/*
 * Checks a match-card widget fed from /worldcup/today. It draws the first match of the day, and a
 * due refresh redraws the score. An error answer keeps the old match, and each of the three
 * buttons opens its page. Every test signs in through LocalAccount before placing, and fills MATCH
 * with a left-team score through String.format.
 */
package com.jalnezo.widget.news;

import static org.junit.Assert.assertEquals;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import account.LocalAccount;

public class CardWorldCupWidgetTest extends ServerWidgetTest {
    /**
     * One-match answer where %s is the left team's score, so formatting it with "0" and later "2"
     * shows that a refresh took effect.
     */
    private static final String MATCH = "{\"code\":0,\"data\":{\"name\":\"小组赛\",\"todayMath\":{\"matchItemList\":"
            + "[{\"teamName1\":\"红队\",\"teamScore1\":\"%s\",\"teamName2\":\"蓝队\",\"teamScore2\":\"1\","
            + "\"status\":\"进行中\",\"time\":\"20:00\",\"liveUrl\":\"https://example.org/live\"}]}}}";

    @Test
    public void showsTheFirstMatchRefreshFetchesAndButtonsOpenTheirPages() {
        LocalAccount.signIn(app, "小明");
        server.put("/worldcup/today", String.format(MATCH, "0"));
        int id = place(21, "{}");
        assertEquals("小组赛", text(id, R.id.world_cup_name_tv));
        assertEquals("红队", text(id, R.id.left_team_name_tv));
        assertEquals("0", text(id, R.id.left_score_tv));
        assertEquals("进行中", text(id, R.id.status_tv));

        server.put("/worldcup/today", String.format(MATCH, "2"));
        // Zeroing data_request_time makes the tap a real fetch and not a redraw of the cached
        // match.
        AppWidgetCenter.getWidget(app, id).prefs.putLong("data_request_time", 0);
        tap(id, R.id.refresh_btn);
        assertEquals("2", text(id, R.id.left_score_tv));
        assertEquals("赛程已更新", ShadowToast.getTextOfLatestToast());

        // The live button uses the match's liveUrl. The match and news buttons go to fixed pages,
        // so only their host is checked.
        assertEquals("https://example.org/live", tap(id, R.id.live_btn).getDataString());
        assertEquals("tiyu.baidu.com", tap(id, R.id.match_btn).getData().getHost());
        assertEquals("tiyu.baidu.com", tap(id, R.id.news_btn).getData().getHost());
    }

    @Test
    public void aDayWithoutMatchesShowsTheStage() {
        LocalAccount.signIn(app, "小明");
        // An answer with only a stage name and no todayMath still draws that name.
        server.put("/worldcup/today", "{\"code\":0,\"data\":{\"name\":\"休赛日\"}}");
        assertEquals("休赛日", text(place(21, "{}"), R.id.world_cup_name_tv));
    }

    @Test
    public void errorAnswerKeepsTheMatchAndSaysWhy() {
        LocalAccount.signIn(app, "小明");
        server.put("/worldcup/today", String.format(MATCH, "0"));
        int id = place(21, "{}");
        // A non-zero code is an error answer: the toast carries its msg after the failure prefix,
        // and the teams drawn from the earlier answer stay.
        server.put("/worldcup/today", "{\"code\":7,\"msg\":\"暂无赛程\"}");
        AppWidgetCenter.getWidget(app, id).prefs.putLong("data_request_time", 0);
        tap(id, R.id.refresh_btn);
        assertEquals("赛程更新失败：暂无赛程", ShadowToast.getTextOfLatestToast());
        assertEquals("红队", text(id, R.id.left_team_name_tv));
    }
}
