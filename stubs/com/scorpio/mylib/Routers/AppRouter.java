// Stand-in for the maker's router (com.scorpio.mylib.Routers): an http(s) link opens as a VIEW intent; the app's
// own routes belong to screens that are not part of these sources and are logged.
package com.scorpio.mylib.Routers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AppRouter {
    public static class Builder {
        private String url;
        private Context context;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public void navigate() {
            if (url == null || !url.startsWith("http")) {
                Log.w("AppRouter", "no screen for " + url);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
