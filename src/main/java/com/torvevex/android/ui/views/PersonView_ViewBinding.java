package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Fills PersonView's view fields from the inflated layout. findRequiredView fails with an
 * exception naming the field if an id is missing, and findRequiredViewAsType fails if the view is not of the
 * field's type. Adding a field to PersonView requires a matching pair of lines here and a matching
 * id in view_person.
 */
public class PersonView_ViewBinding implements Unbinder {
  private PersonView target;

  /**
   * Every field is required, so view_person must contain all of these ids. Fields not listed here
   * stay null.
   */
  public PersonView_ViewBinding(PersonView target, View source) {
    this.target = target;

    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.likeView = Utils.findRequiredView(source, R.id.like_view, "field 'likeView'");
    target.dislikeView = Utils.findRequiredView(source, R.id.dislike_view, "field 'dislikeView'");
    target.commentView = Utils.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.banView = Utils.findRequiredView(source, R.id.ban_view, "field 'banView'");
    target.suggestNameView = Utils.findRequiredView(source, R.id.suggest_name_view, "field 'suggestNameView'");
    target.editView = Utils.findRequiredView(source, R.id.edit_view, "field 'editView'");
    target.settingsView = Utils.findRequiredView(source, R.id.settings_view, "field 'settingsView'");
    target.shareView = Utils.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.dislikeCountView = Utils.findRequiredViewAsType(source, R.id.dislike_count_view, "field 'dislikeCountView'", TextView.class);
    target.likeCountView = Utils.findRequiredViewAsType(source, R.id.like_count_view, "field 'likeCountView'", TextView.class);
    target.callTypeView = Utils.findRequiredViewAsType(source, R.id.call_type_view, "field 'callTypeView'", ImageView.class);
    target.callInfoView = Utils.findRequiredView(source, R.id.call_info_view, "field 'callInfoView'");
    target.blurLayout = Utils.findRequiredView(source, R.id.info_blur_layout, "field 'blurLayout'");
    target.dislikeLineView = Utils.findRequiredView(source, R.id.dislike_line_base, "field 'dislikeLineView'");
    target.likeLineView = Utils.findRequiredView(source, R.id.like_line_base, "field 'likeLineView'");
    target.nameView = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'nameView'", TextView.class);
    target.nameAdd1Container = Utils.findRequiredView(source, R.id.person_name_add1_container, "field 'nameAdd1Container'");
    target.nameAdd2Container = Utils.findRequiredView(source, R.id.person_name_add2_container, "field 'nameAdd2Container'");
    target.regionContainer = Utils.findRequiredView(source, R.id.person_region_container, "field 'regionContainer'");
    target.nameAdd1View = Utils.findRequiredViewAsType(source, R.id.person_name_add1, "field 'nameAdd1View'", TextView.class);
    target.nameAdd2View = Utils.findRequiredViewAsType(source, R.id.person_name_add2, "field 'nameAdd2View'", TextView.class);
    target.regionView = Utils.findRequiredViewAsType(source, R.id.person_region, "field 'regionView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.person_avatar, "field 'avatarView'", AvatarView.class);
    target.positionView = Utils.findRequiredView(source, R.id.person_position_landmark, "field 'positionView'");
    target.mendeleevView = Utils.findRequiredViewAsType(source, R.id.person_position_mendeleev, "field 'mendeleevView'", TextView.class);
    target.blurShadowForegroundView = Utils.findRequiredView(source, R.id.overlay_layout, "field 'blurShadowForegroundView'");
    target.blurShadowBackgroundView = Utils.findRequiredView(source, R.id.blur_shadow, "field 'blurShadowBackgroundView'");
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", ImageView.class);
    target.decor1TextView = Utils.findRequiredViewAsType(source, R.id.dec_firstword_add1, "field 'decor1TextView'", TextView.class);
    target.decor2TextView = Utils.findRequiredViewAsType(source, R.id.dec_firstword_add2, "field 'decor2TextView'", TextView.class);
  }

  /**
   * After unbind every bound field is null, and any later PersonView method that touches them
   * throws NullPointerException.
   */
  @Override
  public void unbind() {
    PersonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;
    target.dateView = null;
    target.likeView = null;
    target.dislikeView = null;
    target.commentView = null;
    target.banView = null;
    target.suggestNameView = null;
    target.editView = null;
    target.settingsView = null;
    target.shareView = null;
    target.dislikeCountView = null;
    target.likeCountView = null;
    target.callTypeView = null;
    target.callInfoView = null;
    target.blurLayout = null;
    target.dislikeLineView = null;
    target.likeLineView = null;
    target.nameView = null;
    target.nameAdd1Container = null;
    target.nameAdd2Container = null;
    target.regionContainer = null;
    target.nameAdd1View = null;
    target.nameAdd2View = null;
    target.regionView = null;
    target.avatarView = null;
    target.positionView = null;
    target.mendeleevView = null;
    target.blurShadowForegroundView = null;
    target.blurShadowBackgroundView = null;
    target.imageContainer = null;
    target.decor1TextView = null;
    target.decor2TextView = null;
  }
}
