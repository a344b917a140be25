/*
 * Lists the three profile fields that ProfileCompleteness checks for being filled.
 */
package app.items;

public enum PersonField {
    FIRST_NAME,
    AVATAR,
    BRANDING
}
