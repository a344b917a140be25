package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * Binds the title and count views, both required in the drawer item layout. reset drops both
 * references.
 */
public class DrawerAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DrawerAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewDrawerItemTitle, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.textViewDrawerItemCount, "field 'count'");
        target.count = (TextView) view;
    }

    public static void reset(DrawerAdapter.ViewHolder target) {
        target.title = null;
        target.count = null;
    }
}
