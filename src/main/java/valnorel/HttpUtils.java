package valnorel;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class HttpUtils {
    public static String fetchText(String url) throws IOException {
        return (new HttpClient()).newCall((new RequestBuilder()).setUrl(url).build()).execute().getBody().asString();
    }

    public static HttpResponse fetchResponse(String url, RequestConfig config) throws IOException {
        return (new HttpClient()).newCall((new RequestBuilder()).setUrl(url).setConfig(config).build()).execute();
    }

    public static String extractHost(String url) throws URISyntaxException {
        String host = (new URI(url)).getHost();
        if (host == null) {
            host = "";
        }

        return host;
    }
}
