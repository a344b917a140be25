package screen;

/**
 * The profile was shown from local data because the server could not be reached.
 */
public class OfflineException extends Exception {
}
