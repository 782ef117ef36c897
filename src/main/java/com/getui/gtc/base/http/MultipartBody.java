/*
 * Builds a multipart request body from a list of parts and either writes it out with boundary
 * framing or measures its size without writing. MultipartBuilder collects parts and a multipart
 * media type, and build() hands them to the constructor, which snapshots the list and appends the
 * boundary parameter to the content type. Part factories create each part's extra headers;
 * createFormData produces a Content-Disposition header. writeOrCountBytes adds each body's own
 * Content-Type and Content-Length lines. contentLength() and writeTo() both run that same routine,
 * one counting and one writing, so the reported size and the written bytes follow one layout.
 */
package com.getui.gtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class MultipartBody extends RequestBody {
    public static final MediaType formDataType;
    private static final byte[] colonSpace;
    private static final byte[] crlf;
    private static final byte[] dashDash;
    private final String boundary;
    private final MediaType mediaType;
    private final List<MultipartBody.Part> parts;
    /**
     * Cached total size, where -1 means not yet known. It stays -1 when some part's length is
     * unknown, so contentLength() recounts on every call in that case.
     */
    private long contentLength = -1L;

    static {
        MediaType.parse("multipart/mixed");
        MediaType.parse("multipart/alternative");
        MediaType.parse("multipart/digest");
        MediaType.parse("multipart/parallel");
        formDataType = MediaType.parse("multipart/form-data");
        colonSpace = new byte[]{(byte)58, (byte)32};
        crlf = new byte[]{(byte)13, (byte)10};
        dashDash = new byte[]{(byte)45, (byte)45};
    }

    MultipartBody(String boundary, MediaType type, List<MultipartBody.Part> parts) {
        this.boundary = boundary;
        // The boundary parameter is appended to whichever type was chosen, so with the default
        // type the value reads multipart/form-data; boundary=<boundary>.
        this.mediaType = MediaType.parse(type + "; boundary=" + boundary);
        // The list is copied, so parts added to the builder after build() do not change this body.
        this.parts = Collections.unmodifiableList(new ArrayList(parts));
    }

    /**
     * Single routine behind both contentLength() and writeTo(). Each part is framed by the dash
     * pair and the boundary, then its headers, then a blank line, then its body. The whole ends
     * with a closing boundary followed by the dash pair. In counting mode the framing goes into an
     * in-memory sink, body sizes are added from contentLength() without reading the bodies, and
     * out is not used, so it may be null.
     */
    private long writeOrCountBytes(OutputStream out, boolean countBytes) throws IOException {
        long byteCount = 0L;
        ByteSink sink = null;
        if (countBytes) {
            sink = new ByteSink(new ByteArrayOutputStream());
        } else {
            sink = new ByteSink(out);
        }

        int p = 0;

        for(int partCount = this.parts.size(); p < partCount; ++p) {
            MultipartBody.Part part = this.parts.get(p);
            Headers headers = part.headers;
            RequestBody body = part.body;
            sink.write(dashDash);
            sink.write(this.boundary);
            sink.write(crlf);
            // Headers are optional; a part created with null headers gets only the Content-Type
            // and Content-Length lines derived from its body.
            if (headers != null) {
                int h = 0;

                for(int headerCount = headers.size(); h < headerCount; ++h) {
                    sink.writeUtf8(headers.name(h)).write(colonSpace).writeUtf8(headers.value(h)).write(crlf);
                }
            }

            MediaType contentType = body.contentType();
            if (contentType != null) {
                sink.writeUtf8("Content-Type: ").writeUtf8(contentType.toString()).write(crlf);
            }

            // Shadows the field of the same name; this is one part's body length.
            long contentLength = body.contentLength();
            if (contentLength != -1L) {
                sink.writeUtf8("Content-Length: ").writeDecimalLong(contentLength).write(crlf);
            } else if (countBytes) {
                sink.clear();
                return -1L;
            }

            sink.write(crlf);
            if (countBytes) {
                // Body bytes never pass through the counting sink; only their declared size is
                // added. For example, parts of 5 and 7 bytes add 12 here, and the framing bytes
                // are added after the loop.
                byteCount += contentLength;
            } else {
                // The body writes straight to out rather than through the sink, between the blank
                // line and the trailing line break that the sink writes around it.
                body.writeTo(out);
            }

            sink.write(crlf);
        }

        sink.write(dashDash);
        sink.write(this.boundary);
        sink.write(dashDash);
        sink.write(crlf);
        if (countBytes) {
            // Adds the framing collected by the counting sink to the summed body lengths to give
            // the total.
            byteCount += sink.size();
            sink.clear();
        }

        return byteCount;
    }

    /**
     * Wraps key in double quotes and percent-escapes line feed, carriage return and double quote,
     * so a value cannot close the quoted string or the header line. For example, a"b becomes
     * "a%22b".
     */
    static void appendQuotedString(StringBuilder target, String key) {
        target.append('"');
        int i = 0;

        for(int len = key.length(); i < len; ++i) {
            char ch = key.charAt(i);
            switch(ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
            }
        }

        target.append('"');
    }

    @Override
    public final long contentLength() {
        // Returns the cached size when it is known; otherwise counts once and stores the result,
        // which may itself be -1.
        long result = this.contentLength;
        if (result != -1L) {
            return result;
        } else {
            try {
                result = this.writeOrCountBytes(null, true);
                return this.contentLength = result;
            } catch (IOException e) {
                e.printStackTrace();
                return 0L;
            }
        }
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        this.writeOrCountBytes(out, false);
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    /**
     * Gathers parts and a media type, defaulting to multipart/form-data with a random UUID string
     * as the boundary.
     */
    public static final class MultipartBuilder {
        private final String boundary;
        private MediaType mediaType;
        private final List<MultipartBody.Part> parts;

        public MultipartBuilder() {
            this(UUID.randomUUID().toString());
        }

        public MultipartBuilder(String boundary) {
            this.mediaType = MultipartBody.formDataType;
            this.parts = new ArrayList();
            this.boundary = boundary;
        }

        public final MultipartBuilder type(MediaType type) {
            Objects.requireNonNull(type, "type == null");
            // Only the top-level type is checked, so any multipart subtype is accepted.
            if (!type.type().equals("multipart")) {
                throw new IllegalArgumentException("multipart != " + type);
            } else {
                this.mediaType = type;
                return this;
            }
        }

        public final MultipartBuilder addPart(MultipartBody.Part part) {
            Objects.requireNonNull(part, "part == null");
            this.parts.add(part);
            return this;
        }

        public final MultipartBuilder addFormDataPart(String name, String value) {
            return this.addPart(MultipartBody.Part.createFormData(name, value));
        }

        public final MultipartBuilder addFormDataPart(String name, String filename, RequestBody body) {
            return this.addPart(MultipartBody.Part.createFormData(name, filename, body));
        }

        public final MultipartBody build() {
            // A body with no parts would be only a closing boundary, so build() refuses it.
            if (this.parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            } else {
                return new MultipartBody(this.boundary, this.mediaType, this.parts);
            }
        }
    }

    /**
     * One section of the body: optional extra headers plus the body whose type and length
     * writeOrCountBytes writes.
     */
    public static final class Part {
        final RequestBody body;
        final Headers headers;

        private Part(Headers headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        public static MultipartBody.Part create(Headers headers, RequestBody body) {
            Objects.requireNonNull(body, "body == null");
            // Content-Type and Content-Length are rejected because writeOrCountBytes writes them
            // from the body; allowing them here would emit each header twice.
            if (headers != null && headers.get("Content-Type") != null) {
                throw new IllegalArgumentException("Unexpected header: Content-Type");
            } else if (headers != null && headers.get("Content-Length") != null) {
                throw new IllegalArgumentException("Unexpected header: Content-Length");
            } else {
                return new MultipartBody.Part(headers, body);
            }
        }

        public static MultipartBody.Part createFormData(String name, String value) {
            // The value becomes a UTF-8 body with no media type, so its section has no
            // Content-Type line.
            return createFormData(name, null, RequestBody.create(null, value));
        }

        public static MultipartBody.Part createFormData(String name, String filename, RequestBody body) {
            return createFormData(name, filename, body, null);
        }

        /**
         * Builds the Content-Disposition value. For example, name f and filename a.txt give
         * form-data; name="f"; filename="a.txt", while a null filename leaves that parameter out.
         * A non-null encoding adds a Content-Transfer-Encoding header.
         */
        public static MultipartBody.Part createFormData(String name, String filename, RequestBody body, String encoding) {
            Objects.requireNonNull(name, "name == null");
            StringBuilder disposition = new StringBuilder("form-data; name=");
            MultipartBody.appendQuotedString(disposition, name);
            if (filename != null) {
                disposition.append("; filename=");
                MultipartBody.appendQuotedString(disposition, filename);
            }

            Headers.Builder builder = new Headers.Builder()
                    .set("Content-Disposition", disposition.toString());
            if (encoding != null) {
                builder.add( "Content-Transfer-Encoding", encoding);
            }

            return create(builder.build(), body);
        }
    }
}
