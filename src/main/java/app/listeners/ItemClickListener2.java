package app.listeners;

/**
 * Hears a click on one entry of a details list.
 */
public interface ItemClickListener2 {
    void onItemClick(Object item);
}
