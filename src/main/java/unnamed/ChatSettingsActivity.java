package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.app.bean.ChatSendMsgBody;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import java.io.IOException;

/**
 * The chat page of the chat widget. Signed out, it asks the user to sign in and opens the login
 * page; signed in, it shows the user's nick and sends a message to the chat server, which relays
 * it to every connected chat widget.
 */
public class ChatSettingsActivity extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_chat_settings, container, false);
        boolean signedIn = BaseApp.instance.isLogin();
        root.findViewById(R.id.login_layout).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.chat_layout).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.login_btn).setOnClickListener(v -> {
            startActivity(SDKFunctionActivity.createIntent(LoginFunction.class));
            requireActivity().finish();
        });
        String nick = BaseApp.instance.getNick();
        ((TextView) root.findViewById(R.id.nick_tv)).setText(nick);
        EditText message = root.findViewById(R.id.message_et);
        root.findViewById(R.id.send_btn).setOnClickListener(v -> {
            String text = message.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            ChatSendMsgBody body = new ChatSendMsgBody("send", nick, text, text);
            ExecutorHolder.INSTANCE.executor.execute(() -> send(body));
            requireActivity().finish();
        });
        return root;
    }

    private static void send(ChatSendMsgBody body) {
        try {
            ApiClient.create(ChatApi.class, ApiConfig.baseUrl).send(ApiConfig.headers(), body).execute();
        } catch (IOException e) {
            Logger.e("chat send: " + e.getMessage());
        }
    }
}
