package config;

/**
 * The shop server's address. It is one setting, the system property "shop.api.url", read at every call so
 * that a run or a test can point the app at its own server.
 */
public class UrlConfig {
    public static final String PROPERTY = "shop.api.url";

    /** The address with no trailing slash, for paths that start with one. */
    public static String getBaseUrl() {
        String url = System.getProperty(PROPERTY, "http://localhost:8080");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The address with a trailing slash, for paths that start without one. */
    public static String getApiUrl() {
        return getBaseUrl() + "/";
    }
}
