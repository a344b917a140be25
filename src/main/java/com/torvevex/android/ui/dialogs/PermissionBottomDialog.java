/*
 * Shows a bottom sheet that explains a permission request, either with contacts-and-calls text or
 * with SMS text, plus an allow button that dismisses the sheet and then notifies an optional
 * listener. The static allowed flag picks the text: updateContent receives it as isCallLog, so
 * false gives contacts and calls and true gives SMS. setAllowed marks the instance for a refresh,
 * and onResume applies it. After the first layout pass, a one-shot listener scrolls to the top and
 * keeps the button bar pinned to the screen bottom while the sheet slides.
 */
package com.torvevex.android.ui.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.R;

import app.dialogs.BaseBottomDialog;

public class PermissionBottomDialog extends BaseBottomDialog {

  /**
   * Static, so every instance reads the same value, and it outlives any one dialog; it starts
   * true, which makes updateContent show the SMS text.
   */
  private static boolean allowed = true;

  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.permissionImage)
  ImageView permissionImage;
  @BindView(R.id.permissionTitle)
  TextView permissionDescTitle;
  @BindView(R.id.permissionDesc1)
  TextView permissionDesc1;
  @BindView(R.id.permissionDesc2)
  TextView permissionDesc2;
  @BindView(R.id.permissionDesc3)
  TextView permissionDesc3;
  @BindView(R.id.permissionDesc4Layout)
  View permissionDesc4Layout;
  @BindView(R.id.permissionDesc4)
  TextView permissionDesc4;
  @BindView(R.id.permissionDescNote)
  TextView permissionDescNote;
  @BindView(R.id.btnLayout)
  View btnLayout;
  @BindView(R.id.actionAllow)
  TextView actionAllow;

  /**
   * Starts true so the first onResume always fills the text; after that it is raised only by
   * setAllowed when the shared flag actually changes.
   */
  private boolean contentChanged = true;
  private PermissionBottomDialog.AllowListener listener;

  public PermissionBottomDialog() {
  }

  /**
   * Needs the fragment to be attached, since it goes through getActivity(); it returns the default
   * display's height in pixels.
   */
  private float getDisplayHeight() {
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return (float) size.y;
  }

  /**
   * With isCallLog false it fills the contacts-and-calls strings and shows the fourth line; with
   * true it fills the SMS strings and hides the fourth line's layout, leaving permissionDesc4's
   * old text in place behind it.
   */
  private void updateContent(boolean isCallLog) {
    if (!isCallLog) {
      permissionImage.setImageResource(R.drawable.permissions_contacts_and_calls);
      permissionDescTitle.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_title));
      permissionDesc1.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_1));
      permissionDesc2.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_2));
      permissionDesc3.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_3));
      permissionDesc4.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_4));
      permissionDescNote.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_gray));
      permissionDesc4Layout.setVisibility(View.VISIBLE);
    } else {
      permissionImage.setImageResource(R.drawable.permissions_sms);
      permissionDescTitle.setText(getContext().getText(R.string.text_permissions_sms_title));
      permissionDesc1.setText(getContext().getText(R.string.text_permissions_sms_1));
      permissionDesc2.setText(getContext().getText(R.string.text_permissions_sms_2));
      permissionDesc3.setText(getContext().getText(R.string.text_permissions_sms_3));
      permissionDescNote.setText(getContext().getText(R.string.text_permissions_sms_gray));
      permissionDesc4Layout.setVisibility(View.GONE);
    }
  }

  public static PermissionBottomDialog newInstance() {
    return new PermissionBottomDialog();
  }

  private void setButtonsY(float y) {
    // A zero-duration animation sets the bar's y position in its parent immediately, with no
    // visible motion.
    btnLayout.animate().y(y).setDuration(0).start();
  }

  public void setListener(PermissionBottomDialog.AllowListener listener) {
    this.listener = listener;
  }

  public void setAllowed(boolean allowed) {
    // Only this instance gets marked; other live instances share the new static value but keep
    // their own contentChanged.
    if (PermissionBottomDialog.allowed != allowed) {
      contentChanged = true;
    }
    PermissionBottomDialog.allowed = allowed;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.DialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.dialog_permission, container, false);

    ButterKnife.bind(this, view);

    // The false case fills the text before the first draw; onResume still calls updateContent
    // afterward while contentChanged is true.
    if (!allowed) {
      updateContent(allowed);
    }

    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        scrollView.fullScroll(View.FOCUS_UP);
        // Removed at once so later layout passes neither reset the scroll nor add another sheet
        // callback.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast requires getDialog() to return a BottomSheetDialog; design_bottom_sheet is the
        // Material container that the behavior is attached to.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        // Keep the button bar at the bottom of the screen while the sheet moves
        float y = getDisplayHeight() - bottomSheet.getY() - btnLayout.getHeight();
        // For example, a 2000 px display, a sheet top at 800 and a 150 px bar give y = 2000 - 800
        // - 150 = 1050.
        setButtonsY(y);

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
          @Override
          public void onSlide(View bottomSheet, float slideOffset) {
            // The same formula runs on every slide frame, so as the sheet's top moves the bar's y
            // shifts the opposite way and stays at the screen bottom.
            float y = getDisplayHeight() - bottomSheet.getY() - btnLayout.getHeight();
            setButtonsY(y);
          }

          @Override
          public void onStateChanged(View bottomSheet, int newState) {

          }
        });
      }
    });

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (contentChanged) {
      updateContent(allowed);
      contentChanged = false;
    }
  }

  @OnClick({R.id.actionAllow})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.actionAllow) {
      // The dismiss call comes before the callback, so the listener runs after the dialog has
      // already been asked to close.
      dismiss();
      // listener is optional; without one the click only calls dismiss().
      if (listener != null) {
        listener.onAllow();
      }
    }
  }

  /**
   * Called only from the allow button, after dismiss().
   */
  public interface AllowListener {
    void onAllow();
  }
}
