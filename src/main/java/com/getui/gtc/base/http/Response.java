/*
 * Holds a received status code, message, multi-valued headers, the request it answers and an
 * optional body. ResponseBuilder collects these values and build() checks them. newBuilder()
 * starts a builder from an existing response so a modified copy can be derived.
 */
package com.getui.gtc.base.http;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Response implements Closeable {
    int code;
    Request request;
    Map<String, List<String>> headers;
    String message;
    ResponseBody body;

    Response(ResponseBuilder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        // The map is copied, but the value lists are shared with the builder's map.
        this.headers = new HashMap<>(builder.headers);
        this.body = builder.body;
    }

    public int code() {
        return code;
    }

    public ResponseBody body() {
        return this.body;
    }

    @Deprecated
    public byte[] bytes() {
        try {
            return body.bytes();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the same live map as headers().
     */
    public Map<String, List<String>> multiHeaders() {
        return this.headers;
    }

    public Map<String, List<String>> headers() {
        return this.headers;
    }
    /**
     * Joins all values for the key with "; ", so values a and b give "a; b", and a missing key
     * gives null. Lookup is an exact map match, so the key's case must match how the headers were
     * stored.
     */
    public String header(String key) {
        List<String> value = this.headers.get(key);
        if (value == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : value) {
                sb.append(s).append("; ");
            }
            sb.delete(sb.length() - 2, sb.length());
            return sb.toString();
        }
    }

    public String message() {
        return this.message;
    }

    @Override
    public void close() {
        // Closing requires a body; a response built without one throws here.
        if (body != null) {
            body.close();
        } else {
            throw new IllegalStateException(
                    "response is not eligible for a body and must not be closed");
        }
    }

    public ResponseBuilder newBuilder() {
        return new ResponseBuilder(this);
    }
    public static class ResponseBuilder {
        /**
         * build() rejects -1, so code() must be set before building.
         */
        int code = -1;
        Request request;
        Map<String, List<String>> headers;
        String message;
        ResponseBody body;

        public ResponseBuilder() {
            this.headers = new HashMap<>();
        }

        ResponseBuilder(Response response) {
            this.request = response.request;
            this.code = response.code;
            this.message = response.message;
            this.headers = new HashMap<>(response.headers);
            this.body = response.body;
        }

        public ResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder request(Request request) {
            this.request = request;
            return this;
        }

        public ResponseBuilder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder message(String message) {
            this.message = message;
            return this;
        }

        public ResponseBuilder headers(Map<String, List<String>> headers) {
            this.headers = new HashMap<>(headers);
            return this;
        }

        /**
         * Requires a request, a non-negative code and a message; headers and body may be left as
         * they are.
         */
        public Response build() {
            if (this.request == null) {
                throw new IllegalStateException("request == null");
            } else if (this.code < 0) {
                throw new IllegalStateException("code < 0: " + this.code);
            } else if (this.message == null) {
                throw new IllegalStateException("message == null");
            } else {
                return new Response(this);
            }
        }

        public ResponseBuilder removeHeader(String name) {
            headers.remove(name);
            return this;
        }
    }
}
