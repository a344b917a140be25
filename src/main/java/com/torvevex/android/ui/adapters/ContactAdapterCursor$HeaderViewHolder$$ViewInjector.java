package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * Binds the header text view, which must exist in the layout. reset drops the reference again.
 */
public class ContactAdapterCursor$HeaderViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ContactAdapterCursor.HeaderViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textTotalContacts, "field 'text'");
        target.text = (TextView) view;
    }

    public static void reset(ContactAdapterCursor.HeaderViewHolder target) {
        target.text = null;
    }
}
