package unnamed;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;

/**
 * The VIP offer of the app.
 */
public class VipHelper {

    /**
     * Opens the app, where VIP is offered.
     */
    public static Intent getVipIntent(Context context) {
        return new Intent(context, WidgetChooseActivity.class).putExtra("_hint", "vip");
    }
}
