package valnorel;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A blocking OkHttp client for HttpUtils: newCall(request).execute() gives an HttpResponse.
 */
public final class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request));
    }

    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public HttpResponse execute() throws IOException {
            return new HttpResponse(this.call.execute());
        }
    }
}
