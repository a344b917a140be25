package app.settings.model;

/**
 * An entry of a details list; each adapter picks its view type by the entry's class.
 */
public interface DetailItem {
}
