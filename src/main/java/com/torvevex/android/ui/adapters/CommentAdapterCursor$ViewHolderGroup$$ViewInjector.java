package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class CommentAdapterCursor$ViewHolderGroup$$ViewInjector {
    /**
     * The header layout must contain R.id.textGroup. Otherwise creating the holder throws.
     */
    public static void inject(ButterKnife.Finder finder, final CommentAdapterCursor.ViewHolderGroup target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textGroup, "field 'textGroup'");
        target.textGroup = (TextView) view;
    }

    public static void reset(CommentAdapterCursor.ViewHolderGroup target) {
        target.textGroup = null;
    }
}
