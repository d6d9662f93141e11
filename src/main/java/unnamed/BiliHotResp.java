/*
 * Holds the parsed hot search response as read-only data with no setters, so whatever builds the
 * object fills the fields. A missing list reads as null.
 */
package unnamed;

import java.util.List;

/**
 * The Bilibili hot search list: {code, msg, data}; code 0 is success.
 */
public class BiliHotResp {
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
        private String title;
        private String name;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
