package com.torvevex.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * Fills PersonView's view fields from the inflated layout. findRequiredView fails with an
 * exception naming the field if an id is missing, and castView fails if the view is not of the
 * field's type. Adding a field to PersonView requires a matching pair of lines here and a matching
 * id in view_person.
 */
public class PersonView$$ViewInjector<T extends PersonView> implements ButterKnife.Injector<T> {
  /**
   * Every field is required, so view_person must contain all of these ids. Fields not listed here
   * stay null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_view, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phone_view, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.date_view, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date_view, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.like_view, "field 'likeView'");
    target.likeView = view;
    view = finder.findRequiredView(source, R.id.dislike_view, "field 'dislikeView'");
    target.dislikeView = view;
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.ban_view, "field 'banView'");
    target.banView = view;
    view = finder.findRequiredView(source, R.id.suggest_name_view, "field 'suggestNameView'");
    target.suggestNameView = view;
    view = finder.findRequiredView(source, R.id.edit_view, "field 'editView'");
    target.editView = view;
    view = finder.findRequiredView(source, R.id.settings_view, "field 'settingsView'");
    target.settingsView = view;
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.shareView = view;
    view = finder.findRequiredView(source, R.id.dislike_count_view, "field 'dislikeCountView'");
    target.dislikeCountView = finder.castView(view, R.id.dislike_count_view, "field 'dislikeCountView'");
    view = finder.findRequiredView(source, R.id.like_count_view, "field 'likeCountView'");
    target.likeCountView = finder.castView(view, R.id.like_count_view, "field 'likeCountView'");
    view = finder.findRequiredView(source, R.id.call_type_view, "field 'callTypeView'");
    target.callTypeView = finder.castView(view, R.id.call_type_view, "field 'callTypeView'");
    view = finder.findRequiredView(source, R.id.call_info_view, "field 'callInfoView'");
    target.callInfoView = view;
    view = finder.findRequiredView(source, R.id.info_blur_layout, "field 'blurLayout'");
    target.blurLayout = view;
    view = finder.findRequiredView(source, R.id.dislike_line_base, "field 'dislikeLineView'");
    target.dislikeLineView = view;
    view = finder.findRequiredView(source, R.id.like_line_base, "field 'likeLineView'");
    target.likeLineView = view;
    view = finder.findRequiredView(source, R.id.person_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.person_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.person_name_add1_container, "field 'nameAdd1Container'");
    target.nameAdd1Container = view;
    view = finder.findRequiredView(source, R.id.person_name_add2_container, "field 'nameAdd2Container'");
    target.nameAdd2Container = view;
    view = finder.findRequiredView(source, R.id.person_region_container, "field 'regionContainer'");
    target.regionContainer = view;
    view = finder.findRequiredView(source, R.id.person_name_add1, "field 'nameAdd1View'");
    target.nameAdd1View = finder.castView(view, R.id.person_name_add1, "field 'nameAdd1View'");
    view = finder.findRequiredView(source, R.id.person_name_add2, "field 'nameAdd2View'");
    target.nameAdd2View = finder.castView(view, R.id.person_name_add2, "field 'nameAdd2View'");
    view = finder.findRequiredView(source, R.id.person_region, "field 'regionView'");
    target.regionView = finder.castView(view, R.id.person_region, "field 'regionView'");
    view = finder.findRequiredView(source, R.id.person_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.person_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.person_position_landmark, "field 'positionView'");
    target.positionView = view;
    view = finder.findRequiredView(source, R.id.person_position_mendeleev, "field 'mendeleevView'");
    target.mendeleevView = finder.castView(view, R.id.person_position_mendeleev, "field 'mendeleevView'");
    view = finder.findRequiredView(source, R.id.overlay_layout, "field 'blurShadowForegroundView'");
    target.blurShadowForegroundView = view;
    view = finder.findRequiredView(source, R.id.blur_shadow, "field 'blurShadowBackgroundView'");
    target.blurShadowBackgroundView = view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.dec_firstword_add1, "field 'decor1TextView'");
    target.decor1TextView = finder.castView(view, R.id.dec_firstword_add1, "field 'decor1TextView'");
    view = finder.findRequiredView(source, R.id.dec_firstword_add2, "field 'decor2TextView'");
    target.decor2TextView = finder.castView(view, R.id.dec_firstword_add2, "field 'decor2TextView'");
  }

  /**
   * After reset every bound field is null, and any later PersonView method that touches them
   * throws NullPointerException.
   */
  @Override public void reset(T target) {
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
