/*
 * Passes a request through a list of interceptors one at a time. Each proceed() creates the next
 * chain at index + 1 and calls the interceptor at the current index with it, so an interceptor
 * continues the chain by calling proceed on the chain it receives. The request and connection
 * passed to proceed are what the next interceptor sees.
 */
package com.getui.gtc.base.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public class RealInterceptorChain implements com.getui.gtc.base.http.Interceptor.Chain {
    private final List<com.getui.gtc.base.http.Interceptor> interceptors;
    private final HttpURLConnection connection;
    private final int index;
    private final com.getui.gtc.base.http.Request request;

    public RealInterceptorChain(List<com.getui.gtc.base.http.Interceptor> interceptors, HttpURLConnection connection, int index, com.getui.gtc.base.http.Request request) {
        this.interceptors = interceptors;
        this.connection = connection;
        this.index = index;
        this.request = request;
    }

    @Override
    public com.getui.gtc.base.http.Request request() {
        return this.request;
    }

    @Override
    public Response proceed(com.getui.gtc.base.http.Request request) throws IOException {
        return this.proceed(request, this.connection);
    }

    public Response proceed(com.getui.gtc.base.http.Request request, HttpURLConnection connection) throws IOException {
        // Calling proceed past the end of the list fails, so the last interceptor must produce a
        // response without proceeding.
        if(this.index >= this.interceptors.size()) {
            throw new AssertionError();
        } else {
            com.getui.gtc.base.http.RealInterceptorChain next = new com.getui.gtc.base.http.RealInterceptorChain(this.interceptors, connection, this.index + 1, request);
            com.getui.gtc.base.http.Interceptor interceptor = this.interceptors.get(this.index);
            Response response = interceptor.intercept(next);
            // Each interceptor must return a response that has a body; otherwise the chain throws
            // here, naming that interceptor.
            if(response == null) {
                throw new NullPointerException("interceptor " + interceptor + " returned null");
            } else if(response.body() == null) {
                throw new IllegalStateException("interceptor " + interceptor + " returned a response with no body");
            } else {
                return response;
            }
        }
    }

    @Override
    public HttpURLConnection connection() {
        return this.connection;
    }
}
