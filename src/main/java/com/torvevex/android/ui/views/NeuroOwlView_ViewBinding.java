/*
 * Connects a NeuroOwlView's public fields to child views found under the root view passed to the
 * constructor. It uses Butter Knife lookup helpers that throw if a required id is missing or has
 * the wrong type. Six of those views also get debounced click listeners, and each listener
 * forwards the clicked view to target.onViewClicked. The binding keeps those six views so unbind
 * can detach their listeners. unbind clears every bound field and works only once, because target
 * also serves as the bound-or-cleared flag.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Created once for each bound NeuroOwlView; the holder can call unbind on it once, and a second
 * call throws.
 */
public class NeuroOwlView_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which reads it to decide between clearing and
   * throwing.
   */
  private NeuroOwlView target;

  /**
   * This field and the five below hold the views that got click listeners, so unbind can remove
   * those listeners later; the target's own fields for the same views are cleared separately.
   */
  private View uploadPhotoButton;

  private View allowAnotherUsersLayout;

  private View neuroOwlInfoButton;

  private View actionShareView;

  private View actionConductView;

  private View actionRemoveView;

  /**
   * Every lookup searches under view, so it must be the inflated root that holds all the ids
   * below; the first missing or mistyped one throws and leaves the fields assigned before it in
   * place.
   */
  public NeuroOwlView_ViewBinding(NeuroOwlView target, View view) {
    this.target = target;

    target.analysisProgressText = Utils.findRequiredViewAsType(view, R.id.analysisProgressText, "field 'analysisProgressText'", TextView.class);
    target.uploadPhotoDescText = Utils.findRequiredViewAsType(view, R.id.uploadPhotoDescText, "field 'uploadPhotoDescText'", TextView.class);
    target.neuroOwlResultLayout = Utils.findRequiredViewAsType(view, R.id.neuroOwlResultLayout, "field 'neuroOwlResultLayout'", LinearLayout.class);
    target.neuroOwlDesc = Utils.findRequiredViewAsType(view, R.id.neuroOwlDesc, "field 'neuroOwlDesc'", TextView.class);
    // For views that also take a click, the raw view is fetched first and then cast, so one
    // instance lands in the target field, in uploadPhotoButton and as the listener's owner; the
    // message names both field and method for the error text.
    View button = Utils.findRequiredView(view, R.id.actionUploadPhoto, "field 'uploadPhoto' and method 'onViewClicked'");
    target.uploadPhoto = Utils.castView(button, R.id.actionUploadPhoto, "field 'uploadPhoto'", Button.class);
    uploadPhotoButton = button;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread, so a fast double tap reaches onViewClicked once.
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.photoView = Utils.findRequiredViewAsType(view, R.id.photoView, "field 'photoView'", AvatarView.class);
    target.neuroTypeTitle = Utils.findRequiredViewAsType(view, R.id.neuroTypeTitle, "field 'neuroTypeTitle'", TextView.class);
    target.recyclerNeuroTypes = Utils.findRequiredViewAsType(view, R.id.recyclerNeuroTypes, "field 'recyclerNeuroTypes'", RecyclerView.class);
    target.checkAllowAnotherUser = Utils.findRequiredViewAsType(view, R.id.checkAllowAnotherUser, "field 'checkAllowAnotherUser'", ImageView.class);
    // The id and target field are spelled allowAntoherUsersCheckLayout while the retained field is
    // allowAnotherUsersLayout; a rename has to keep the layout id and the target field in step.
    View allowUsersCheckLayout = Utils.findRequiredView(view, R.id.allowAntoherUsersCheckLayout, "field 'allowAntoherUsersCheckLayout' and method 'onViewClicked'");
    target.allowAntoherUsersCheckLayout = Utils.castView(allowUsersCheckLayout, R.id.allowAntoherUsersCheckLayout, "field 'allowAntoherUsersCheckLayout'", LinearLayout.class);
    allowAnotherUsersLayout = allowUsersCheckLayout;
    allowUsersCheckLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadingGif = Utils.findRequiredViewAsType(view, R.id.loadingGif, "field 'loadingGif'", ImageView.class);
    // Field and id differ here: mainLayout is bound from mainNeuroOwlLayout.
    target.mainLayout = Utils.findRequiredViewAsType(view, R.id.mainNeuroOwlLayout, "field 'mainLayout'", RelativeLayout.class);
    // button is reused here. uploadPhotoButton already holds the earlier view, so reassigning the
    // local loses nothing.
    button = Utils.findRequiredView(view, R.id.neuroOwlInfo, "field 'neuroOwlInfo' and method 'onViewClicked'");
    target.neuroOwlInfo = Utils.castView(button, R.id.neuroOwlInfo, "field 'neuroOwlInfo'", ImageView.class);
    neuroOwlInfoButton = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadPhotoLayout = Utils.findRequiredViewAsType(view, R.id.loadPhotoLayout, "field 'loadPhotoLayout'", LinearLayout.class);
    // The age block has a border image and a text; each trait group below has three ImageViews
    // (border, percentage, face), eight groups from rationality to introvert.
    target.ageBorder = Utils.findRequiredViewAsType(view, R.id.ageBorder, "field 'ageBorder'", ImageView.class);
    target.ageText = Utils.findRequiredViewAsType(view, R.id.ageText, "field 'ageText'", TextView.class);
    target.rationalityBorder = Utils.findRequiredViewAsType(view, R.id.rationalityBorder, "field 'rationalityBorder'", ImageView.class);
    // The percentage is cast to ImageView in every group, so the layout must supply an image view
    // under each of those ids or the lookup throws.
    target.rationalityPercentage = Utils.findRequiredViewAsType(view, R.id.rationalityPercentage, "field 'rationalityPercentage'", ImageView.class);
    target.rationalityFace = Utils.findRequiredViewAsType(view, R.id.rationalityFace, "field 'rationalityFace'", ImageView.class);
    target.irrationalityBorder = Utils.findRequiredViewAsType(view, R.id.irrationalityBorder, "field 'irrationalityBorder'", ImageView.class);
    target.irrationalityPercentage = Utils.findRequiredViewAsType(view, R.id.irrationalityPercentage, "field 'irrationalityPercentage'", ImageView.class);
    target.irrationalityFace = Utils.findRequiredViewAsType(view, R.id.irrationalityFace, "field 'irrationalityFace'", ImageView.class);
    target.sensoricsBorder = Utils.findRequiredViewAsType(view, R.id.sensoricsBorder, "field 'sensoricsBorder'", ImageView.class);
    target.sensoricsPercentage = Utils.findRequiredViewAsType(view, R.id.sensoricsPercentage, "field 'sensoricsPercentage'", ImageView.class);
    target.sensoricsFace = Utils.findRequiredViewAsType(view, R.id.sensoricsFace, "field 'sensoricsFace'", ImageView.class);
    target.intuitionBorder = Utils.findRequiredViewAsType(view, R.id.intuitionBorder, "field 'intuitionBorder'", ImageView.class);
    target.intuitionPercentage = Utils.findRequiredViewAsType(view, R.id.intuitionPercentage, "field 'intuitionPercentage'", ImageView.class);
    target.intuitionFace = Utils.findRequiredViewAsType(view, R.id.intuitionFace, "field 'intuitionFace'", ImageView.class);
    target.ethicsBorder = Utils.findRequiredViewAsType(view, R.id.ethicsBorder, "field 'ethicsBorder'", ImageView.class);
    target.ethicsPercentage = Utils.findRequiredViewAsType(view, R.id.ethicsPercentage, "field 'ethicsPercentage'", ImageView.class);
    target.ethicsFace = Utils.findRequiredViewAsType(view, R.id.ethicsFace, "field 'ethicsFace'", ImageView.class);
    target.logicBorder = Utils.findRequiredViewAsType(view, R.id.logicBorder, "field 'logicBorder'", ImageView.class);
    target.logicPercentage = Utils.findRequiredViewAsType(view, R.id.logicPercentage, "field 'logicPercentage'", ImageView.class);
    target.logicFace = Utils.findRequiredViewAsType(view, R.id.logicFace, "field 'logicFace'", ImageView.class);
    target.extrovertBorder = Utils.findRequiredViewAsType(view, R.id.extrovertBorder, "field 'extrovertBorder'", ImageView.class);
    target.extrovertPercentage = Utils.findRequiredViewAsType(view, R.id.extrovertPercentage, "field 'extrovertPercentage'", ImageView.class);
    target.extrovertFace = Utils.findRequiredViewAsType(view, R.id.extrovertFace, "field 'extrovertFace'", ImageView.class);
    target.introvertBorder = Utils.findRequiredViewAsType(view, R.id.introvertBorder, "field 'introvertBorder'", ImageView.class);
    target.introvertPercentage = Utils.findRequiredViewAsType(view, R.id.introvertPercentage, "field 'introvertPercentage'", ImageView.class);
    target.introvertFace = Utils.findRequiredViewAsType(view, R.id.introvertFace, "field 'introvertFace'", ImageView.class);
    View shareAction = Utils.findRequiredView(view, R.id.actionShare, "field 'actionShare' and method 'onViewClicked'");
    target.actionShare = Utils.castView(shareAction, R.id.actionShare, "field 'actionShare'", TextView.class);
    actionShareView = shareAction;
    shareAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View conductAction = Utils.findRequiredView(view, R.id.actionConductInMyProfile, "field 'actionConductInMyProfile' and method 'onViewClicked'");
    target.actionConductInMyProfile = Utils.castView(conductAction, R.id.actionConductInMyProfile, "field 'actionConductInMyProfile'", TextView.class);
    actionConductView = conductAction;
    conductAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyNeuroAnalysis = Utils.findRequiredViewAsType(view, R.id.emptyNeuroAnalysis, "field 'emptyNeuroAnalysis'", LinearLayout.class);
    View removeAction = Utils.findRequiredView(view, R.id.actionRemoveMyAnalysis, "field 'actionRemoveMyAnalysis' and method 'onViewClicked'");
    // No cast here: actionRemoveMyAnalysis receives the plain View, so any view type in the layout
    // is accepted.
    target.actionRemoveMyAnalysis = removeAction;
    actionRemoveView = removeAction;
    removeAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no listener; unbind clears it but has nothing to detach.
    target.actionsPhotoLayout = Utils.findRequiredView(view, R.id.actionsPhotoLayout, "field 'actionsPhotoLayout'");
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first means a second unbind finds null and
    // reaches the throw.
    NeuroOwlView neuroOwlView = target;
    if (neuroOwlView != null) {
      target = null;
      neuroOwlView.analysisProgressText = null;
      neuroOwlView.uploadPhotoDescText = null;
      neuroOwlView.neuroOwlResultLayout = null;
      neuroOwlView.neuroOwlDesc = null;
      neuroOwlView.uploadPhoto = null;
      neuroOwlView.photoView = null;
      neuroOwlView.neuroTypeTitle = null;
      neuroOwlView.recyclerNeuroTypes = null;
      neuroOwlView.checkAllowAnotherUser = null;
      neuroOwlView.allowAntoherUsersCheckLayout = null;
      neuroOwlView.loadingGif = null;
      neuroOwlView.mainLayout = null;
      neuroOwlView.neuroOwlInfo = null;
      neuroOwlView.loadPhotoLayout = null;
      neuroOwlView.ageBorder = null;
      neuroOwlView.ageText = null;
      neuroOwlView.rationalityBorder = null;
      neuroOwlView.rationalityPercentage = null;
      neuroOwlView.rationalityFace = null;
      neuroOwlView.irrationalityBorder = null;
      neuroOwlView.irrationalityPercentage = null;
      neuroOwlView.irrationalityFace = null;
      neuroOwlView.sensoricsBorder = null;
      neuroOwlView.sensoricsPercentage = null;
      neuroOwlView.sensoricsFace = null;
      neuroOwlView.intuitionBorder = null;
      neuroOwlView.intuitionPercentage = null;
      neuroOwlView.intuitionFace = null;
      neuroOwlView.ethicsBorder = null;
      neuroOwlView.ethicsPercentage = null;
      neuroOwlView.ethicsFace = null;
      neuroOwlView.logicBorder = null;
      neuroOwlView.logicPercentage = null;
      neuroOwlView.logicFace = null;
      neuroOwlView.extrovertBorder = null;
      neuroOwlView.extrovertPercentage = null;
      neuroOwlView.extrovertFace = null;
      neuroOwlView.introvertBorder = null;
      neuroOwlView.introvertPercentage = null;
      neuroOwlView.introvertFace = null;
      neuroOwlView.actionShare = null;
      neuroOwlView.actionConductInMyProfile = null;
      neuroOwlView.emptyNeuroAnalysis = null;
      neuroOwlView.actionRemoveMyAnalysis = null;
      neuroOwlView.actionsPhotoLayout = null;
      // These six retained fields are dereferenced without null checks; the constructor sets all
      // of them, and the first unbind nulls them.
      uploadPhotoButton.setOnClickListener(null);
      uploadPhotoButton = null;
      allowAnotherUsersLayout.setOnClickListener(null);
      allowAnotherUsersLayout = null;
      neuroOwlInfoButton.setOnClickListener(null);
      neuroOwlInfoButton = null;
      actionShareView.setOnClickListener(null);
      actionShareView = null;
      actionConductView.setOnClickListener(null);
      actionConductView = null;
      actionRemoveView.setOnClickListener(null);
      actionRemoveView = null;
      return;
    } 
    // Reached only when the bindings were already cleared, for example on a second unbind of the
    // same binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
