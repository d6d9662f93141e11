package unnamed;

import com.jalnezo.comm.widget.global.app.bean.ChatSendMsgBody;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

/**
 * The chat server (Retrofit, at ApiConfig.baseUrl): a message posted to the chat stream is relayed
 * to every widget connected to it.
 */
public interface ChatApi {

    @POST("dialogwidget/chat-sse/connect")
    Call<ResponseBody> send(@HeaderMap Map<String, String> headers, @Body ChatSendMsgBody body);
}
