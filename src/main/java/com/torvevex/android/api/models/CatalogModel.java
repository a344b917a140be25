/*
 * Groups catalog entries into named categories. Each category has a catalog id and a list of
 * items, and each item has an id, a float index, a name and a photo string.
 */
package com.torvevex.android.api.models;

import java.util.List;

public class CatalogModel extends BaseModel {
    /**
     * No setters or constructors are declared, so this field and each category's list stay null
     * unless reflection-based reading fills them.
     */
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public static class CategoryListItem {
        private long id;
        private float index;
        private String name;
        private String photo;

        public long getId() {
            return id;
        }

        public float getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class Category {
        private String name;
        private int catalogId;
        private List<CategoryListItem> list;

        public int getCatalogId() {
            return catalogId;
        }

        public List<CategoryListItem> getList() {
            return list;
        }

        public String getName() {
            return name;
        }
    }
}
