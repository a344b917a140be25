package screen;

/**
 * No profile was found for the number asked for.
 */
public class ProfileNotFoundException extends Exception {
}
