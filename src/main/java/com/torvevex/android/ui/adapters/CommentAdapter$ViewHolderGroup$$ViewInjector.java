package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class CommentAdapter$ViewHolderGroup$$ViewInjector {
    /**
     * findRequiredView throws when the layout lacks R.id.textGroup. The message names the field.
     */
    public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolderGroup target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textGroup, "field 'textGroup'");
        target.textGroup = (TextView) view;
    }

    /**
     * Drops the reference so the holder stops pinning the view.
     */
    public static void reset(CommentAdapter.ViewHolderGroup target) {
        target.textGroup = null;
    }
}
