/*
 * Declares an empty checked throwable type, told apart from others only by its class.
 */
package app.items;

public class SyncException extends Throwable {}
