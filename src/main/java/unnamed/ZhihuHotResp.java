/*
 * The fields have no setters, so they can only be filled through reflection, such as by a JSON
 * library; data, title or url stay null when the response lacks them.
 */
package unnamed;

import java.util.List;

/**
 * The Zhihu hot list: {code, msg, data}; code 0 is success.
 */
public class ZhihuHotResp {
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
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
