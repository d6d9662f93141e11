package com.jalnezo.widget.weather;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.Weather;
import com.xxxlin.core.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.BaseWidget;
import unnamed.ExtraBundle;
import unnamed.ServerSettings;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;

/**
 * Base of the weather widgets: fetches the weather of the placement's city ("weather_city") from
 * the weather service, keeps the last answer in the widget's prefs and draws with it. An error
 * answer leaves the last weather in place.
 */
public abstract class BaseWeatherWidget extends BaseWidget {
    /** A fetched weather counts as current for this long. */
    public static final long WEATHER_TTL = 30 * 60 * 1000L;

    public BaseWeatherWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * Builds the widget with the last weather (null when none was fetched yet) or, without one, a
     * note saying why.
     */
    public abstract WidgetRemoteViews createViews(WidgetParams params, Weather weather, String note);

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        String note;
        if (!hasWeatherCity(extras)) {
            note = context.getString(R.string.not_set_weather_city);
        } else {
            note = context.getString(R.string.weather_loading);
            if (!isPreview()) {
                refreshWeather(extras, false);
            }
        }
        return createViews(params, getWeather(), note);
    }

    @Override
    public void onUpdate(ExtraBundle extras) {
        refreshWeather(extras, false);
    }

    public boolean hasWeatherCity(ExtraBundle extras) {
        String city = extras.get("weather_city", String.class, null);
        return city != null && !city.trim().isEmpty();
    }

    /**
     * The last weather fetched, null when none was.
     */
    public Weather getWeather() {
        return prefs == null ? null : new Gson().fromJson(prefs.getString("weather", null), Weather.class);
    }

    /**
     * Asks the weather service for the city's weather, unless the last ask is recent and force is
     * false; a forced refresh tells its outcome in a toast. A good answer is kept and drawn.
     */
    public void refreshWeather(ExtraBundle extras, boolean force) {
        if (!hasWeatherCity(extras)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!force && now - prefs.getLong("weather_time", 0) < WEATHER_TTL) {
            return;
        }
        prefs.putLong("weather_time", now);
        String city = extras.get("weather_city", String.class, null);
        ApiClient.create(WeatherApi.class, ApiConfig.baseUrl)
                .getWeather(city, ServerSettings.get(extras))
                .enqueue(new Callback<Weather>() {
                    @Override
                    public void onResponse(Call<Weather> call, Response<Weather> response) {
                        Weather weather = response.body();
                        if (!response.isSuccessful() || weather == null || weather.getCity() == null) {
                            onFailure(call, new IllegalStateException("weather answer " + response.code()));
                            return;
                        }
                        prefs.putString("weather", new Gson().toJson(weather));
                        if (force) {
                            ToastUtils.show(R.string.data_update_success);
                        }
                        refresh();
                    }

                    @Override
                    public void onFailure(Call<Weather> call, Throwable t) {
                        if (force) {
                            ToastUtils.show(R.string.data_update_fail);
                        }
                    }
                });
    }
}
