package app.items;

/**
 * Marks the plain list-item models of this package.
 */
public interface Item extends ListEntry {
}
