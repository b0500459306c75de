/*
 * Sends GET requests for the map point at a GPS fix, the city at a coordinate pair, stock at the
 * stored location, and promotion or goods details. Each method builds its request on a fresh
 * HttpClient, adds query parameters and hands the reply to the caller's callback, which parses it.
 * Every call except queryPoiByGps tags the request with the context. Each path is appended
 * directly to UrlConfig's base.
 */
package com.ch999.jiujibase.request;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.data.MapPoiEntity;
import com.ch999.jiujibase.util.DataCallback;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.utils.GpsLocation;

import config.UrlConfig;

/**
 * Location and stock lookups on UrlConfig's address, a new HttpClient for every call.
 */
public class LocationRequest {
    public void queryPoiByGps(GpsLocation gps, DataCallback<MapPoiEntity> callback) {
        // The coordinates are sent as String.valueOf of the doubles; for example, a latitude of
        // 22.5 goes out as "22.5".
        new HttpClient().get()
                .url(UrlConfig.getApiUrl() + "address/poi/v1")
                .param("lat", String.valueOf(gps.getLatitude()))
                .param("lng", String.valueOf(gps.getLongitude()))
                .build()
                .execute(callback);
    }

    /**
     * The coordinates arrive as text and are sent unchanged.
     */
    public void queryCity(Context context, String lat, String lng, ResultCallback<LocationCity> callback) {
        new HttpClient().get()
                .url(UrlConfig.getApiUrl() + "address/city/v1")
                .param("lat", lat)
                .param("lng", lng)
                .tag(context)
                .build()
                .execute(callback);
    }

    /** The stock text of the stored location; type picks which stock. */
    public void requestStock(Context context, int type, ResultCallback<?> callback) {
        // The coordinates are read from BaseInfo when the call is made, so the request uses
        // whatever location was saved last, not a live fix.
        BaseInfo.Info info = BaseInfo.getInstance(context).getInfo();
        new HttpClient().get()
                .url(UrlConfig.getApiUrl() + "address/stock/v1")
                .intParam("type", type)
                .param("lat", info.getLatStr())
                .param("lng", info.getLngStr())
                .tag(context)
                .build()
                .execute(callback);
    }

    public void loadPromotionDetail(Context context, String ruleCode, ResultCallback<?> callback) {
        new HttpClient().get()
                .url(UrlConfig.getApiUrl() + "promotion/detail/v1")
                .param("ruleCode", ruleCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void loadGoodsDetail(Context context, int id, ResultCallback<?> callback) {
        new HttpClient().get()
                .url(UrlConfig.getApiUrl() + "promotion/goods/v1")
                .intParam("id", id)
                .tag(context)
                .build()
                .execute(callback);
    }
}
