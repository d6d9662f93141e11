package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalnezo.comm.widget.global.app.BaseApp;

/**
 * The login page: signs a local user in on this machine (the sign-in stand-in, BaseApp.account).
 */
public class LoginFunction extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(inflater.getContext());
        name.setHint("用户名");
        Button login = new Button(inflater.getContext());
        login.setText("登录");
        login.setOnClickListener(v -> {
            String user = name.getText().toString().trim();
            if (!user.isEmpty()) {
                BaseApp.account = user;
            }
            requireActivity().finish();
        });
        root.addView(name);
        root.addView(login);
        return root;
    }
}
