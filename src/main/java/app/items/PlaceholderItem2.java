/*
 * Empty list entry type that only marks a placeholder position by its type.
 */
package app.items;

public class PlaceholderItem2 implements ListEntry {
}
