/*
 * Empty list entry type with no fields; the type itself is the data.
 */
package app.items;

public class SpacerItem implements ListEntry {
}
