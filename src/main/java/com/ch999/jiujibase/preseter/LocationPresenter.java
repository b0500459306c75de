/*
 * Fetches location data for a screen: a point of interest from a GPS fix, and a city from latitude
 * and longitude strings. Each result goes to the LocationView given at construction. Both methods
 * hand a callback to LocationRequest and turn its success or error into the matching view pair,
 * either showPoi and showPoiError or showCity and showCityError. The two lookups share only the
 * view and the request object, so they can be called independently and in any order.
 */
package com.ch999.jiujibase.preseter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.data.MapPoiEntity;
import com.ch999.jiujibase.request.LocationRequest;
import com.ch999.jiujibase.util.DataCallback;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseHandler;
import com.scorpio.mylib.utils.GpsLocation;

import okhttp3.Call;

public class LocationPresenter {
    private Context context;
    private LocationRequest request;
    private LocationView view;

    public LocationPresenter(Context context, LocationView view){
        this.context=context;
        this.view=view;
        request=new LocationRequest();
    }

    public void queryPoi(GpsLocation gps){
        // The callback is bound to whatever activity is on top when this runs, not to the stored
        // context field.
        request.queryPoiByGps(gps, new DataCallback<MapPoiEntity>(ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(MapPoiEntity object, @Nullable String date, @Nullable String message, int code) {
                view.showPoi(object);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                view.showPoiError(e.getMessage());
            }
        });
    }

    /**
     * The context parameter shadows the field, so this lookup uses the caller's context for both
     * the request and its callback.
     */
    public void locateCity(Context context,
                           String lat,
                           String lng){
        request.queryCity(context, lat, lng, new ResultCallback<LocationCity>(context,
                new ResponseHandler()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int responseCode) {
                // e.getMessage() may be null, and it is passed to the view unchanged.
                view.showCityError(e.getMessage());
            }

            @Override
            public void onSucc(@NonNull Object data,
                               @Nullable String responseString,
                               @Nullable String modelName, int responseCode) {
                // The cast relies on the ResultCallback being typed for LocationCity.
                view.showCity((LocationCity) data);
            }
        });
    }

    /**
     * Implemented by the screen, with one success method and one error method for each lookup.
     */
    public interface LocationView{
        void showPoi(MapPoiEntity poiEntity);
        void showPoiError(String msg);
        void showCity(LocationCity city);
        void showCityError(String msg);
    }
}
