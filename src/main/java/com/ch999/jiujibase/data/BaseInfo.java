/*
 * Reads the stored user and location values from the private base_info preferences. Each
 * getInstance call makes a new wrapper over the application context's preferences, and Info reads
 * each value afresh on every call.
 */
package com.ch999.jiujibase.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored user and location info (in the shared preferences "base_info"); signing in stores it elsewhere.
 */
public class BaseInfo {
    private final SharedPreferences preferences;

    private BaseInfo(Context context) {
        // Taking the application context keeps a passed-in activity from being held.
        preferences = context.getApplicationContext().getSharedPreferences("base_info", Context.MODE_PRIVATE);
    }

    public static BaseInfo getInstance(Context context) {
        return new BaseInfo(context);
    }

    public Info getInfo() {
        return new Info(preferences);
    }

    public static class Info {
        private final SharedPreferences preferences;

        Info(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getUserId() {
            // Each getter returns the default given as its second argument when the key was never
            // stored; lat and lng come back as text.
            return preferences.getString("userId", "");
        }

        public String getUserLevel() {
            return preferences.getString("userLevel", "");
        }

        public String getLatStr() {
            return preferences.getString("lat", "");
        }

        public String getLngStr() {
            return preferences.getString("lng", "");
        }
    }
}
