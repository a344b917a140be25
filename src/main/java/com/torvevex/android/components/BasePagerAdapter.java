/*
 * Serves pager pages from a mutable list of BaseFragment instances. The page count, the item at a
 * position, the page title and the position lookup all read that list through getFragments.
 * Replacing the list through setFragments notifies the pager, so its pages are rebuilt from the
 * new list.
 */
package com.torvevex.android.components;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvevex.android.ui.fragments.BaseFragment;
import com.torvevex.android.utils.L;

import java.util.ArrayList;

public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<BaseFragment> fragments;
    public Context context;

    public BasePagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.fragments = new ArrayList<>();
        this.context = context;
    }

    public BaseFragment getItem(int pos) {
        L.i("getCount():" + getCount());
        L.i("position:" + pos);
        // Positions past the end give null instead of throwing; with three fragments, position 3
        // returns null and getPageTitle then returns null too.
        return getCount() > pos ? getFragments().get(pos) : null;
    }

    @Override
    public int getCount() {
        return getFragments().size();
    }

    public ArrayList<BaseFragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BaseFragment fragment = getItem(position);
        return (fragment != null) ? fragment.getTitle() : null;
    }

    @Override
    public int getItemPosition(Object object) {
        BaseFragment fragment = (BaseFragment) object;
        int index = getFragments().indexOf(fragment);
        // A fragment no longer in the list reports POSITION_NONE, so the pager drops its page
        // after notifyDataSetChanged; one still present reports its current index.
        return (index >= 0) ? index : POSITION_NONE;
    }

}
