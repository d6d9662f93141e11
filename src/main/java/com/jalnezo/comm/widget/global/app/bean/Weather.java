package com.jalnezo.comm.widget.global.app.bean;

/**
 * The weather of a city as the weather service answers it (Gson): city, temperature in ºC,
 * weather text and its image key.
 */
public class Weather {
    private String city;
    private String tem;
    private String wea;
    private String wea_img;
    private String update_time;

    public String getCity() {
        return city;
    }

    public String getTem() {
        return tem;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
