/*
 * Gson-filled reply of the hot search list; the getters only read the parsed fields.
 */
package com.jalnezo.widget.news.data;

import java.util.List;

/**
 * The Weibo hot search list: {code, msg, data}; code 0 is success.
 */
public class WeiboHotResp {
    private int code;
    private String msg;
    /**
     * Null when the JSON has no data array; it keeps the server's order of items.
     */
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String word;
        private long hotNum;
        private String tag;

        public String getWord() {
            return word;
        }

        public long getHotNum() {
            return hotNum;
        }

        public String getTag() {
            return tag;
        }
    }
}
