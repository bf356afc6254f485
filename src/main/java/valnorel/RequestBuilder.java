package valnorel;

import okhttp3.Request;

/**
 * OkHttp's request builder under the names HttpUtils uses.
 */
public final class RequestBuilder extends Request.Builder {
    public RequestBuilder setUrl(String url) {
        this.url(url);
        return this;
    }

    public RequestBuilder setConfig(RequestConfig config) {
        this.cacheControl(config.cacheControl);
        return this;
    }
}
