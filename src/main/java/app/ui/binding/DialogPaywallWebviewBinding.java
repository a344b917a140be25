/*
 * Inflates or binds the paywall dialog layout: a close image, an AdvancedWebView and a linear
 * progress indicator under a RelativeLayout root. inflate always ends in bind, which finds the
 * three children in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.torvevex.android.R;

import im.delight.android.webview.AdvancedWebView;

public final class DialogPaywallWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeWebView;

  @NonNull
  public final AdvancedWebView payWebView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  private DialogPaywallWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeWebView, @NonNull AdvancedWebView payWebView,
      @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.closeWebView = closeWebView;
    this.payWebView = payWebView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaywallWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root rather than the parent, while
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_paywall_webview, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaywallWebviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    // Lookups run closeWebView, payWebView, progressBar; if only progressBar is missing, id still
    // holds R.id.progressBar when the block is left.
    missingId: {
      id = R.id.closeWebView;
      AppCompatImageView closeWebView = ViewBindings.findChildViewById(rootView, id);
      if (closeWebView == null) {
        break missingId;
      }

      id = R.id.payWebView;
      AdvancedWebView payWebView = ViewBindings.findChildViewById(rootView, id);
      if (payWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogPaywallWebviewBinding((RelativeLayout) rootView, closeWebView, payWebView,
          progressBar);
    }
    // The resource name of the last id assigned goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
