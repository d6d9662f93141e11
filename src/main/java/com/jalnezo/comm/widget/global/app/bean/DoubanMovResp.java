package com.jalnezo.comm.widget.global.app.bean;

/**
 * The movie of the day: its id, poster, title, rating and a line about it.
 */
public class DoubanMovResp {
    private String movId;
    private String movPic;
    private String movTitle;
    private String movText;
    private String movRating;
    private String movUrl;

    public String getMovId() {
        return movId;
    }

    public String getMovPic() {
        return movPic;
    }

    public String getMovTitle() {
        return movTitle;
    }

    public String getMovText() {
        return movText;
    }

    public String getMovRating() {
        return movRating;
    }

    public String getMovUrl() {
        return movUrl;
    }
}
