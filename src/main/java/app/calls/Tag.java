/*
 * A tag with a name, category and key, each an empty string unless a constructor sets it, plus an
 * extras list.
 */
package app.calls;

import java.util.ArrayList;

public class Tag {


    /**
     * No constructor sets name, so it stays empty.
     */
    private String name = "";

    private String category = "";

    private String key = "";

    private ArrayList<Object> extras = new ArrayList<>();

    public Tag() {super();}

    public Tag(String category, String key) {
        super();
        this.category = category;
        this.key = key;
    }

    public Tag(String key) {
        super();
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Tag) {
            final Tag tag = (Tag) obj;
            // Tags are equal when their keys match; name and category are ignored.
            return tag.key.equals(this.key);
        }
        return false;
    }
}
