package valnorel;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp's response under the names HttpUtils uses.
 */
public final class HttpResponse {
    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public Body getBody() {
        return new Body(this.response.body());
    }

    public static final class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        public String asString() throws IOException {
            return this.body.string();
        }
    }
}
