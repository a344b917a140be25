/*
 * Empty list entry type with no data; only its type tells it apart from other entries.
 */
package app.items;

public class DividerItem2 implements ListEntry {
}
