/*
 * Wraps a FileWrapper in an OkHttp RequestBody that streams the file into the request. After each
 * chunk it reports the running byte count through the callback's sendProgressMessage, which
 * reaches onProgress on the main thread or the calling thread depending on sync mode. The declared
 * length is the size captured in the wrapper.
 */
package us.renbenix.selfportrait.model.upload;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBuilder {

    public static RequestBody create(final FileWrapper fileWrapper, final BaseCallback callback) {
        if (fileWrapper.file == null) throw new NullPointerException("content == null");
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return fileWrapper.mediaType;
            }

            @Override
            public long contentLength() {
                return fileWrapper.fileSize;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(fileWrapper.file);
                    Buffer buf = new Buffer();
                    // The total comes from the stored size. For a 5000-byte file with full reads,
                    // the reports are 2048, 4096, then 5000 of 5000.
                    long total = contentLength();
                    long bytesWritten = 0;
                    // Reads at most 2048 bytes per step and reports after each write. The tag is
                    // the wrapper, so several files in one multipart body can be told apart.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1;) {
                        sink.write(buf, readCount);
                        bytesWritten += readCount;
                        callback.sendProgressMessage(bytesWritten, total,fileWrapper);
                    }
                }finally {
                    // Closes the file even when writing to the sink throws.
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
