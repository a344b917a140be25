/*
 * Binds a CommentsAndNamesInfoView to its layout: each field is filled by looking up its resource
 * id under source and casting it to the declared type. Four views get debounced click listeners
 * that all call the target's onViewClicked(View). That method switches on the clicked view's id,
 * so these ids must stay distinct and match its cases. References to the four clickable views are
 * held here so unbind can remove their listeners after nulling the target's fields. unbind may run
 * once; a second call throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class CommentsAndNamesInfoView_ViewBinding implements Unbinder {
    private CommentsAndNamesInfoView target;
    /**
     * Each of these four holds the same view as the matching target field. They are kept
     * separately because the field is nulled before the listener is removed.
     */
    private View actionCloseView;
    private View actionShowRulesView;
    private View textRulesView;
    private View textRules2View;

    public CommentsAndNamesInfoView_ViewBinding(final CommentsAndNamesInfoView target, View source) {
        this.target = target;
        // A lookup throws IllegalStateException, naming the quoted field, if an id is missing or
        // the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
        target.infoScroll = Utils.findRequiredViewAsType(source, R.id.infoScroll, "field 'infoScroll'", ScrollView.class);
        target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scrollContent, "field 'scrollContent'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose' and method 'onViewClicked'");
        target.actionClose = Utils.castView(view, R.id.actionClose, "field 'actionClose'", RelativeLayout.class);
        actionCloseView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on close sends one
        // onClose. It captures target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actionShowRulesTorvevex, "field 'actionShowRulesTorvevex' and method 'onViewClicked'");
        target.actionShowRulesTorvevex = Utils.castView(view, R.id.actionShowRulesTorvevex, "field 'actionShowRulesTorvevex'", RelativeLayout.class);
        actionShowRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mainView is bound as a plain View, with no cast and no listener.
        target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
        view = Utils.findRequiredView(source, R.id.textTorvevexRules, "field 'textTorvevexRules' and method 'onViewClicked'");
        target.textTorvevexRules = Utils.castView(view, R.id.textTorvevexRules, "field 'textTorvevexRules'", TextView.class);
        textRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textTorvevexRules2, "field 'textTorvevexRules2' and method 'onViewClicked'");
        target.textTorvevexRules2 = Utils.castView(view, R.id.textTorvevexRules2, "field 'textTorvevexRules2'", TextView.class);
        textRules2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentsAndNamesInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.infoText = null;
        target.infoScroll = null;
        target.scrollContent = null;
        target.actionClose = null;
        target.actionShowRulesTorvevex = null;
        target.mainView = null;
        target.textTorvevexRules = null;
        target.textTorvevexRules2 = null;

        // Removing the listeners means these views no longer reach the target through them.
        actionCloseView.setOnClickListener(null);
        actionCloseView = null;
        actionShowRulesView.setOnClickListener(null);
        actionShowRulesView = null;
        textRulesView.setOnClickListener(null);
        textRulesView = null;
        textRules2View.setOnClickListener(null);
        textRules2View = null;
    }
}
