package com.jalnezo.comm.widget.global.app.bean.mihoyo;

/**
 * The game server's envelope (Gson): retcode 0 on success, 1034 when the account must be verified.
 */
public class BaseMihoyoResp<T> {
    public int retcode;
    public String message;
    public T data;
}
