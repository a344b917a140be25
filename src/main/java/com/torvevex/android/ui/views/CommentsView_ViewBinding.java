/*
 * Binds a CommentsView's list, empty-state views, title and info button by resource id, throwing
 * if any id is missing or has the wrong type. The info button gets a debounced click listener that
 * calls the target's no-argument onViewClicked(), so no id check is needed on the view side.
 * unbind nulls the fields, detaches that listener and throws if run twice.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class CommentsView_ViewBinding implements Unbinder {
    private CommentsView target;
    private View actionShowInfoView;

    public CommentsView_ViewBinding(final CommentsView target, View source) {
        this.target = target;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // listEmpty and emptyImage are bound as plain Views, so only View methods are available on
        // them.
        target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
        target.emptyImage = Utils.findRequiredView(source, R.id.emptyImage, "field 'emptyImage'");
        View view = Utils.findRequiredView(source, R.id.actionShowInfo, "field 'actionShowInfo' and method 'onViewClicked'");
        target.actionShowInfo = Utils.castView(view, R.id.actionShowInfo, "field 'actionShowInfo'", ImageView.class);
        actionShowInfoView = view;
        // Debouncing drops rapid repeat taps; the listener captures target and is removed in
        // unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.commentsTitle = Utils.findRequiredViewAsType(source, R.id.commentsTitle, "field 'commentsTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.listEmpty = null;
        target.emptyImage = null;
        target.actionShowInfo = null;
        target.commentsTitle = null;

        actionShowInfoView.setOnClickListener(null);
        actionShowInfoView = null;
    }
}
