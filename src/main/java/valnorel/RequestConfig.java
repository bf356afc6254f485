package valnorel;

import okhttp3.CacheControl;

/**
 * Per-request settings for HttpUtils: OkHttp's cache rules.
 */
public final class RequestConfig {
    final CacheControl cacheControl;

    public RequestConfig(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }
}
