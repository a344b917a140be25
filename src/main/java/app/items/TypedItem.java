package app.items;

import app.db.TagStore;

/**
 * List item wrapping one tag record, which is set at construction.
 */
public class TypedItem implements Item {

    TagStore.TagRecord type;

    public TypedItem(TagStore.TagRecord type) {
        this.type = type;
    }

    public TagStore.TagRecord getType(){
        return type;
    }
}
