/*
 * Binds the child views of a PersonViewProfile's layout to its fields and clears them again. The
 * constructor resolves each id under source, casts the result to ImageView, AvatarView,
 * RelativeLayout or TextView where the field is typed, and assigns it to target. unbind nulls the
 * same fields once and throws if it is called again. Several fields take their view from an id
 * with a different name, so the layout ids, not the field names, are what must exist.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class PersonViewProfile_ViewBinding implements Unbinder {
  private PersonViewProfile target;

  public PersonViewProfile_ViewBinding(PersonViewProfile target, View source) {
    this.target = target;

    target.branding = Utils.findRequiredViewAsType(source, R.id.branding, "field 'branding'", ImageView.class);
    target.avatarRatingView = Utils.findRequiredViewAsType(source, R.id.avatarRatingView, "field 'avatarRatingView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    // avatarView and autoAvatar must both be AvatarView instances, while avatarEmptyView can be
    // any View.
    target.avatarEmptyView = Utils.findRequiredView(source, R.id.avatarEmptyView, "field 'avatarEmptyView'");
    target.autoAvatar = Utils.findRequiredViewAsType(source, R.id.autoAvatar, "field 'autoAvatar'", AvatarView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'avatarLayout'", RelativeLayout.class);
    // nameView reads R.id.nameText. The following lines also map across names: regionContainer to
    // locationContainer, locationView to locationText, numberView to phoneText and operatorView to
    // operatorText.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameView'", TextView.class);
    target.regionContainer = Utils.findRequiredView(source, R.id.locationContainer, "field 'regionContainer'");
    target.locationView = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationView'", TextView.class);
    target.ratingAboutText = Utils.findRequiredViewAsType(source, R.id.ratingAboutText, "field 'ratingAboutText'", TextView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.ratingStatusText = Utils.findRequiredViewAsType(source, R.id.ratingStatusText, "field 'ratingStatusText'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'numberView'", TextView.class);
    target.operatorContainer = Utils.findRequiredView(source, R.id.operatorContainer, "field 'operatorContainer'");
    target.operatorView = Utils.findRequiredViewAsType(source, R.id.operatorText, "field 'operatorView'", TextView.class);
    target.statusPro = Utils.findRequiredView(source, R.id.statusPro, "field 'statusPro'");
    target.verification = Utils.findRequiredView(source, R.id.verification, "field 'verification'");
    target.companyVerification = Utils.findRequiredView(source, R.id.companyVerification, "field 'companyVerification'");
    target.actionSuggestName = Utils.findRequiredView(source, R.id.actionSuggestName, "field 'actionSuggestName'");
    target.ratingContainer = Utils.findRequiredView(source, R.id.ratingContainer, "field 'ratingContainer'");
  }

  @Override
  public void unbind() {
    PersonViewProfile target = this.target;
    // Throws IllegalStateException on a repeated call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, so the target no longer refers to the layout's
    // views.
    target.branding = null;
    target.avatarRatingView = null;
    target.avatarView = null;
    target.avatarEmptyView = null;
    target.autoAvatar = null;
    target.avatarLayout = null;
    target.nameView = null;
    target.regionContainer = null;
    target.locationView = null;
    target.ratingAboutText = null;
    target.ratingText = null;
    target.ratingStatusText = null;
    target.numberView = null;
    target.operatorContainer = null;
    target.operatorView = null;
    target.statusPro = null;
    target.verification = null;
    target.companyVerification = null;
    target.actionSuggestName = null;
    target.ratingContainer = null;
  }
}
