package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class ProfileInputFragment$$ViewInjector {
  /**
   * Name, surname, avatar and progress are required and binding fails if one is missing. The save
   * button is optional and may stay null.
   */
  public static void inject(ButterKnife.Finder finder, final ProfileInputFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mNameView'");
    target.mNameView = (EditText) view;
    view = finder.findRequiredView(source, R.id.profile_surname, "field 'mSurnameView'");
    target.mSurnameView = (EditText) view;
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'mAvatarView'");
    target.mAvatarView = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.avatar_progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findOptionalView(source, R.id.profile_save);
    target.mProfileSave = (Button) view;
  }

  /**
   * After this all bindings are null, which is why ProfileInputFragment checks isAdded and the
   * fields before touching them.
   */
  public static void reset(ProfileInputFragment target) {
    target.mNameView = null;
    target.mSurnameView = null;
    target.mAvatarView = null;
    target.mProgress = null;
    target.mProfileSave = null;
  }
}
