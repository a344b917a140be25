package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.Switch;
import com.torvevex.android.R;

/**
 * Binding for layout_prefs_calls_widgets, the caller-ID mode settings (PrefsCallsWidgets). The rows
 * that the view matches by R.id keep those ids: callsWidgets*, btnPlacesSwitch and afterCallSwitch.
 */
public final class PrefsCallsWidgetsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View actionButton;

  public final View actionContent;

  public final View actionProgress;

  public final View afterCall;

  public final Switch afterCallSwitch;

  public final TextView afterCallVariant;

  public final View commonSettings;

  public final View defaultSim;

  public final View dialerOptions;

  public final TextView dialerOptionsValue;

  public final View notice;

  public final RecyclerView optionsList;

  public final LinearLayoutCompat permCallScreening;

  public final AppCompatImageView permCallScreeningIcon;

  public final AppCompatTextView permCallScreeningStatus;

  public final LinearLayoutCompat permPopUpWindow;

  public final AppCompatImageView permPopUpWindowIcon;

  public final AppCompatTextView permPopUpWindowStatus;

  public final View permissionsBlock;

  public final TextView permissionsLabel;

  public final Switch placesSwitch;

  public final AppCompatImageView themeImage1;

  public final AppCompatImageView themeImage2;

  public final AppCompatImageView themeImage3;

  public final AppCompatImageView themeImage4;

  public final AppCompatImageView themeImage5;

  public final AppCompatImageView themeImage6;

  public final AppCompatImageView themeImage7;

  public final AppCompatImageView themeImage8;

  public final AppCompatImageView themeImage9;

  public final View torvevexSettings;

  public final View widgetPrefs;

  public final View widgetSettings;

  private PrefsCallsWidgetsBinding(LinearLayout rootView, View actionButton, View actionContent, View actionProgress, View afterCall, Switch afterCallSwitch, TextView afterCallVariant, View commonSettings, View defaultSim, View dialerOptions, TextView dialerOptionsValue, View notice, RecyclerView optionsList, LinearLayoutCompat permCallScreening, AppCompatImageView permCallScreeningIcon, AppCompatTextView permCallScreeningStatus, LinearLayoutCompat permPopUpWindow, AppCompatImageView permPopUpWindowIcon, AppCompatTextView permPopUpWindowStatus, View permissionsBlock, TextView permissionsLabel, Switch placesSwitch, AppCompatImageView themeImage1, AppCompatImageView themeImage2, AppCompatImageView themeImage3, AppCompatImageView themeImage4, AppCompatImageView themeImage5, AppCompatImageView themeImage6, AppCompatImageView themeImage7, AppCompatImageView themeImage8, AppCompatImageView themeImage9, View torvevexSettings, View widgetPrefs, View widgetSettings) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionContent = actionContent;
    this.actionProgress = actionProgress;
    this.afterCall = afterCall;
    this.afterCallSwitch = afterCallSwitch;
    this.afterCallVariant = afterCallVariant;
    this.commonSettings = commonSettings;
    this.defaultSim = defaultSim;
    this.dialerOptions = dialerOptions;
    this.dialerOptionsValue = dialerOptionsValue;
    this.notice = notice;
    this.optionsList = optionsList;
    this.permCallScreening = permCallScreening;
    this.permCallScreeningIcon = permCallScreeningIcon;
    this.permCallScreeningStatus = permCallScreeningStatus;
    this.permPopUpWindow = permPopUpWindow;
    this.permPopUpWindowIcon = permPopUpWindowIcon;
    this.permPopUpWindowStatus = permPopUpWindowStatus;
    this.permissionsBlock = permissionsBlock;
    this.permissionsLabel = permissionsLabel;
    this.placesSwitch = placesSwitch;
    this.themeImage1 = themeImage1;
    this.themeImage2 = themeImage2;
    this.themeImage3 = themeImage3;
    this.themeImage4 = themeImage4;
    this.themeImage5 = themeImage5;
    this.themeImage6 = themeImage6;
    this.themeImage7 = themeImage7;
    this.themeImage8 = themeImage8;
    this.themeImage9 = themeImage9;
    this.torvevexSettings = torvevexSettings;
    this.widgetPrefs = widgetPrefs;
    this.widgetSettings = widgetSettings;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PrefsCallsWidgetsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_prefs_calls_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrefsCallsWidgetsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionContent;
      View actionContent = ViewBindings.findChildViewById(rootView, id);
      if (actionContent == null) {
        break missingId;
      }

      id = R.id.actionProgress;
      View actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
        break missingId;
      }

      id = R.id.callsWidgetsAftercall;
      View afterCall = ViewBindings.findChildViewById(rootView, id);
      if (afterCall == null) {
        break missingId;
      }

      id = R.id.afterCallSwitch;
      Switch afterCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (afterCallSwitch == null) {
        break missingId;
      }

      id = R.id.afterCallVariant;
      TextView afterCallVariant = ViewBindings.findChildViewById(rootView, id);
      if (afterCallVariant == null) {
        break missingId;
      }

      id = R.id.commonSettings;
      View commonSettings = ViewBindings.findChildViewById(rootView, id);
      if (commonSettings == null) {
        break missingId;
      }

      id = R.id.callsWidgetsDefaultSim;
      View defaultSim = ViewBindings.findChildViewById(rootView, id);
      if (defaultSim == null) {
        break missingId;
      }

      id = R.id.dialerOptions;
      View dialerOptions = ViewBindings.findChildViewById(rootView, id);
      if (dialerOptions == null) {
        break missingId;
      }

      id = R.id.dialerOptionsValue;
      TextView dialerOptionsValue = ViewBindings.findChildViewById(rootView, id);
      if (dialerOptionsValue == null) {
        break missingId;
      }

      id = R.id.notice;
      View notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.optionsList;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPermCallScreening;
      LinearLayoutCompat permCallScreening = ViewBindings.findChildViewById(rootView, id);
      if (permCallScreening == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPermCallScreeningIcon;
      AppCompatImageView permCallScreeningIcon = ViewBindings.findChildViewById(rootView, id);
      if (permCallScreeningIcon == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPermCallScreeningText;
      AppCompatTextView permCallScreeningStatus = ViewBindings.findChildViewById(rootView, id);
      if (permCallScreeningStatus == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPermPopUpWindow;
      LinearLayoutCompat permPopUpWindow = ViewBindings.findChildViewById(rootView, id);
      if (permPopUpWindow == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPermPopUpWindowIcon;
      AppCompatImageView permPopUpWindowIcon = ViewBindings.findChildViewById(rootView, id);
      if (permPopUpWindowIcon == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPermPopUpWindowText;
      AppCompatTextView permPopUpWindowStatus = ViewBindings.findChildViewById(rootView, id);
      if (permPopUpWindowStatus == null) {
        break missingId;
      }

      id = R.id.permissionsBlock;
      View permissionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (permissionsBlock == null) {
        break missingId;
      }

      id = R.id.permissionsLabel;
      TextView permissionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLabel == null) {
        break missingId;
      }

      id = R.id.btnPlacesSwitch;
      Switch placesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (placesSwitch == null) {
        break missingId;
      }

      id = R.id.themeImage1;
      AppCompatImageView themeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage1 == null) {
        break missingId;
      }

      id = R.id.themeImage2;
      AppCompatImageView themeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage2 == null) {
        break missingId;
      }

      id = R.id.themeImage3;
      AppCompatImageView themeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage3 == null) {
        break missingId;
      }

      id = R.id.themeImage4;
      AppCompatImageView themeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage4 == null) {
        break missingId;
      }

      id = R.id.themeImage5;
      AppCompatImageView themeImage5 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage5 == null) {
        break missingId;
      }

      id = R.id.themeImage6;
      AppCompatImageView themeImage6 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage6 == null) {
        break missingId;
      }

      id = R.id.themeImage7;
      AppCompatImageView themeImage7 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage7 == null) {
        break missingId;
      }

      id = R.id.themeImage8;
      AppCompatImageView themeImage8 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage8 == null) {
        break missingId;
      }

      id = R.id.themeImage9;
      AppCompatImageView themeImage9 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage9 == null) {
        break missingId;
      }

      id = R.id.torvevexSettings;
      View torvevexSettings = ViewBindings.findChildViewById(rootView, id);
      if (torvevexSettings == null) {
        break missingId;
      }

      id = R.id.callsWidgetsPrefs;
      View widgetPrefs = ViewBindings.findChildViewById(rootView, id);
      if (widgetPrefs == null) {
        break missingId;
      }

      id = R.id.widgetSettings;
      View widgetSettings = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettings == null) {
        break missingId;
      }

      return new PrefsCallsWidgetsBinding((LinearLayout) rootView, actionButton, actionContent, actionProgress, afterCall, afterCallSwitch, afterCallVariant, commonSettings, defaultSim, dialerOptions, dialerOptionsValue, notice, optionsList, permCallScreening, permCallScreeningIcon, permCallScreeningStatus, permPopUpWindow, permPopUpWindowIcon, permPopUpWindowStatus, permissionsBlock, permissionsLabel, placesSwitch, themeImage1, themeImage2, themeImage3, themeImage4, themeImage5, themeImage6, themeImage7, themeImage8, themeImage9, torvevexSettings, widgetPrefs, widgetSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
