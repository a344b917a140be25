/*
 * Binds ChatNewActivity's app bar, search field and back icon on top of what its base binding
 * binds, and clears them again in unbind.
 */
package com.torvevex.android.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ChatNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatNewActivity target;

  public ChatNewActivity_ViewBinding(ChatNewActivity target, View source) {
    // The base binding runs first with the same target and source. unbind mirrors this by clearing
    // these three fields before calling super.unbind().
    super(target, source);

    this.target = target;

    target.appBar = Utils.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.searchEditText = Utils.d(source, R.id.search, "field 'searchEditText'", EditText.class);
    target.backIcon = Utils.d(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.searchEditText = null;
    target.backIcon = null;

    super.unbind();
  }
}
