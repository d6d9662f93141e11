package com.jalnezo.widget.check.in.data.db.entities;

/**
 * One check-in item (a habit to check in on), identified by uid across devices.
 */
public class CheckInItem {
    public String uid;
    public String title;
    public int status;
    public long createTime;
    public long finishTime;
}
