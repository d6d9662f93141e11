/*
 * Builds the account page from the activity_login layout, in one of two states depending on
 * whether BaseApp returns a nick. Signed out, the button signs in with the trimmed nick typed in.
 * Signed in, the nick field is hidden and the button signs out. Either action finishes the hosting
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;

/**
 * The account page: signs a user in with a nick, or the signed-in user out, and tells the widgets
 * (ACTION_LOGIN / ACTION_LOGOUT).
 */
public class LoginFunction extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_login, container, false);
        TextView state = root.findViewById(R.id.login_state_tv);
        EditText nick = root.findViewById(R.id.nick_et);
        Button button = root.findViewById(R.id.login_btn);
        // A null nick selects the signed-out state; any other value is shown in the signed-in
        // text.
        String signedIn = BaseApp.instance.getNick();
        if (signedIn == null) {
            state.setText(R.string.login_signed_out);
            button.setText(R.string.login);
            button.setOnClickListener(v -> {
                String name = nick.getText().toString().trim();
                // Because the input was trimmed, a blank entry also counts as empty: it shows the
                // hint as an error on the field instead of signing in.
                if (TextUtils.isEmpty(name)) {
                    nick.setError(getString(R.string.login_nick_hint));
                    return;
                }
                BaseApp.instance.login(name);
                requireActivity().finish();
            });
        } else {
            state.setText(getString(R.string.login_signed_in_format, signedIn));
            nick.setVisibility(View.GONE);
            button.setText(R.string.logout);
            button.setOnClickListener(v -> {
                BaseApp.instance.logout();
                requireActivity().finish();
            });
        }
        return root;
    }
}
