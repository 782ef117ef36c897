/*
 * Wraps a received body as an input stream plus its declared type and length, with helpers that
 * read it fully into bytes, a string or a file. The create() factories return a body whose
 * byteStream() gives back the same stream object on every call. The content can therefore be
 * consumed only once, and close() closes that same stream.
 */
package com.getui.gtc.base.http;

import com.getui.gtc.base.util.io.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Objects;

public abstract class ResponseBody implements Closeable {
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract InputStream byteStream();

    public final void writeTo(File target) throws IOException {
        FileUtils.copyToFile(this.byteStream(), target);
    }

    public final byte[] bytes() throws IOException {
        long contentLength = this.contentLength();
        // A body larger than a Java array can hold is refused before any reading.
        if (contentLength > Integer.MAX_VALUE) {
            throw new IOException("Cannot buffer entire body for content length: " + contentLength);
        }else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            InputStream in = this.byteStream();

            byte[] buf = new byte[1024];
            try {
                int len;
                while ((len = in.read(buf)) != -1) {
                    byteArrayOutputStream.write(buf, 0, len);
                }
            } finally {
                // The stream is closed after reading, so for bodies from create() a second bytes()
                // or string() call finds nothing left to read.
                Util.closeQuietly(in);
            }

            byte[] bytes = byteArrayOutputStream.toByteArray();
            // A declared length of -1 means unknown and skips the check; otherwise, for example, a
            // declared 10 with 8 bytes read throws IOException.
            if (contentLength == -1L || contentLength == bytes.length) {
                return bytes;
            }

            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + bytes.length + ") disagree");
        }
    }

    public final String string() throws IOException {
        return new String(this.bytes(), this.charset());
    }

    public Charset charset() {
        MediaType contentType = this.contentType();
        // Falls back to UTF-8 when there is no media type or when it names no charset.
        return contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
    }

    @Override
    public void close() {
        Util.closeQuietly(this.byteStream());
    }

    public static ResponseBody create(final MediaType contentType, byte[] content) {
        // The length is taken from the array, so contentLength() matches what bytes() will read.
        return create(contentType, content.length, new ByteArrayInputStream(content));
    }

    public static ResponseBody create(final MediaType contentType, final long contentLength, InputStream source) {
        Objects.requireNonNull(source, "byte stream is null");
        return new ResponseBody() {
            @Override
            public final MediaType contentType() {
                return contentType;
            }

            @Override
            public final long contentLength() {
                return contentLength;
            }

            @Override
            public final InputStream byteStream() {
                return source;
            }
        };
    }
}
