/*
 * Wraps one TagStore tag record as a list item, returned by getTag.
 */
package app.items;

import app.db.TagStore;

public class TypedItem implements Item {

    TagStore.TagRecord tag;

    public TypedItem(TagStore.TagRecord tag) {
        this.tag = tag;
    }

    public TagStore.TagRecord getTag(){
        return tag;
    }
}
