package app.items;

/**
 * Marks the list-item models (and dialog arguments) that are handed around as one entry.
 */
public interface ListEntry {
}
