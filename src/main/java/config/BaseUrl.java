package config;

/**
 * The same setting as UrlConfig, with a trailing slash.
 */
public class BaseUrl {
    public static String get() {
        return UrlConfig.getApiUrl();
    }
}
