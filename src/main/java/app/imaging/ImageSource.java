/*
 * Three sources: network, disk cache or memory cache.
 */
package app.imaging;

public enum ImageSource {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
