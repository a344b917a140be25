package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Points the adapter's three page fields at views of the given page. Each call overwrites the
 * references from the previous page, and reset clears them.
 */
public class ContactPersonPagerAdapter_ViewBinding implements Unbinder {
  private ContactPersonPagerAdapter target;

  public ContactPersonPagerAdapter_ViewBinding(final ContactPersonPagerAdapter target, View source) {
    this.target = target;

    target.profileName = Utils.findRequiredViewAsType(source, R.id.textViewProfileName, "field 'profileName'", TextView.class);
    target.profileDescr = Utils.findRequiredViewAsType(source, R.id.textViewProfileDescr, "field 'profileDescr'", TextView.class);
    target.profileAvatar = Utils.findRequiredViewAsType(source, R.id.avatarProfile, "field 'profileAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactPersonPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileName = null;
    target.profileDescr = null;
    target.profileAvatar = null;
  }
}

