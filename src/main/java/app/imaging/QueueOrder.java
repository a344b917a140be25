/*
 * Two queue orders: first-in first-out or last-in first-out.
 */
package app.imaging;

public enum QueueOrder {
    FIFO, LIFO
}
