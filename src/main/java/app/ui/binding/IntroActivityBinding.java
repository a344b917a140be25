/*
 * Gives typed access to every view of the intro screen layout, including numbered groups of
 * titles, texts and paired images, several section containers, a version label, a scroll container
 * and a nested allow widget. The one-argument inflate delegates to the three-argument inflate with
 * no parent. That method inflates the layout, optionally attaches it, and hands the root to bind.
 * bind resolves each required id in a fixed sequence and passes the results to the private
 * constructor. Any missing view aborts the whole binding with an exception that names the id. The
 * finished object holds only final references and is tied to the one view tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

/**
 * Every public field is final and filled once by the constructor. To rebind, build a new instance
 * from the new root.
 */
public final class IntroActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView allowView;

  @NonNull
  public final LinearLayoutCompat btnLayout;

  /**
   * The images come in numbered pairs, such as img1 with img11. Each one is a separate required
   * view, so dropping either view of a pair from the layout makes bind fail.
   */
  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img11;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img22;

  @NonNull
  public final AppCompatImageView img3;

  @NonNull
  public final AppCompatImageView img33;

  @NonNull
  public final AppCompatImageView img4;

  @NonNull
  public final AppCompatImageView img44;

  @NonNull
  public final AppCompatImageView img5;

  @NonNull
  public final AppCompatImageView img55;

  @NonNull
  public final AppCompatImageView img6;

  @NonNull
  public final AppCompatImageView img66;

  @NonNull
  public final ConstraintLayout introControl;

  @NonNull
  public final ConstraintLayout introData;

  @NonNull
  public final ConstraintLayout introOrder;

  @NonNull
  public final ConstraintLayout introPermissions;

  @NonNull
  public final ConstraintLayout introRule;

  @NonNull
  public final ConstraintLayout introSharing;

  /**
   * Typed as the app's own view class, so the layout must declare that class for this id. A plain
   * TextView there would fail the cast when the lookup result is assigned.
   */
  @NonNull
  public final VersionTextView introVersion;

  @NonNull
  public final AppCompatTextView linksView;

  /**
   * The scroll container is required like any other child, even though its contents are also bound
   * individually through their own ids.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  @NonNull
  public final AppCompatTextView ttl1;

  @NonNull
  public final AppCompatTextView ttl2;

  @NonNull
  public final AppCompatTextView ttl3;

  @NonNull
  public final AppCompatTextView ttl4;

  @NonNull
  public final AppCompatTextView ttl5;

  @NonNull
  public final AppCompatTextView ttl6;

  /**
   * Holds the nested binding for the included allow widget rather than the raw included view, so
   * its children are reached through that binding.
   */
  @NonNull
  public final AllowWidgetBinding widgetBinding;

  /**
   * Private, and called only from bind after all lookups have succeeded, so no argument reaches it
   * as null.
   */
  private IntroActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView allowView, @NonNull LinearLayoutCompat btnLayout,
      @NonNull AppCompatImageView img1, @NonNull AppCompatImageView img11,
      @NonNull AppCompatImageView img2, @NonNull AppCompatImageView img22,
      @NonNull AppCompatImageView img3, @NonNull AppCompatImageView img33,
      @NonNull AppCompatImageView img4, @NonNull AppCompatImageView img44,
      @NonNull AppCompatImageView img5, @NonNull AppCompatImageView img55,
      @NonNull AppCompatImageView img6, @NonNull AppCompatImageView img66,
      @NonNull ConstraintLayout introControl, @NonNull ConstraintLayout introData,
      @NonNull ConstraintLayout introOrder, @NonNull ConstraintLayout introPermissions,
      @NonNull ConstraintLayout introRule, @NonNull ConstraintLayout introSharing,
      @NonNull VersionTextView introVersion, @NonNull AppCompatTextView linksView,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text5,
      @NonNull AppCompatTextView text6, @NonNull AppCompatTextView ttl1,
      @NonNull AppCompatTextView ttl2, @NonNull AppCompatTextView ttl3,
      @NonNull AppCompatTextView ttl4, @NonNull AppCompatTextView ttl5,
      @NonNull AppCompatTextView ttl6, @NonNull AllowWidgetBinding widgetBinding) {
    this.rootView = rootView;
    this.allowView = allowView;
    this.btnLayout = btnLayout;
    this.img1 = img1;
    this.img11 = img11;
    this.img2 = img2;
    this.img22 = img22;
    this.img3 = img3;
    this.img33 = img33;
    this.img4 = img4;
    this.img44 = img44;
    this.img5 = img5;
    this.img55 = img55;
    this.img6 = img6;
    this.img66 = img66;
    this.introControl = introControl;
    this.introData = introData;
    this.introOrder = introOrder;
    this.introPermissions = introPermissions;
    this.introRule = introRule;
    this.introSharing = introSharing;
    this.introVersion = introVersion;
    this.linksView = linksView;
    this.scrollView = scrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.ttl1 = ttl1;
    this.ttl2 = ttl2;
    this.ttl3 = ttl3;
    this.ttl4 = ttl4;
    this.ttl5 = ttl5;
    this.ttl6 = ttl6;
    this.widgetBinding = widgetBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so it is the only overload that needs no container. With no
   * parent, the inflater has nothing to derive layout parameters for the root from.
   */
  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, with the parent used only for layout parameters. The
    // optional attach happens separately below.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the labeled block is left early it still holds the id
    // that failed.
    int id;
    // Lookups run in the order written, so when several views are missing only the first in this
    // sequence is reported. For example, if img2 and text5 are both absent, the message names
    // img2.
    missingId: {
      id = R.id.allowView;
      // findChildViewById looks below the root, returns null when the id is absent, and returns
      // the view cast to the declared type. A view of another type under the id raises
      // ClassCastException at this assignment.
      AppCompatTextView allowView = ViewBindings.findChildViewById(rootView, id);
      if (allowView == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayoutCompat btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.img1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img11;
      AppCompatImageView img11 = ViewBindings.findChildViewById(rootView, id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img22;
      AppCompatImageView img22 = ViewBindings.findChildViewById(rootView, id);
      if (img22 == null) {
        break missingId;
      }

      id = R.id.img3;
      AppCompatImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img33;
      AppCompatImageView img33 = ViewBindings.findChildViewById(rootView, id);
      if (img33 == null) {
        break missingId;
      }

      id = R.id.img4;
      AppCompatImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img44;
      AppCompatImageView img44 = ViewBindings.findChildViewById(rootView, id);
      if (img44 == null) {
        break missingId;
      }

      id = R.id.img5;
      AppCompatImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img55;
      AppCompatImageView img55 = ViewBindings.findChildViewById(rootView, id);
      if (img55 == null) {
        break missingId;
      }

      id = R.id.img6;
      AppCompatImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img66;
      AppCompatImageView img66 = ViewBindings.findChildViewById(rootView, id);
      if (img66 == null) {
        break missingId;
      }

      id = R.id.introControl;
      ConstraintLayout introControl = ViewBindings.findChildViewById(rootView, id);
      if (introControl == null) {
        break missingId;
      }

      id = R.id.introData;
      ConstraintLayout introData = ViewBindings.findChildViewById(rootView, id);
      if (introData == null) {
        break missingId;
      }

      id = R.id.introOrder;
      ConstraintLayout introOrder = ViewBindings.findChildViewById(rootView, id);
      if (introOrder == null) {
        break missingId;
      }

      id = R.id.introPermissions;
      ConstraintLayout introPermissions = ViewBindings.findChildViewById(rootView, id);
      if (introPermissions == null) {
        break missingId;
      }

      id = R.id.introRule;
      ConstraintLayout introRule = ViewBindings.findChildViewById(rootView, id);
      if (introRule == null) {
        break missingId;
      }

      id = R.id.introSharing;
      ConstraintLayout introSharing = ViewBindings.findChildViewById(rootView, id);
      if (introSharing == null) {
        break missingId;
      }

      id = R.id.introVersion;
      VersionTextView introVersion = ViewBindings.findChildViewById(rootView, id);
      if (introVersion == null) {
        break missingId;
      }

      id = R.id.linksView;
      AppCompatTextView linksView = ViewBindings.findChildViewById(rootView, id);
      if (linksView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.ttl1;
      AppCompatTextView ttl1 = ViewBindings.findChildViewById(rootView, id);
      if (ttl1 == null) {
        break missingId;
      }

      id = R.id.ttl2;
      AppCompatTextView ttl2 = ViewBindings.findChildViewById(rootView, id);
      if (ttl2 == null) {
        break missingId;
      }

      id = R.id.ttl3;
      AppCompatTextView ttl3 = ViewBindings.findChildViewById(rootView, id);
      if (ttl3 == null) {
        break missingId;
      }

      id = R.id.ttl4;
      AppCompatTextView ttl4 = ViewBindings.findChildViewById(rootView, id);
      if (ttl4 == null) {
        break missingId;
      }

      id = R.id.ttl5;
      AppCompatTextView ttl5 = ViewBindings.findChildViewById(rootView, id);
      if (ttl5 == null) {
        break missingId;
      }

      id = R.id.ttl6;
      AppCompatTextView ttl6 = ViewBindings.findChildViewById(rootView, id);
      if (ttl6 == null) {
        break missingId;
      }

      id = R.id.widgetView;
      // The included widget's container is looked up as a plain View. Its own children are then
      // resolved by AllowWidgetBinding.bind rather than here.
      View widgetView = ViewBindings.findChildViewById(rootView, id);
      if (widgetView == null) {
        break missingId;
      }
      AllowWidgetBinding widgetBinding = AllowWidgetBinding.bind(widgetView);

      // The root is cast to ConstraintLayout only at this point. A root of another type therefore
      // fails with ClassCastException after all the child lookups have passed, not with the
      // missing-view message.
      return new IntroActivityBinding((ConstraintLayout) rootView, allowView, btnLayout, img1, img11, img2, img22, img3, img33, img4, img44, img5, img55, img6, img66, introControl, introData, introOrder, introPermissions, introRule, introSharing, introVersion, linksView, scrollView, text1, text2, text3, text4, text5, text6, ttl1, ttl2, ttl3, ttl4, ttl5, ttl6, widgetBinding);
    }
    // Reached only through a break. The resource name of the failed id makes the message readable
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the exception here keeps the rule that a binding exists only when every declared
    // view was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
