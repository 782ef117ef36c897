/*
 * Describes an outgoing body by its media type, its length and how it writes itself to a stream.
 * The static factories return anonymous bodies backed by a string, a byte-array slice or a file.
 * The string and whole-array factories both end in the slice factory.
 */
package com.getui.gtc.base.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Objects;

public abstract class RequestBody {
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract void writeTo(OutputStream sink) throws IOException;

    public static RequestBody create(MediaType contentType, String content) {
        // With no media type, the text is encoded as UTF-8 and the body has no type. With a type
        // that lacks a charset, UTF-8 is used and added to the type, so text/plain becomes
        // text/plain; charset=utf-8.
        Charset charset = Util.UTF_8;
        if(contentType != null) {
            charset = contentType.charset();
            if(charset == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parseLenient(contentType + "; charset=utf-8");
            }
        }

        return create(contentType, content.getBytes(charset));
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    /**
     * Only byteCount bytes starting at offset are reported and written, not the whole array. The
     * array is not copied, so changes made to it before writeTo appear in the output.
     */
    public static RequestBody create(MediaType contentType, byte[] content, int offset, int byteCount) {
        Objects.requireNonNull(content, "content == null");
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new RequestBody() {
            @Override
            public final MediaType contentType() {
                return contentType;
            }

            @Override
            public final long contentLength() {
                return byteCount;
            }

            @Override
            public final void writeTo(OutputStream stream) throws IOException {
                stream.write(content, offset, byteCount);
            }
        };
    }

    public static RequestBody create(MediaType contentType, File file) {
        Objects.requireNonNull(file, "content == null");
        return new RequestBody() {
            @Override
            public final MediaType contentType() {
                return contentType;
            }

            @Override
            public final long contentLength() {
                // Read from the file on each call, so it reflects the file's size at that moment.
                return file.length();
            }

            @Override
            public final void writeTo(OutputStream stream) throws IOException {
                FileInputStream in = null;

                try {
                    in = new FileInputStream(file);
                    // Copies the file in 1024-byte chunks and closes the input in finally, even if
                    // writing fails.
                    byte[] bytes = new byte[1024];

                    int ret;
                    while((ret = in.read(bytes)) != -1) {
                        stream.write(bytes, 0, ret);
                    }

                } finally {
                    Util.closeQuietly(in);
                }
            }
        };
    }
}
