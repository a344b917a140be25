package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * Points the adapter's three page fields at views of the given page. Each call overwrites the
 * references from the previous page, and reset clears them.
 */
public class ContactPersonPagerAdapter$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ContactPersonPagerAdapter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewProfileName, "field 'profileName'");
        target.profileName = (TextView) view;
        view = finder.findRequiredView(source, R.id.textViewProfileDescr, "field 'profileDescr'");
        target.profileDescr = (TextView) view;
        view = finder.findRequiredView(source, R.id.avatarProfile, "field 'profileAvatar'");
        target.profileAvatar = (ImageView) view;
    }

    public static void reset(ContactPersonPagerAdapter target) {
        target.profileName = null;
        target.profileDescr = null;
        target.profileAvatar = null;
    }
}
