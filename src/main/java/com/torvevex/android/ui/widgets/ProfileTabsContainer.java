/*
 * Hosts ProfileTab views in the bound container, keeps exactly one of them checked, and reports
 * tab changes made by the user as tag strings to a listener. The expected order is addTab for
 * every tab, then setListener, which checks the first child and attaches click handlers to the
 * children present at that moment. selectedTab stays null until setListener or selectFirstTab
 * runs, and onTabClicked and selectTab dereference it, so one of those must come first.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ProfileTabsContainerBinding;

import tabs.ProfileTab;

public class ProfileTabsContainer extends ConstraintLayout {

    private ProfileTabsContainerBinding binding;
    private TabSelectionListener listener;
    private ProfileTab selectedTab = null;

    public ProfileTabsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = ProfileTabsContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void onTabClicked(View view) {
        ProfileTab tab = (ProfileTab) view;
        String tag = tab.getTabTag();

        // Tags are compared ignoring case, so clicking the current tab, or any tab whose tag
        // matches it, changes nothing and does not notify the listener.
        if(tag.equalsIgnoreCase(selectedTab.getTabTag())) return;

        selectedTab.setChecked(false);
        selectedTab = tab;
        selectedTab.setChecked(true);

        if (listener != null) listener.onTabSelected(selectedTab.getTabTag());
    }

    private OnClickListener createClickListener() {
        return v -> onTabClicked(v);
    }

    /**
     * Each tab gets weight 1, so tabs share the container's space equally.
     */
    public void addTab(ProfileTab tab) {
        LinearLayoutCompat.LayoutParams params =
                new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1f);
        tab.setLayoutParams(params);
        binding.container.addView(tab);
    }

    /**
     * Unchecks the previous tab first so only one stays checked; the container must already hold
     * at least one tab.
     */
    public void selectFirstTab() {
        if (selectedTab != null) {
            selectedTab.setChecked(false);
        }
        selectedTab = (ProfileTab) binding.container.getChildAt(0);
        selectedTab.setChecked(true);
    }

    /**
     * Changes the selection silently, without calling the listener, unlike a click.
     */
    public void selectTab(ProfileTab tab) {
        if(tab == null) return;
        String tag = tab.getTabTag();
        if (!tag.equalsIgnoreCase(selectedTab.getTabTag())) {
            selectedTab.setChecked(false);
            selectedTab = tab;
            selectedTab.setChecked(true);
        }
    }

    public void setListener(TabSelectionListener listener) {
        this.listener = listener;
        // Resets the selection to the first child; tabs added after this call get no click
        // handler.
        selectedTab = (ProfileTab) binding.container.getChildAt(0);
        selectedTab.setChecked(true);
        for (int i = 0; i < binding.container.getChildCount(); i++) {
            binding.container.getChildAt(i).setOnClickListener(createClickListener());
        }
    }

    public interface TabSelectionListener {
        void onTabSelected(String tag);
    }
}
