// Stand-in for the maker's HTTP library (com.scorpio.baselib): reads the shop server's reply envelope
// {"code":0,"msg":"","data":...}.
package com.scorpio.baselib.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

public class ResponseHandler {
    private static final Gson GSON = new Gson();

    /** What a successful reply holds: its data parsed into the callback's type, the raw body and the message. */
    public static class Reply {
        public final Object data;
        public final String body;
        public final String msg;
        public final int code;

        Reply(Object data, String body, String msg, int code) {
            this.data = data;
            this.body = body;
            this.msg = msg;
            this.code = code;
        }
    }

    /** Code 0 gives the reply; any other code, or a body that is no envelope, throws with the server's message. */
    public Reply handle(String body, Type dataType) throws IOException {
        JsonObject envelope;
        try {
            envelope = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("bad reply: " + body, e);
        }
        JsonElement msgElement = envelope.get("msg");
        String msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
        JsonElement codeElement = envelope.get("code");
        int code = codeElement == null || codeElement.isJsonNull() ? -1 : codeElement.getAsInt();
        if (code != 0) {
            throw new IOException(msg);
        }
        try {
            return new Reply(GSON.fromJson(envelope.get("data"), dataType), body, msg, code);
        } catch (RuntimeException e) {
            throw new IOException("bad data: " + e.getMessage(), e);
        }
    }
}
