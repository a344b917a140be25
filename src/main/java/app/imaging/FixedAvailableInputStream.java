/*
 * Keeps the available() figure separate from the wrapped stream: callers asking how much is ready
 * get the constructor's value, while every byte still comes from the wrapped stream.
 */
package app.imaging;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream wrapper that reports a fixed {@link #available()} value and
 * forwards every other call to the wrapped stream.
 */
public class FixedAvailableInputStream extends InputStream {

    private final InputStream wrapped;
    /**
     * Returned unchanged however many bytes are read or skipped; the constructor accepts any int,
     * including negative values.
     */
    private final int available;

    public FixedAvailableInputStream(InputStream wrapped, int available) {
        this.wrapped = wrapped;
        this.available = available;
    }

    @Override
    public int available() {
        return available;
    }

    @Override
    public void close() throws IOException {
        // Closing the wrapper closes the wrapped stream, so the wrapper owns it once created.
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return wrapped.skip(byteCount);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return wrapped.read(b);
    }

    /**
     * The bulk read is forwarded directly; otherwise InputStream's default would call read() once
     * per byte.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return wrapped.read(b, off, len);
    }
}
