/*
 * Holds what one HTTP call needs: URL, method, headers, body, an optional per-request interceptor,
 * a tag, an Android Network and a timeout. RequestBuilder gathers the values and build() copies
 * them into a Request. newBuilder() goes the other way, seeding a builder from an existing request
 * so a changed request can be derived.
 */
package com.getui.gtc.base.http;

import android.net.Network;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Request {
    private URL url;
    private String method;
    private Map<String, String> headers;
    private RequestBody body;
    private Interceptor interceptor;
    private String tag;
    private Network network;
    private int timeout;

    private Request(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.network = builder.network;
        // The header map is copied, so later changes through the builder that built this request
        // do not reach it.
        this.headers = new HashMap<>();
        this.headers.putAll(builder.headers);
        this.body = builder.body;
        this.interceptor = builder.interceptor;
        this.tag = builder.tag;
        this.timeout = builder.timeout;
    }

    public RequestBody body() {
        return this.body;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public Interceptor interceptor() {
        return this.interceptor;
    }

    /**
     * Returns the map itself, so changes the caller makes alter this request's headers.
     */
    public Map<String, String> headers() {
        return headers;
    }


    public int timeout() {
        return this.timeout;
    }

    public String method() {
        return method;
    }

    public Network network() {
        return network;
    }

    /**
     * The new builder does not carry over the interceptor. It also holds this request's own header
     * map, so addHeader and removeHeader on it change this request too, until build() copies the
     * map.
     */
    public RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }

    /**
     * 外部设置的tag标识
     */
    public String tag() {
        return tag;
    }

    public URL url() {
        return url;
    }

    public static class RequestBuilder {
        URL url;
        /**
         * Defaults: method GET, empty tag, timeout -1, and no body, interceptor or network.
         */
        String method = "GET";
        Network network;
        Map<String, String> headers = new HashMap<>();
        RequestBody body;
        Interceptor interceptor;
        //外部设置的tag标识
        String tag = "";
        int timeout = -1;

        public RequestBuilder() {
        }

        RequestBuilder(Request request) {
            this.url = request.url;
            this.method = request.method;
            this.network = request.network;
            this.body = request.body;
            this.headers = request.headers;
            this.tag = request.tag;
            this.timeout = request.timeout;
        }

        public RequestBuilder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestBuilder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public RequestBuilder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public RequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * A later call with the same key replaces the earlier value, since the map keeps one value
         * per name.
         */
        public RequestBuilder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public RequestBuilder url(URL url) {
            Objects.requireNonNull(url, "url == null");
            this.url = url;
            return this;
        }

        public Request build() {
            return new Request(this);
        }

        public RequestBuilder removeHeader(String key) {
            this.headers.remove(key);
            return this;
        }

        public RequestBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A malformed string is reported as an IllegalArgumentException that wraps the
         * MalformedURLException.
         */
        public RequestBuilder url(String url) {
            Objects.requireNonNull(url, "url == null");
            try {
                url(new URL(url));
                return this;
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
