/*
 * Builds a mutable list of every ProfileTab constant in declaration order, treats its first entry
 * as the default tab, and keeps a visibility flag that starts true and has no setter.
 */
package com.torvevex.android.managers.profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileTabs {
    private List<ProfileTab> tabs;
    private boolean visible = true;

    public ProfileTabs() {
        initTabs();
    }

    private void initTabs() {
        tabs = new ArrayList<>(Arrays.asList(ProfileTab.values()));
    }

    public ProfileTab getDefaultTab() {
        // This is Info unless callers reorder the list from getTabs; an emptied list makes this
        // throw.
        return tabs.get(0);
    }

    public List<ProfileTab> getTabs() {
        // Returns the live list, so caller edits change getDefaultTab.
        return tabs;
    }

    public boolean isVisible() {
        return visible;
    }

    public enum ProfileTab {
        Info, Details, Calls
    }
}
