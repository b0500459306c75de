// Stand-in for the maker's base library (com.scorpio.mylib): debug log.
package com.scorpio.mylib.Tools;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", message);
    }
}
