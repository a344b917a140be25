/*
 * A marker list item with no fields; only its type carries meaning.
 */
package app.items;

public class LoadingItem implements Item {
}
