/*
 * Looks up each widget of a NumcyView inside a source view by resource id and stores it in the
 * matching field of the target, then clears those fields again on unbind. The constructor does
 * every lookup at once, so a layout that lacks any listed id, or holds a view of the wrong class
 * at one, fails construction instead of leaving a null field. unbind may be called only once per
 * instance, and the held target reference is what tracks that.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

import pl.droidsonroids.gif.GifImageView;

public class NumcyView_ViewBinding implements Unbinder {
  /**
   * Holds the view between construction and unbind so unbind can reach the same fields the
   * constructor filled.
   */
  private NumcyView target;

  public NumcyView_ViewBinding(NumcyView target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field description only appears in the exception raised when the id is absent or the cast
    // fails.
    target.numcyChoseText = Utils.findRequiredViewAsType(source, R.id.numcyChoseText, "field 'numcyChoseText'", TextView.class);
    target.numcyDescription = Utils.findRequiredViewAsType(source, R.id.numcyDescription, "field 'numcyDescription'", TextView.class);
    // findRequiredView returns the view untyped, so the target field receives a plain View here; a
    // missing id still throws.
    target.numcyTitle = Utils.findRequiredView(source, R.id.numcyTitle, "field 'numcyTitle'");
    target.leftWonImage = Utils.findRequiredViewAsType(source, R.id.leftWonImage, "field 'leftWonImage'", ImageView.class);
    target.rightWonImage = Utils.findRequiredViewAsType(source, R.id.rightWonImage, "field 'rightWonImage'", ImageView.class);
    target.numcyCategoryPlay = Utils.findRequiredView(source, R.id.numcyCategoryPlay, "field 'numcyCategoryPlay'");
    target.numcyCategoryOff = Utils.findRequiredView(source, R.id.numcyCategoryOff, "field 'numcyCategoryOff'");
    target.smallTitle = Utils.findRequiredViewAsType(source, R.id.smallTitle, "field 'smallTitle'", TextView.class);
    target.numcyChoseVar1 = Utils.findRequiredViewAsType(source, R.id.numcyChoseVar1, "field 'numcyChoseVar1'", FrameLayout.class);
    target.numcyChoseVar2 = Utils.findRequiredViewAsType(source, R.id.numcyChoseVar2, "field 'numcyChoseVar2'", FrameLayout.class);
    target.numcyChoseVar3 = Utils.findRequiredViewAsType(source, R.id.numcyChoseVar3, "field 'numcyChoseVar3'", FrameLayout.class);
    // These three ids must hold a GifImageView or a subclass of it, since the cast to that class
    // fails on a plain ImageView.
    target.numcyChoseImage1 = Utils.findRequiredViewAsType(source, R.id.numcyChoseImage1, "field 'numcyChoseImage1'", GifImageView.class);
    target.numcyChoseImage2 = Utils.findRequiredViewAsType(source, R.id.numcyChoseImage2, "field 'numcyChoseImage2'", GifImageView.class);
    target.numcyChoseImage3 = Utils.findRequiredViewAsType(source, R.id.numcyChoseImage3, "field 'numcyChoseImage3'", GifImageView.class);
    target.smallWonImage1 = Utils.findRequiredViewAsType(source, R.id.smallWonImage1, "field 'smallWonImage1'", ImageView.class);
    target.smallWonImage2 = Utils.findRequiredViewAsType(source, R.id.smallWonImage2, "field 'smallWonImage2'", ImageView.class);
    target.smallWonImage3 = Utils.findRequiredViewAsType(source, R.id.smallWonImage3, "field 'smallWonImage3'", ImageView.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton'");
    target.applyButton = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton'");
    target.catOffCancel = Utils.findRequiredView(source, R.id.catOffCancel, "field 'catOffCancel'");
    target.catOffApply = Utils.findRequiredView(source, R.id.catOffApply, "field 'catOffApply'");
    target.skipButton = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton'");
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancelText, "field 'cancelText'", TextView.class);
    target.skipButtonText = Utils.findRequiredViewAsType(source, R.id.skipButtonText, "field 'skipButtonText'", TextView.class);
    target.titleText1 = Utils.findRequiredViewAsType(source, R.id.titleText1, "field 'titleText1'", TextView.class);
    target.titleImage1 = Utils.findRequiredView(source, R.id.titleImage1, "field 'titleImage1'");
    target.titleMainText1 = Utils.findRequiredViewAsType(source, R.id.titleMainText1, "field 'titleMainText1'", TextView.class);
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.titleText2, "field 'titleText2'", TextView.class);
    target.titleImage2 = Utils.findRequiredView(source, R.id.titleImage2, "field 'titleImage2'");
    target.titleMainText2 = Utils.findRequiredViewAsType(source, R.id.titleMainText2, "field 'titleMainText2'", TextView.class);
    // calendarContainer accepts any ViewGroup subclass, while numcyCalendar on the next line is
    // kept as a plain View.
    target.calendarContainer = Utils.findRequiredViewAsType(source, R.id.calendarContainer, "field 'calendarContainer'", ViewGroup.class);
    target.numcyCalendar = Utils.findRequiredView(source, R.id.numcyCalendar, "field 'numcyCalendar'");
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing means a second unbind sees null and
    // throws rather than running again.
    NumcyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these references are dropped the target's fields are null, so the view must not use
    // them after unbind.
    target.numcyChoseText = null;
    target.numcyDescription = null;
    target.numcyTitle = null;
    target.leftWonImage = null;
    target.rightWonImage = null;
    target.numcyCategoryPlay = null;
    target.numcyCategoryOff = null;
    target.smallTitle = null;
    target.numcyChoseVar1 = null;
    target.numcyChoseVar2 = null;
    target.numcyChoseVar3 = null;
    target.numcyChoseImage1 = null;
    target.numcyChoseImage2 = null;
    target.numcyChoseImage3 = null;
    target.smallWonImage1 = null;
    target.smallWonImage2 = null;
    target.smallWonImage3 = null;
    target.cancelButton = null;
    target.applyButton = null;
    target.catOffCancel = null;
    target.catOffApply = null;
    target.skipButton = null;
    target.balanceText = null;
    target.cancelText = null;
    target.skipButtonText = null;
    target.titleText1 = null;
    target.titleImage1 = null;
    target.titleMainText1 = null;
    target.titleText2 = null;
    target.titleImage2 = null;
    target.titleMainText2 = null;
    target.calendarContainer = null;
    target.numcyCalendar = null;
  }
}
