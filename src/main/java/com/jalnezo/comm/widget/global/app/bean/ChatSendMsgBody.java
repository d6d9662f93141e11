package com.jalnezo.comm.widget.global.app.bean;

/**
 * A chat event (Gson): "send" (a message), "online" (a user came online) or "ping" (keep-alive).
 * The chat page posts it with the signed-in user as the other side and its text as both messages;
 * each widget shows the other side on the left and its user's own last message on the right.
 */
public class ChatSendMsgBody {
    private String type;
    private String otherNick;
    private String otherMsg;
    private String selfMsg;

    public ChatSendMsgBody(String type, String otherNick, String otherMsg, String selfMsg) {
        this.type = type;
        this.otherNick = otherNick;
        this.otherMsg = otherMsg;
        this.selfMsg = selfMsg;
    }

    public String getType() {
        return type;
    }

    public String getOtherNick() {
        return otherNick;
    }

    public String getOtherMsg() {
        return otherMsg;
    }

    public String getSelfMsg() {
        return selfMsg;
    }
}
