/*
 * Holds one parsed Douyin hot-list reply: a status code, a message and a list of items. Each item
 * pairs a search word with its hot value. All fields are private and are read only through
 * getters.
 */
package unnamed;

import java.util.List;

/**
 * The Douyin hot list: {code, msg, data}; code 0 is success.
 */
public class DouyinHotResp {
    private int code;
    private String msg;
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
        private long hotValue;

        public String getWord() {
            return word;
        }

        public long getHotValue() {
            return hotValue;
        }
    }
}
