/*
 * Holds comments split into three groups, my, contacts and other, each an array that starts empty
 * but can be set to null. getAll joins the groups into one list and stamps each comment with its
 * group number, while getAllIds collects distinct ids as strings. Equality and hashing compare the
 * three arrays element by element, and isEmpty treats a null group like an empty one.
 */
package com.torvevex.android.api.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonCommentModel extends BaseModel {

	private CommentModel[] my = new CommentModel[]{};
    private CommentModel[] contacts = new CommentModel[]{};
    private CommentModel[] other = new CommentModel[]{};

    /**
     * Sets the type on each comment object itself, so the objects in the caller's array change as
     * well. A null array gives an empty list.
     */
    private static List<CommentModel> buildTypedComment(CommentModel[] cmObjs, int type) {
        if (cmObjs == null) return new ArrayList<>();
        List<CommentModel> ret = new ArrayList<>(cmObjs.length);
        for (CommentModel cm : cmObjs) {
            cm.setType(type);
            ret.add(cm);
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof PersonCommentModel)) return false;

        PersonCommentModel model = (PersonCommentModel) o;

        if (!Arrays.equals(contacts, model.contacts)) return false;
        if (!Arrays.equals(my, model.my)) return false;
        return Arrays.equals(other, model.other);

    }

    /**
     * Order is my (type 0), contacts (type 1), then other (type 2). For example, two my comments
     * and one contact give a list of three with types 0, 0, 1.
     */
    public List<CommentModel> getAll() {
        List<CommentModel> ret = new ArrayList<>();
        ret.addAll(buildTypedComment(getMy(), 0));
        ret.addAll(buildTypedComment(getContacts(), 1));
        ret.addAll(buildTypedComment(getOther(), 2));
        return ret;
    }

    /**
     * Ids go through a HashSet, so an id present in several groups appears once and the returned
     * order does not follow the groups. For example, id 5 in both my and other gives a single "5".
     */
    public List<String> getAllIds() {
        Set<String> ids = new HashSet<>();

        for (CommentModel cm : my != null ? my : new CommentModel[]{}) {
            ids.add(String.valueOf(cm.getId()));
        }
        for (CommentModel cm : contacts != null ? contacts : new CommentModel[]{}) {
            ids.add(String.valueOf(cm.getId()));
        }
        for (CommentModel cm : other != null ? other : new CommentModel[]{}) {
            ids.add(String.valueOf(cm.getId()));
        }

        List<String> ret = new ArrayList<>();
        ret.addAll(ids);
        return ret;
    }

    public CommentModel[] getContacts() {
        return contacts;
    }

    public CommentModel[] getMy() {
        return my;
    }

    public CommentModel[] getOther() {
        return other;
    }

    @Override
    public int hashCode() {
        // Null groups hash to 0, and the 31 multiplier combines the three groups in a fixed order
        // that matches the comparison in equals.
        int result = my != null ? Arrays.hashCode(my) : 0;
        result = 31 * result + (contacts != null ? Arrays.hashCode(contacts) : 0);
        result = 31 * result + (other != null ? Arrays.hashCode(other) : 0);
        return result;
    }

    /**
     * True only when each of the three groups is null or has length zero.
     */
    public boolean isEmpty() {
        return (my == null || my.length == 0) && (contacts == null || contacts.length == 0) && (other == null || other.length == 0);
    }

    public void setContacts(CommentModel[] contacts) {
        this.contacts = contacts;
    }

    public void setMy(CommentModel[] my) {
        this.my = my;
    }

    public void setOther(CommentModel[] other) {
        this.other = other;
    }
}
