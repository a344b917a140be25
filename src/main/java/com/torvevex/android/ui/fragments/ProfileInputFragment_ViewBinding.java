/*
 * Binds ProfileInputFragment's view fields by ID. The name, surname, avatar and progress views are
 * required, and a missing one fails at bind time. unbind nulls every bound field and throws on a
 * second call, because the first call already cleared target.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class ProfileInputFragment_ViewBinding implements Unbinder {
  private ProfileInputFragment target;

  public ProfileInputFragment_ViewBinding(final ProfileInputFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_name, "field 'mNameView'");
    target.mNameView = (EditText) view;
    view = Utils.findRequiredView(source, R.id.profile_surname, "field 'mSurnameView'");
    target.mSurnameView = (EditText) view;
    view = Utils.findRequiredView(source, R.id.profile_avatar, "field 'mAvatarView'");
    target.mAvatarView = (AvatarView) view;
    view = Utils.findRequiredView(source, R.id.avatar_progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    // Looked up with plain findViewById, so a layout without profile_save leaves mProfileSave
    // null, which onCreateView checks before attaching the save handler.
    view = source.findViewById(R.id.profile_save);
    target.mProfileSave = (Button) view;
  }

  @Override
  public void unbind() {
    ProfileInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mSurnameView = null;
    target.mAvatarView = null;
    target.mProgress = null;
    target.mProfileSave = null;
  }
}
