package com.jalnezo.widget.today.on.history;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Response body of the history request. Only a code of 0 counts as success; any other code keeps
 * the cached list and, on a manual refresh, shows msg as a toast.
 */
public class TodayOnHistoryResp implements Serializable {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<HistoryItem> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HistoryItem> getData() {
        return data;
    }

    public void setData(List<HistoryItem> data) {
        this.data = data;
    }

    /**
     * One event. The date is reshaped for display and the title becomes the search word on click.
     */
    public static class HistoryItem implements Serializable {
        @SerializedName("date")
        private String date;
        @SerializedName("title")
        private String title;
        @SerializedName("eid")
        private String eid;

        public String getDate() {
            return date;
        }

        public String getEid() {
            return eid;
        }

        public String getTitle() {
            return title;
        }
    }
}
