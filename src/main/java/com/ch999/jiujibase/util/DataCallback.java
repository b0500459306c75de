package com.ch999.jiujibase.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.scorpio.baselib.http.callback.Callback;
import com.scorpio.baselib.http.callback.ResponseHandler;

/**
 * A request callback typed by its data: onSucc gets the reply's data as a T, with the raw reply and its message.
 */
public abstract class DataCallback<T> extends Callback<T> {
    private final ResponseHandler handler = new ResponseHandler();
    protected final Activity activity;

    public DataCallback(@Nullable Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object parseNetworkResponse(String body) throws Exception {
        return handler.handle(body, dataType());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        ResponseHandler.Reply reply = (ResponseHandler.Reply) response;
        onSucc((T) reply.data, reply.body, reply.msg, reply.code);
    }

    public abstract void onSucc(T data, @Nullable String extra, @Nullable String extraMsg, int code);
}
