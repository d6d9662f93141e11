/*
 * Builds a dialog page for the movie cached for this placement. It reads the JSON text stored
 * under "data" in the placement's WidgetPrefs, which are keyed by the serial id. Gson parses that
 * text into a DoubanMovResp, whose title, rating and text fill three views. The open button is
 * shown only when a movie was parsed and its URL is non-empty. Tapping it hands that URL to
 * UrlLauncher, along with a failure message.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.DoubanMovResp;

/**
 * The page of the movie a movie widget shows (its cached movie): title, rating, text and a button
 * that opens the movie's web page.
 */
public class DoubanMovDetail extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_douban_mov_detail, container, false);
        // A missing entry leaves json null, so no parse is tried and the three text views keep
        // whatever the layout gives them.
        String json = new WidgetPrefs(requireContext(), getSerialId()).getString("data", null);
        DoubanMovResp movie = json == null ? null : new Gson().fromJson(json, DoubanMovResp.class);
        if (movie != null) {
            ((TextView) root.findViewById(R.id.mov_title)).setText(movie.getMovTitle());
            ((TextView) root.findViewById(R.id.mov_rating)).setText(movie.getMovRating());
            ((TextView) root.findViewById(R.id.mov_txt)).setText(movie.getMovText());
        }
        View open = root.findViewById(R.id.open_btn);
        // The check short-circuits on a null movie before getMovUrl is called. Hiding the button
        // here is what lets the click handler below read movie.getMovUrl() without a null check.
        open.setVisibility(movie == null || TextUtils.isEmpty(movie.getMovUrl()) ? View.GONE : View.VISIBLE);
        open.setOnClickListener(v -> UrlLauncher.openUri(requireContext(), movie.getMovUrl(),
                getString(R.string.browser_launch_failed)));
        return root;
    }
}
