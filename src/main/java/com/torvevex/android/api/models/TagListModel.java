/*
 * Holds two TagModel lists, system and user, which start empty unless the two-argument constructor
 * or a setter replaces them. Getters return the stored list objects, so edits through them change
 * this model.
 */
package com.torvevex.android.api.models;

import java.util.ArrayList;

public class TagListModel {
    private ArrayList<TagModel> system = new ArrayList<>();
    private ArrayList<TagModel> user = new ArrayList<>();

    public TagListModel() {

    }

    public TagListModel(ArrayList<TagModel> system, ArrayList<TagModel> user) {
        this.system = system;
        this.user = user;
    }

    public ArrayList<TagModel> getSystem() {
        return system;
    }

    public ArrayList<TagModel> getUser() {
        return user;
    }

    public void setSystem(ArrayList<TagModel> system) {
        this.system = system;
    }

    public void setUser(ArrayList<TagModel> user) {
        this.user = user;
    }
}
