/*
 * Immutable pair of an error category and a throwable; neither value is checked, so either may be
 * null.
 */
package app.imaging;

public class LoadFailure {

    public enum ErrorKind {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    private final ErrorKind kind;
    private final Throwable throwable;

    public LoadFailure(ErrorKind kind, Throwable throwable) {
        this.kind = kind;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
