package com.jalnezo.widget.target.db.entities;

/**
 * One logged step of a target: num added, with a remark.
 */
public class TargetLog {
    public long id;
    public long targetId;
    public int appWidgetId;
    public int num;
    public String remark;
    public long createTime;
}
