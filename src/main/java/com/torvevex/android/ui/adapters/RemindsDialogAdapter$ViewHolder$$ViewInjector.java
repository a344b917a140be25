package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the three ViewHolder fields from the row view.
 */
public class RemindsDialogAdapter$ViewHolder$$ViewInjector<T extends RemindsDialogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the view is absent, so every row layout needs all three
        // views.
        view = (View) finder.findRequiredView(source, 2131624442, "field 'position'");
        target.position = (TextView) finder.castView(view, 2131624442, "field 'position'");
        view = (View) finder.findRequiredView(source, 2131624443, "field 'name'");
        target.name = (TextView) finder.castView(view, 2131624443, "field 'name'");
        view = (View) finder.findRequiredView(source, 2131624444, "field 'remind'");
        target.remind = (TextView) finder.castView(view, 2131624444, "field 'remind'");
    }

    /**
     * Clears the references so the views can be released.
     */
    @Override public void reset(T target) {
        target.position = null;
        target.name = null;
        target.remind = null;
    }
}
