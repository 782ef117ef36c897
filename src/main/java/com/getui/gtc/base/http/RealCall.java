/*
 * Runs one Request through an interceptor chain that is built for each call. It runs either on the
 * caller's thread with execute(), or is handed to the client's dispatcher as an AsyncCall with
 * enqueue(). Both paths first set the executed flag under the object's lock, so each RealCall runs
 * at most once. Both also report completion to the dispatcher with finished(), whether the chain
 * succeeds or throws.
 */
package com.getui.gtc.base.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RealCall implements com.getui.gtc.base.http.Call {
    private com.getui.gtc.base.http.HttpClient client;
    private com.getui.gtc.base.http.Request originalRequest;
    /**
     * Guarded by synchronized(this); the first execute() or enqueue() sets it, and any later call
     * to either throws IllegalStateException.
     */
    private boolean executed;
    private volatile boolean canceled;

    private RealCall(com.getui.gtc.base.http.HttpClient client, com.getui.gtc.base.http.Request originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
    }

    static com.getui.gtc.base.http.RealCall newRealCall(com.getui.gtc.base.http.HttpClient client, com.getui.gtc.base.http.Request request) {
        return new com.getui.gtc.base.http.RealCall(client, request);
    }

    @Override
    public com.getui.gtc.base.http.Request request() {
        return this.originalRequest;
    }

    @Override
    public void enqueue(com.getui.gtc.base.http.Call.Callback responseCallback) {
        synchronized(this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }

            this.executed = true;
        }

        this.client.dispatcher().enqueue(new com.getui.gtc.base.http.RealCall.AsyncCall(responseCallback));
    }

    @Override
    public Response execute() throws IOException {
        synchronized(this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }

            this.executed = true;
        }

        Response response;
        try {
            // The synchronous call is registered with the dispatcher before running and is
            // released in the finally block, even on failure.
            this.client.dispatcher().enqueue(this);
            response = this.getResponseWithInterceptorChain();
            // A null response is turned into an IOException that reports cancellation.
            if (response == null) {
                throw new IOException("Canceled");
            }
        } finally {
            this.client.dispatcher().finished(this);
        }

        return response;
    }

    /**
     * Order matters. Client-wide interceptors run first, then the request's own interceptor if it
     * has one, then BridgeInterceptor and RetryInterceptor. CallServerInterceptor runs last, as
     * the one that produces the response. The chain starts at index 0 with no connection.
     */
    Response getResponseWithInterceptorChain() throws IOException {
        List<com.getui.gtc.base.http.Interceptor> interceptors = new ArrayList();
        interceptors.addAll(this.client.interceptors);
        if(this.originalRequest.interceptor() != null) {
            interceptors.add(this.originalRequest.interceptor());
        }

        interceptors.add(new BridgeInterceptor());
        interceptors.add(new RetryInterceptor(this.client));
        interceptors.add(new CallServerInterceptor());
        return (new com.getui.gtc.base.http.RealInterceptorChain(interceptors, null, 0, this.originalRequest)).proceed(this.originalRequest);
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    final class AsyncCall implements Runnable {
        private final com.getui.gtc.base.http.Call.Callback responseCallback;

        AsyncCall(com.getui.gtc.base.http.Call.Callback responseCallback) {
            this.responseCallback = responseCallback;
        }

        final com.getui.gtc.base.http.RealCall getRealCall() {
            return RealCall.this;
        }

        @Override
        public final void run() {
            try {
                Response response = RealCall.this.getResponseWithInterceptorChain();
                // A call canceled while running is reported as a failure even if a response
                // arrived.
                if (RealCall.this.isCanceled()) {
                    throw new IOException("Canceled");
                }

                this.responseCallback.onResponse(this.getRealCall(), response);
            } catch (Throwable e) {
                try {
                    // Any throwable ends here, including one thrown by onResponse. The new
                    // Exception carries the original's message and the original's cause rather
                    // than the throwable itself, and finished() runs even if onFailure throws.
                    this.responseCallback.onFailure(this.getRealCall(), new Exception(e.getMessage(), e.getCause()));
                } finally {
                    RealCall.this.client.dispatcher().finished(this);
                }

                return;
            }

            RealCall.this.client.dispatcher().finished(this);
        }
    }
}
