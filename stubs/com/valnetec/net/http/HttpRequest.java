// Stand-in for the analytics library's HTTP client: a GET, or a POST of the given bytes.
package com.valnetec.net.http;

public class HttpRequest {
    final String url;
    final byte[] body;

    public HttpRequest(String url) {
        this(url, null);
    }

    public HttpRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }
}
