/*
 * Copies the inflated views into the fragment's public fields and clears them again on unbind. The
 * constructor looks up each id in the source view, and the Utils helpers fail when a required view
 * is missing; the quoted field name only feeds that failure message. unbind drops the target and
 * sets every bound field back to null.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.ChangeSmsView;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.Button;

public class ChatListTabsFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which fragment to clear; null after unbind.
     */
    private ChatListTabsFragment target;

    public ChatListTabsFragment_ViewBinding(ChatListTabsFragment target, View source) {
        this.target = target;

        // The AsType lookups also cast, so the layout must declare a matching widget class; the
        // plain View fields skip the cast.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
        target.fabSms = Utils.findRequiredView(source, R.id.fabSms, "field 'fabSms'");
        target.fabMainApp = Utils.findRequiredView(source, R.id.fabMainApp, "field 'fabMainApp'");
        target.changeSmsView = Utils.findRequiredViewAsType(source, R.id.changeSmsView, "field 'changeSmsView'", ChangeSmsView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MySearchView.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearButton, "field 'clearButton'", Button.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.closeMassView = Utils.findRequiredViewAsType(source, R.id.closeMassView, "field 'closeMassView'", ImageView.class);
        target.moveToSpamView = Utils.findRequiredView(source, R.id.moveToSpamView, "field 'moveToSpamView'");
        target.deleteCheckedView = Utils.findRequiredView(source, R.id.deleteCheckedView, "field 'deleteCheckedView'");
        target.massSelectView = Utils.findRequiredViewAsType(source, R.id.massSelectView, "field 'massSelectView'", LinearLayout.class);
        target.checkCount = Utils.findRequiredViewAsType(source, R.id.checkCount, "field 'checkCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatListTabsFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so code that reads them after unbind
        // must check for null, as setUserVisibleHint does.
        target.toolBar = null;
        target.viewPager = null;
        target.fabSms = null;
        target.fabMainApp = null;
        target.changeSmsView = null;
        target.searchView = null;
        target.clearButton = null;
        target.rootLayout = null;
        target.appBar = null;
        target.closeMassView = null;
        target.moveToSpamView = null;
        target.deleteCheckedView = null;
        target.massSelectView = null;
        target.checkCount = null;
    }
}
