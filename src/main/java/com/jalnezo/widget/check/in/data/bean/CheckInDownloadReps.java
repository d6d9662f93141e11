/*
 * Holds a check-in download response: a code and message with two lists, item rows and log rows.
 * Objects are read only through getters, since no setters or constructors are declared.
 */
package com.jalnezo.widget.check.in.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a check-in download: the signed-in user's items and their logs.
 */
public class CheckInDownloadReps {
    private int code;
    private String msg;
    /**
     * Starts as an empty list, so a constructed instance returns an empty list, not null, until
     * the field is overwritten.
     */
    private List<DataBean> data = new ArrayList<>();
    private List<LogBean> log = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<LogBean> getLog() {
        return log;
    }

    /**
     * One item row; its five fields match CheckInItem's uid, title, status, createTime and
     * finishTime in name and type.
     */
    public static class DataBean {
        private String checkInItemId;
        private String checkInTitle;
        private int checkInStatus;
        /**
         * Both times are longs, like the create_time and finish_time integer columns of
         * check_in_item.
         */
        private long checkInCreateTime;
        private long checkInFinishTime;

        public String getCheckInItemId() {
            return checkInItemId;
        }

        public String getCheckInTitle() {
            return checkInTitle;
        }

        public int getCheckInStatus() {
            return checkInStatus;
        }

        public long getCheckInCreateTime() {
            return checkInCreateTime;
        }

        public long getCheckInFinishTime() {
            return checkInFinishTime;
        }
    }

    /**
     * One log row, shaped like CheckInLog: two string ids, an int year and the log string.
     */
    public static class LogBean {
        private String checkInItemId;
        private String checkInLogId;
        private int checkInYear;
        private String checkInLog;

        public String getCheckInItemId() {
            return checkInItemId;
        }

        public String getCheckInLogId() {
            return checkInLogId;
        }

        public int getCheckInYear() {
            return checkInYear;
        }

        public String getCheckInLog() {
            return checkInLog;
        }
    }
}
