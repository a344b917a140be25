/*
 * Fills MainFragment's view fields from a layout root in the constructor and nulls them all in
 * unbind. Each field is looked up by resource id, through Utils.findRequiredView for plain Views
 * or findRequiredViewAsType when a cast is needed. A missing id or a wrong class stops the binding
 * with an error that names the field. Most fields share their id's name, but recentList,
 * checksCountView and the three widgetCheck images do not. unbind works once and then throws.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.ChecksByNumcyWidget;
import com.torvevex.android.ui.views.FloatingNumcyView;
import com.torvevex.android.ui.views.MonitorEditText;
import com.torvevex.android.ui.views.SearchNumberView;
import com.rey.material.widget.Switch;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind clears it.
   */
  private MainFragment target;

  /**
   * The first failed lookup throws, leaving the fields assigned so far set and the remaining ones
   * untouched.
   */
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Fields bound with findRequiredView are typed only as View, so anything beyond View methods
    // needs a cast in MainFragment.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.infoSwitchPanel = Utils.findRequiredView(source, R.id.infoSwitchPanel, "field 'infoSwitchPanel'");
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberView, "field 'numberView'", MonitorEditText.class);
    target.searchView = Utils.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.purchasesViewMoreAttention = Utils.findRequiredView(source, R.id.purchasesViewMoreAttention, "field 'purchasesViewMoreAttention'");
    target.controlLayout = Utils.findRequiredView(source, R.id.controlLayout, "field 'controlLayout'");
    target.searchNumberView = Utils.findRequiredViewAsType(source, R.id.searchNumberView, "field 'searchNumberView'", SearchNumberView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // recentList reads R.id.list, so renaming that id breaks this lookup, not an id named after
    // the field.
    target.recentList = Utils.findRequiredViewAsType(source, R.id.list, "field 'recentList'", RecyclerView.class);
    target.emptyHistoryView = Utils.findRequiredView(source, R.id.emptyHistoryView, "field 'emptyHistoryView'");
    target.historyProgress = Utils.findRequiredView(source, R.id.historyProgress, "field 'historyProgress'");
    target.widgetOptionView = Utils.findRequiredView(source, R.id.widgetOptionView, "field 'widgetOptionView'");
    // The cast targets the Switch from com.rey.material.widget, not android.widget.Switch, so a
    // platform Switch in the layout fails here.
    target.widgetOptionSwitch = Utils.findRequiredViewAsType(source, R.id.widgetOptionSwitch, "field 'widgetOptionSwitch'", Switch.class);
    target.purchasesView = Utils.findRequiredView(source, R.id.purchasesView, "field 'purchasesView'");
    target.purchasesText = Utils.findRequiredViewAsType(source, R.id.purchasesText, "field 'purchasesText'", TextView.class);
    target.purchasesTextTitle = Utils.findRequiredViewAsType(source, R.id.purchasesTextTitle, "field 'purchasesTextTitle'", TextView.class);
    target.bansView = Utils.findRequiredView(source, R.id.bansView, "field 'bansView'");
    target.bansText = Utils.findRequiredViewAsType(source, R.id.bansText, "field 'bansText'", TextView.class);
    target.requestsFOFView = Utils.findRequiredView(source, R.id.requestsFOFView, "field 'requestsFOFView'");
    target.fofViewMoreViewCounter = Utils.findRequiredView(source, R.id.fofViewMoreViewCounter, "field 'fofViewMoreViewCounter'");
    target.fofViewMoreViewCounterText = Utils.findRequiredViewAsType(source, R.id.fofViewMoreViewCounterText, "field 'fofViewMoreViewCounterText'", TextView.class);
    // checksCountView reads R.id.usersCountView; the field and id names differ.
    target.checksCountView = Utils.findRequiredViewAsType(source, R.id.usersCountView, "field 'checksCountView'", TextView.class);
    target.faqAndSupportView = Utils.findRequiredView(source, R.id.faqAndSupportView, "field 'faqAndSupportView'");
    target.clearButton = Utils.findRequiredView(source, R.id.clearButton, "field 'clearButton'");
    target.imageNoChecks = Utils.findRequiredView(source, R.id.imageNoChecks, "field 'imageNoChecks'");
    // eventsProgress is cast to ProgressBar, while historyProgress stays a plain View.
    target.eventsProgress = Utils.findRequiredViewAsType(source, R.id.eventsProgress, "field 'eventsProgress'", ProgressBar.class);
    target.emptyEventsView = Utils.findRequiredView(source, R.id.emptyEventsView, "field 'emptyEventsView'");
    // eventsList is the RecyclerView and eventsListView is a LinearLayout, bound from two distinct
    // ids.
    target.eventsList = Utils.findRequiredViewAsType(source, R.id.eventsList, "field 'eventsList'", RecyclerView.class);
    target.eventsListView = Utils.findRequiredViewAsType(source, R.id.eventsListView, "field 'eventsListView'", LinearLayout.class);
    // The history and events headers bind matching groups of four: container, title container,
    // TextView label and underline.
    target.historyContainer = Utils.findRequiredView(source, R.id.historyContainer, "field 'historyContainer'");
    target.historyTitleContainer = Utils.findRequiredView(source, R.id.historyTitleContainer, "field 'historyTitleContainer'");
    target.historyView = Utils.findRequiredViewAsType(source, R.id.historyView, "field 'historyView'", TextView.class);
    target.historyUnderline = Utils.findRequiredView(source, R.id.historyUnderline, "field 'historyUnderline'");
    target.eventsContainer = Utils.findRequiredView(source, R.id.eventsContainer, "field 'eventsContainer'");
    target.eventsTitleContainer = Utils.findRequiredView(source, R.id.eventsTitleContainer, "field 'eventsTitleContainer'");
    target.eventsView = Utils.findRequiredViewAsType(source, R.id.eventsView, "field 'eventsView'", TextView.class);
    target.eventsUnderline = Utils.findRequiredView(source, R.id.eventsUnderline, "field 'eventsUnderline'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.widgetOptions = Utils.findRequiredView(source, R.id.widgetOptions, "field 'widgetOptions'");
    // Each option row is followed by its check image: Torvevex with 1, SystemWithWidget with 2,
    // SystemOnly with 3. Image ids carry an "image" prefix that the fields lack, while
    // textWidgetCheck1..3 use matching numbers.
    target.widgetOptionTorvevex = Utils.findRequiredView(source, R.id.widgetOptionTorvevex, "field 'widgetOptionTorvevex'");
    target.widgetCheck1 = Utils.findRequiredViewAsType(source, R.id.imageWidgetCheck1, "field 'widgetCheck1'", ImageView.class);
    target.widgetOptionSystemWithWidget = Utils.findRequiredView(source, R.id.widgetOptionSystemWithWidget, "field 'widgetOptionSystemWithWidget'");
    target.widgetCheck2 = Utils.findRequiredViewAsType(source, R.id.imageWidgetCheck2, "field 'widgetCheck2'", ImageView.class);
    target.widgetOptionSystemOnly = Utils.findRequiredView(source, R.id.widgetOptionSystemOnly, "field 'widgetOptionSystemOnly'");
    target.widgetCheck3 = Utils.findRequiredViewAsType(source, R.id.imageWidgetCheck3, "field 'widgetCheck3'", ImageView.class);
    target.textWidgetCheck1 = Utils.findRequiredViewAsType(source, R.id.textWidgetCheck1, "field 'textWidgetCheck1'", TextView.class);
    target.textWidgetCheck2 = Utils.findRequiredViewAsType(source, R.id.textWidgetCheck2, "field 'textWidgetCheck2'", TextView.class);
    target.textWidgetCheck3 = Utils.findRequiredViewAsType(source, R.id.textWidgetCheck3, "field 'textWidgetCheck3'", TextView.class);
    target.checksLayout = Utils.findRequiredView(source, R.id.checksLayout, "field 'checksLayout'");
    target.floatNumcy = Utils.findRequiredViewAsType(source, R.id.floatNumcy, "field 'floatNumcy'", FloatingNumcyView.class);
    // Despite its name, frameLayout is cast only to ViewGroup, so any ViewGroup subclass in the
    // layout passes.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", ViewGroup.class);
    target.numcyWidget = Utils.findRequiredViewAsType(source, R.id.numcyWidget, "field 'numcyWidget'", ChecksByNumcyWidget.class);
    // numcyTutorial, unlike frameLayout, must really be a FrameLayout.
    target.numcyTutorial = Utils.findRequiredViewAsType(source, R.id.numcyTutorial, "field 'numcyTutorial'", FrameLayout.class);
    target.bannerLayout = Utils.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'");
    // banner and bannerLayout are plain Views; only the background image and the text are cast.
    target.banner = Utils.findRequiredView(source, R.id.banner, "field 'banner'");
    target.bannerBackground = Utils.findRequiredViewAsType(source, R.id.bannerBackground, "field 'bannerBackground'", ImageView.class);
    target.bannerText = Utils.findRequiredViewAsType(source, R.id.bannerText, "field 'bannerText'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared, so the nulling below still reaches the
    // fragment.
    MainFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, so the fragment
    // keeps no views of the old layout; a field added to the constructor needs a matching line
    // here.
    target.mainLayout = null;
    target.topView = null;
    target.infoSwitchPanel = null;
    target.search = null;
    target.numberView = null;
    target.searchView = null;
    target.progressView = null;
    target.purchasesViewMoreAttention = null;
    target.controlLayout = null;
    target.searchNumberView = null;
    target.scrollView = null;
    target.recentList = null;
    target.emptyHistoryView = null;
    target.historyProgress = null;
    target.widgetOptionView = null;
    target.widgetOptionSwitch = null;
    target.purchasesView = null;
    target.purchasesText = null;
    target.purchasesTextTitle = null;
    target.bansView = null;
    target.bansText = null;
    target.requestsFOFView = null;
    target.fofViewMoreViewCounter = null;
    target.fofViewMoreViewCounterText = null;
    target.checksCountView = null;
    target.faqAndSupportView = null;
    target.clearButton = null;
    target.imageNoChecks = null;
    target.eventsProgress = null;
    target.emptyEventsView = null;
    target.eventsList = null;
    target.eventsListView = null;
    target.historyContainer = null;
    target.historyTitleContainer = null;
    target.historyView = null;
    target.historyUnderline = null;
    target.eventsContainer = null;
    target.eventsTitleContainer = null;
    target.eventsView = null;
    target.eventsUnderline = null;
    target.bottomLayout = null;
    target.widgetOptions = null;
    target.widgetOptionTorvevex = null;
    target.widgetCheck1 = null;
    target.widgetOptionSystemWithWidget = null;
    target.widgetCheck2 = null;
    target.widgetOptionSystemOnly = null;
    target.widgetCheck3 = null;
    target.textWidgetCheck1 = null;
    target.textWidgetCheck2 = null;
    target.textWidgetCheck3 = null;
    target.checksLayout = null;
    target.floatNumcy = null;
    target.frameLayout = null;
    target.numcyWidget = null;
    target.numcyTutorial = null;
    target.bannerLayout = null;
    target.banner = null;
    target.bannerBackground = null;
    target.bannerText = null;
  }
}
