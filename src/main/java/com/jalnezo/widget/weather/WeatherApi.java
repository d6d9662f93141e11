package com.jalnezo.widget.weather;

import com.jalnezo.comm.widget.global.app.bean.Weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's weather service (on the content server, ApiConfig.baseUrl).
 */
public interface WeatherApi {

    /**
     * Today's weather of a city from the given weather server ("dw" by default).
     */
    @GET("weather")
    Call<Weather> getWeather(@Query("city") String city, @Query("server") String server);
}
