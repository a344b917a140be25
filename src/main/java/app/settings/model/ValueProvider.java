/*
 * Declares a single method, getValue, which supplies an int on request.
 */
package app.settings.model;

public interface ValueProvider {
    int getValue();
}
