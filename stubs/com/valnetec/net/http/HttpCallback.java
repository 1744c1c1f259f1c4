// Stand-in for the analytics library's HTTP client: the answer to a request.
package com.valnetec.net.http;

public interface HttpCallback {
    void onSuccess(String response);

    void onFailure();
}
