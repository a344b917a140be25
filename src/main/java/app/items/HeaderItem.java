package app.items;

/**
 * Marker list entry that carries no data.
 */
public class HeaderItem implements ListEntry {
}
