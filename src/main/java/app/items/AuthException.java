/*
 * Declares an empty checked throwable type that code can throw and catch by type alone.
 */
package app.items;

public class AuthException extends Throwable {}
