/*
 * Callback base that turns a reply body into parsed data through a ResponseHandler the caller
 * passes in. parseNetworkResponse hands the body and dataType() to that handler, and onResponse
 * unpacks the resulting reply for onSucc.
 */
package com.ch999.jiujibase.util;

import android.content.Context;

import com.scorpio.baselib.http.callback.Callback;
import com.scorpio.baselib.http.callback.ResponseHandler;

import okhttp3.Call;

/**
 * A request callback whose handler reads the reply; onSucc gets the reply's data as an instance of T.
 */
public abstract class ResultCallback<T> extends Callback<T> {
    protected final Context context;
    private final ResponseHandler handler;

    public ResultCallback(Context context, ResponseHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public Object parseNetworkResponse(String body) throws Exception {
        return handler.handle(body, dataType());
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on response being the Reply that parseNetworkResponse returned.
        ResponseHandler.Reply reply = (ResponseHandler.Reply) response;
        onSucc(reply.data, reply.body, reply.msg, reply.code);
    }

    /**
     * Receives reply.body as responseString and reply.msg as modelName.
     */
    public abstract void onSucc(Object data, String responseString, String modelName, int code);

    @Override
    public abstract void onError(Call call, Exception e, int code);
}
