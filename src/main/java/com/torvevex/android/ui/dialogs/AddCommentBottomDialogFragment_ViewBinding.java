/*
 * Connects the comment dialog's eleven view fields to views found by id in the inflated layout and
 * sends clicks on the OK and remove buttons to onViewClicked. unbind clears every field and both
 * click listeners and may run only once.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class AddCommentBottomDialogFragment_ViewBinding implements Unbinder {
    private AddCommentBottomDialogFragment target;
    /**
     * The two clickable views are kept only so unbind can detach their listeners.
     */
    private View okButtonView;
    private View removeButtonView;

    public AddCommentBottomDialogFragment_ViewBinding(AddCommentBottomDialogFragment target, View source) {
        this.target = target;

        // A missing id or wrong view type fails at once with an exception that names the field.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentText'", EditText.class);
        target.symbolsCount = Utils.findRequiredViewAsType(source, R.id.symbolsCount, "field 'symbolsCount'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.commentViewOkButton, "field 'commentViewOkButton' and method 'onViewClicked'");
        target.commentViewOkButton = Utils.castView(view, R.id.commentViewOkButton, "field 'commentViewOkButton'", Button.class);
        okButtonView = view;
        // The debouncing listener collapses rapid repeated clicks into one call of onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actionsLayout = Utils.findRequiredView(source, R.id.actionsLayout, "field 'actionsLayout'");
        target.commentContainer = Utils.findRequiredViewAsType(source, R.id.commentContainer, "field 'commentContainer'", RelativeLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
        target.pagerContainer = Utils.findRequiredView(source, R.id.pagerContainer, "field 'pagerContainer'");
        target.banText = Utils.findRequiredViewAsType(source, R.id.banText, "field 'banText'", TextView.class);
        target.whiteNoise = Utils.findRequiredView(source, R.id.whiteNoise, "field 'whiteNoise'");

        // The same local is reused for the remove button, which shares the OK button's handler.
        view = Utils.findRequiredView(source, R.id.commentRemoveButton, "field 'commentRemoveButton' and method 'onViewClicked'");
        target.commentRemoveButton = Utils.castView(view, R.id.commentRemoveButton, "field 'commentRemoveButton'", Button.class);
        removeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddCommentBottomDialogFragment target = this.target;
        // Clearing target here makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.commentText = null;
        target.symbolsCount = null;
        target.commentViewOkButton = null;
        target.actionsLayout = null;
        target.commentContainer = null;
        target.pager = null;
        target.pagerContainer = null;
        target.banText = null;
        target.whiteNoise = null;
        target.commentRemoveButton = null;

        // Detaching the listeners stops the views from keeping a reference to the fragment.
        okButtonView.setOnClickListener(null);
        okButtonView = null;

        removeButtonView.setOnClickListener(null);
        removeButtonView = null;
    }
}
