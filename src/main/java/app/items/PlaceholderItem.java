package app.items;

/**
 * Marker list item with no fields; only its type matters.
 */
public class PlaceholderItem implements Item {
}
