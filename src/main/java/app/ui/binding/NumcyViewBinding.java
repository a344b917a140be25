/*
 * Holds typed references to the 33 required children of the layout_numcy_view layout, plus its
 * RelativeLayout root. inflate inflates the layout without attaching it, optionally adds it to the
 * given parent, and hands the root to bind. bind looks up every child in a fixed order inside one
 * labeled block and stops at the first absent one, turning its id into a resource name for the
 * exception. Only when all children are found does it cast the root and build the binding, whose
 * final fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.TextViewWithImages;

import pl.droidsonroids.gif.GifImageView;

public final class NumcyViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the children, it is not found by id but is the view passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a LinearLayout, not a Button. The view with this id must be a LinearLayout or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout applyButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LinearLayout calendarContainer;

  /**
   * cancelButton, catOffApply, catOffCancel and skipButton are RelativeLayouts. None of the
   * button-named fields in this binding is a Button widget.
   */
  @NonNull
  public final RelativeLayout cancelButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RelativeLayout catOffApply;

  @NonNull
  public final RelativeLayout catOffCancel;

  /**
   * leftWonImage and rightWonImage are plain ImageViews, looked up separately and far apart in the
   * lookup order.
   */
  @NonNull
  public final ImageView leftWonImage;

  @NonNull
  public final TextView numcyCalendar;

  /**
   * numcyCategoryOff and numcyCategoryPlay are both required LinearLayouts. The layout must
   * contain both even if a caller only ever shows one.
   */
  @NonNull
  public final LinearLayout numcyCategoryOff;

  @NonNull
  public final LinearLayout numcyCategoryPlay;

  /**
   * numcyChoseImage1 to 3 are GifImageView, an ImageView subclass from the pl.droidsonroids.gif
   * library that can display animated GIFs. The other images here are plain ImageViews.
   */
  @NonNull
  public final GifImageView numcyChoseImage1;

  @NonNull
  public final GifImageView numcyChoseImage2;

  @NonNull
  public final GifImageView numcyChoseImage3;

  /**
   * Typed as the project class TextViewWithImages, so the layout must declare that class or a
   * subclass at this id.
   */
  @NonNull
  public final TextViewWithImages numcyChoseText;

  /**
   * The three FrameLayouts numcyChoseVar1 to 3 are checked after the three GIF views and
   * numcyChoseText. A missing numcyChoseVar1 is reported before any later field is looked at.
   */
  @NonNull
  public final FrameLayout numcyChoseVar1;

  @NonNull
  public final FrameLayout numcyChoseVar2;

  @NonNull
  public final FrameLayout numcyChoseVar3;

  @NonNull
  public final TextView numcyDescription;

  @NonNull
  public final LinearLayout numcyTitle;

  @NonNull
  public final ImageView rightWonImage;

  @NonNull
  public final RelativeLayout skipButton;

  @NonNull
  public final TextView skipButtonText;

  @NonNull
  public final TextView smallTitle;

  /**
   * smallWonImage1 to 3 are three separate required ImageViews, each with its own id.
   */
  @NonNull
  public final ImageView smallWonImage1;

  @NonNull
  public final ImageView smallWonImage2;

  @NonNull
  public final ImageView smallWonImage3;

  @NonNull
  public final ImageView titleImage1;

  @NonNull
  public final ImageView titleImage2;

  @NonNull
  public final TextView titleMainText1;

  @NonNull
  public final TextView titleMainText2;

  @NonNull
  public final TextView titleText1;

  @NonNull
  public final TextView titleText2;

  /**
   * Private, so instances come only from bind, which passes arguments in field declaration order.
   * Reordering parameters here needs the same change at the return in bind, or views of equal type
   * would silently swap.
   */
  private NumcyViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout applyButton,
      @NonNull TextView balanceText, @NonNull LinearLayout calendarContainer,
      @NonNull RelativeLayout cancelButton, @NonNull TextView cancelText,
      @NonNull RelativeLayout catOffApply, @NonNull RelativeLayout catOffCancel,
      @NonNull ImageView leftWonImage, @NonNull TextView numcyCalendar,
      @NonNull LinearLayout numcyCategoryOff, @NonNull LinearLayout numcyCategoryPlay,
      @NonNull GifImageView numcyChoseImage1, @NonNull GifImageView numcyChoseImage2,
      @NonNull GifImageView numcyChoseImage3, @NonNull TextViewWithImages numcyChoseText,
      @NonNull FrameLayout numcyChoseVar1, @NonNull FrameLayout numcyChoseVar2,
      @NonNull FrameLayout numcyChoseVar3, @NonNull TextView numcyDescription,
      @NonNull LinearLayout numcyTitle, @NonNull ImageView rightWonImage,
      @NonNull RelativeLayout skipButton, @NonNull TextView skipButtonText,
      @NonNull TextView smallTitle, @NonNull ImageView smallWonImage1,
      @NonNull ImageView smallWonImage2, @NonNull ImageView smallWonImage3,
      @NonNull ImageView titleImage1, @NonNull ImageView titleImage2,
      @NonNull TextView titleMainText1, @NonNull TextView titleMainText2,
      @NonNull TextView titleText1, @NonNull TextView titleText2) {
    // No null checks are needed here because bind reaches the constructor only after every lookup
    // returned a view.
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.balanceText = balanceText;
    this.calendarContainer = calendarContainer;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.catOffApply = catOffApply;
    this.catOffCancel = catOffCancel;
    this.leftWonImage = leftWonImage;
    this.numcyCalendar = numcyCalendar;
    this.numcyCategoryOff = numcyCategoryOff;
    this.numcyCategoryPlay = numcyCategoryPlay;
    this.numcyChoseImage1 = numcyChoseImage1;
    this.numcyChoseImage2 = numcyChoseImage2;
    this.numcyChoseImage3 = numcyChoseImage3;
    this.numcyChoseText = numcyChoseText;
    this.numcyChoseVar1 = numcyChoseVar1;
    this.numcyChoseVar2 = numcyChoseVar2;
    this.numcyChoseVar3 = numcyChoseVar3;
    this.numcyDescription = numcyDescription;
    this.numcyTitle = numcyTitle;
    this.rightWonImage = rightWonImage;
    this.skipButton = skipButton;
    this.skipButtonText = skipButtonText;
    this.smallTitle = smallTitle;
    this.smallWonImage1 = smallWonImage1;
    this.smallWonImage2 = smallWonImage2;
    this.smallWonImage3 = smallWonImage3;
    this.titleImage1 = titleImage1;
    this.titleImage2 = titleImage2;
    this.titleMainText1 = titleMainText1;
    this.titleMainText2 = titleMainText2;
    this.titleText1 = titleText1;
    this.titleText2 = titleText2;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to RelativeLayout by the cast made
   * there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumcyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params. The addView
    // below attaches when asked, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_numcy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is given the inflated root, not the parent, whether or not it was attached, so lookups
    // search only this layout's tree.
    return bind(root);
  }

  @NonNull
  public static NumcyViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. id is set
    // before every search, so at the jump it names the view that was not found.
    missingId: {
      // Lookups follow the field declaration order from applyButton to titleText2. A view that is
      // found by id but has another class fails the typed assignment with ClassCastException
      // rather than the missing-view error.
      id = R.id.applyButton;
      LinearLayout applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.calendarContainer;
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.catOffApply;
      RelativeLayout catOffApply = ViewBindings.findChildViewById(rootView, id);
      if (catOffApply == null) {
        break missingId;
      }

      id = R.id.catOffCancel;
      RelativeLayout catOffCancel = ViewBindings.findChildViewById(rootView, id);
      if (catOffCancel == null) {
        break missingId;
      }

      id = R.id.leftWonImage;
      ImageView leftWonImage = ViewBindings.findChildViewById(rootView, id);
      if (leftWonImage == null) {
        break missingId;
      }

      id = R.id.numcyCalendar;
      TextView numcyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (numcyCalendar == null) {
        break missingId;
      }

      id = R.id.numcyCategoryOff;
      LinearLayout numcyCategoryOff = ViewBindings.findChildViewById(rootView, id);
      if (numcyCategoryOff == null) {
        break missingId;
      }

      id = R.id.numcyCategoryPlay;
      LinearLayout numcyCategoryPlay = ViewBindings.findChildViewById(rootView, id);
      if (numcyCategoryPlay == null) {
        break missingId;
      }

      // The numbered GIF views are checked 1, 2, 3. If only numcyChoseImage2 is absent, image1 is
      // found, the break at image2 fires, and the message names numcyChoseImage2; image3 is never
      // checked.
      id = R.id.numcyChoseImage1;
      GifImageView numcyChoseImage1 = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseImage1 == null) {
        break missingId;
      }

      id = R.id.numcyChoseImage2;
      GifImageView numcyChoseImage2 = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseImage2 == null) {
        break missingId;
      }

      id = R.id.numcyChoseImage3;
      GifImageView numcyChoseImage3 = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseImage3 == null) {
        break missingId;
      }

      id = R.id.numcyChoseText;
      TextViewWithImages numcyChoseText = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseText == null) {
        break missingId;
      }

      id = R.id.numcyChoseVar1;
      FrameLayout numcyChoseVar1 = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseVar1 == null) {
        break missingId;
      }

      id = R.id.numcyChoseVar2;
      FrameLayout numcyChoseVar2 = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseVar2 == null) {
        break missingId;
      }

      id = R.id.numcyChoseVar3;
      FrameLayout numcyChoseVar3 = ViewBindings.findChildViewById(rootView, id);
      if (numcyChoseVar3 == null) {
        break missingId;
      }

      id = R.id.numcyDescription;
      TextView numcyDescription = ViewBindings.findChildViewById(rootView, id);
      if (numcyDescription == null) {
        break missingId;
      }

      id = R.id.numcyTitle;
      LinearLayout numcyTitle = ViewBindings.findChildViewById(rootView, id);
      if (numcyTitle == null) {
        break missingId;
      }

      id = R.id.rightWonImage;
      ImageView rightWonImage = ViewBindings.findChildViewById(rootView, id);
      if (rightWonImage == null) {
        break missingId;
      }

      id = R.id.skipButton;
      RelativeLayout skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.skipButtonText;
      TextView skipButtonText = ViewBindings.findChildViewById(rootView, id);
      if (skipButtonText == null) {
        break missingId;
      }

      id = R.id.smallTitle;
      TextView smallTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallTitle == null) {
        break missingId;
      }

      id = R.id.smallWonImage1;
      ImageView smallWonImage1 = ViewBindings.findChildViewById(rootView, id);
      if (smallWonImage1 == null) {
        break missingId;
      }

      id = R.id.smallWonImage2;
      ImageView smallWonImage2 = ViewBindings.findChildViewById(rootView, id);
      if (smallWonImage2 == null) {
        break missingId;
      }

      id = R.id.smallWonImage3;
      ImageView smallWonImage3 = ViewBindings.findChildViewById(rootView, id);
      if (smallWonImage3 == null) {
        break missingId;
      }

      id = R.id.titleImage1;
      ImageView titleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (titleImage1 == null) {
        break missingId;
      }

      id = R.id.titleImage2;
      ImageView titleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (titleImage2 == null) {
        break missingId;
      }

      id = R.id.titleMainText1;
      TextView titleMainText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleMainText1 == null) {
        break missingId;
      }

      id = R.id.titleMainText2;
      TextView titleMainText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleMainText2 == null) {
        break missingId;
      }

      id = R.id.titleText1;
      TextView titleText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleText1 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 33 children were found.
      id = R.id.titleText2;
      TextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup. A wrong root type
      // surfaces as ClassCastException, and only when no child is missing.
      return new NumcyViewBinding((RelativeLayout) rootView, applyButton, balanceText,
          calendarContainer, cancelButton, cancelText, catOffApply, catOffCancel, leftWonImage,
          numcyCalendar, numcyCategoryOff, numcyCategoryPlay, numcyChoseImage1, numcyChoseImage2,
          numcyChoseImage3, numcyChoseText, numcyChoseVar1, numcyChoseVar2, numcyChoseVar3,
          numcyDescription, numcyTitle, rightWonImage, skipButton, skipButtonText, smallTitle,
          smallWonImage1, smallWonImage2, smallWonImage3, titleImage1, titleImage2, titleMainText1,
          titleMainText2, titleText1, titleText2);
    }
    // Example: if balanceText and titleText2 are both absent, the break after balanceText skips
    // the remaining 31 lookups and the message names balanceText alone. getResourceName yields the
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
