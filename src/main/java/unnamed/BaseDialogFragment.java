package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * Base of the pages and dialogs that widgets open through SDKFunctionActivity and DialogActivity.
 * Its arguments name the placement (_system_widget_id, _serial_id) and carry its settings merged
 * with the caller's extras (_extras).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public int getSystemWidgetId() {
        Bundle args = getArguments();
        return args == null ? -1 : args.getInt("_system_widget_id", -1);
    }

    public String getSerialId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("_serial_id");
    }

    public ExtraBundle getExtras() {
        Bundle args = getArguments();
        return new ExtraBundle(args == null ? null : args.getString("_extras"));
    }

    /**
     * Stores changed settings of the placement and redraws its widget.
     */
    public void saveExtras(ExtraBundle changes) {
        ExtraBundle stored = AppWidgetCenter.getExtras(requireContext(), getSerialId());
        stored.putAll(changes);
        AppWidgetCenter.saveExtras(requireContext(), getSystemWidgetId(), getSerialId(), stored);
    }
}
