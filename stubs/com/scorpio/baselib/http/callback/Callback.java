// Stand-in for the maker's HTTP library (com.scorpio.baselib): the base of every request callback.
package com.scorpio.baselib.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class Callback<T> {
    /** Reads the reply body off the main thread; what it returns is handed to onResponse. */
    public abstract Object parseNetworkResponse(String body) throws Exception;

    /** Runs on the main thread with what parseNetworkResponse returned. */
    public abstract void onResponse(Object response);

    /** Runs on the main thread when the call fails, the body is bad or the server answers an error. */
    public abstract void onError(Call call, Exception e, int id);

    /** The type argument that the concrete callback gives, e.g. CouponBean for a ResultCallback<CouponBean>. */
    protected Type dataType() {
        for (Class<?> c = getClass(); c != Callback.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(argument instanceof java.lang.reflect.TypeVariable)) {
                    return argument;
                }
            }
        }
        return Object.class;
    }
}
