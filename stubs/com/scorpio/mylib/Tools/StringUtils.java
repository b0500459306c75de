// Stand-in for the maker's base library (com.scorpio.mylib): string helpers.
package com.scorpio.mylib.Tools;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
