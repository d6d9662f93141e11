package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.R;

/**
 * The text page of the text widgets: edits the widget's text, shown first with the stored text or
 * the widget's default (extra "def_context_text").
 */
public class ConfigActivity extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_text_config, container, false);
        EditText input = root.findViewById(R.id.content_et);
        ExtraBundle extras = getExtras();
        input.setText(StringSettings.getText(extras, extras.get("def_context_text", String.class, "")));
        Button save = root.findViewById(R.id.save_btn);
        save.setOnClickListener(v -> {
            saveExtras(new ExtraBundle().put("text_content", input.getText().toString()));
            requireActivity().finish();
        });
        return root;
    }
}
