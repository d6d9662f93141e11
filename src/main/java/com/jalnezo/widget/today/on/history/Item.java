package com.jalnezo.widget.today.on.history;

/**
 * One cached event of the today-in-history widget: its date, title (the search word) and id.
 */
public class Item {
    public String date;
    public String title;
    public String eid;
}
