/*
 * Plain bean of one to-do entry, compared by its String id through Items.Identifiable. Only title
 * and status can change after construction.
 */
package com.jalnezo.widget.todo.bean;

import unnamed.Items;

/**
 * One item of the MIUI-style to-do widgets. status 0 is open; any other value is done.
 */
public class ToDoItemBean implements Items.Identifiable<String> {
    private String id;
    private String title;
    private int status;
    private long createTime;

    public ToDoItemBean() {
    }

    /**
     * status is not set here and stays 0, so an item built this way starts open.
     */
    public ToDoItemBean(String id, String title, long createTime) {
        this.id = id;
        this.title = title;
        this.createTime = createTime;
    }

    /**
     * The key Items.Identifiable uses; it is null when the no-argument constructor was used.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
