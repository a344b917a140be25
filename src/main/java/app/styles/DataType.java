package app.styles;

/**
 * The badge counters kept per kind of data; the name is the counter's key.
 */
public enum DataType {
    SMS, CALLS
}
