package com.jalnezo.widget.target.db.entities;

/**
 * One target of the target widget: reach targetNum (in unit) from currentNum, with an
 * encouragement line. id 0 is a target not saved yet.
 */
public class TargetItem {
    public long id;
    public int appWidgetId;
    public String title;
    public String unit;
    public String encourage;
    public int targetNum;
    public int currentNum;
    public long createTime;
}
