/*
 * Binds a small setting block whose LinearLayout root is also exposed as settingWidget. The block
 * holds an ImageView and a TextView found by ID. inflate builds widget_setting_block and bind
 * resolves the two children, throwing with the ID's resource name if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetSettingBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root. bind takes it from a cast of rootView, because the root's own ID
   * lies outside findChildViewById's search.
   */
  @NonNull
  public final LinearLayout settingWidget;

  @NonNull
  public final ImageView settingWidgetImage;

  @NonNull
  public final TextView settingWidgetText;

  private WidgetSettingBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingWidget, @NonNull ImageView settingWidgetImage,
      @NonNull TextView settingWidgetText) {
    this.rootView = rootView;
    this.settingWidget = settingWidget;
    this.settingWidgetImage = settingWidgetImage;
    this.settingWidgetText = settingWidgetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSettingBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.widget_setting_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSettingBlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout throws
      // ClassCastException rather than reaching the missing-view error.
      LinearLayout settingWidget = (LinearLayout) rootView;

      id = R.id.settingWidgetImage;
      ImageView settingWidgetImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingWidgetImage == null) {
        break missingId;
      }

      id = R.id.settingWidgetText;
      TextView settingWidgetText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingWidgetText == null) {
        break missingId;
      }

      return new WidgetSettingBlockBinding((LinearLayout) rootView, settingWidget,
          settingWidgetImage, settingWidgetText);
    }
    // Only the image and text IDs can reach this point. The root cast never breaks out, so
    // settingWidget is never reported as missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
