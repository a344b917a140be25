/*
 * Wires the person profile screen. The constructor fetches every view the fragment uses from the
 * inflated layout by id and stores each one in a fragment field, and unbind sets the same fields
 * to null in the same order. Binding must happen after the layout is inflated and before the
 * fragment touches any of these fields; after unbind, every field listed here reads null until the
 * fragment is bound again. Each binding object holds one target and can be unbound only once.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.ChangeNameView;
import com.torvevex.android.ui.views.CommentsView;
import com.torvevex.android.ui.views.ExpireNumcyWarningView;
import com.torvevex.android.ui.views.FOFView;
import com.torvevex.android.ui.views.NamesView;
import com.torvevex.android.ui.views.NeuroOwlView;
import com.torvevex.android.ui.views.PersonViewProfile;
import com.torvevex.android.ui.views.TagsListView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private PersonFragment target;

  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // Lookups without a class argument return a plain View and skip the type check, so these
    // fields accept any view type in the layout; the typed lookups also throw if the view's class
    // does not match.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    // The layout id and the field name differ here: the view comes from toolBarPerson, and the
    // quoted string names the field, not the id, in any missing-view error.
    target.toolbarViewPerson = Utils.findRequiredViewAsType(source, R.id.toolBarPerson, "field 'toolbarViewPerson'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.personView = Utils.findRequiredViewAsType(source, R.id.personView, "field 'personView'", PersonViewProfile.class);
    target.commentsView = Utils.findRequiredViewAsType(source, R.id.commentsView, "field 'commentsView'", CommentsView.class);
    target.changeNameView = Utils.findRequiredViewAsType(source, R.id.changeNameView, "field 'changeNameView'", ChangeNameView.class);
    // The three tabs, comments, names and neuroOwl, each bind a container, a text label and a
    // select view further down, so adding a tab means adding all three ids to the layout and to
    // this constructor.
    target.tabsView = Utils.findRequiredView(source, R.id.tabsView, "field 'tabsView'");
    target.unavailableView = Utils.findRequiredView(source, R.id.unavailableView, "field 'unavailableView'");
    target.namesView = Utils.findRequiredViewAsType(source, R.id.namesView, "field 'namesView'", NamesView.class);
    target.neuroOwlView = Utils.findRequiredViewAsType(source, R.id.neuroOwlView, "field 'neuroOwlView'", NeuroOwlView.class);
    target.tabComments = Utils.findRequiredView(source, R.id.tabComments, "field 'tabComments'");
    target.tabNames = Utils.findRequiredView(source, R.id.tabNames, "field 'tabNames'");
    target.tabNeuroOwl = Utils.findRequiredView(source, R.id.tabNeuroOwl, "field 'tabNeuroOwl'");
    target.tabTextNames = Utils.findRequiredViewAsType(source, R.id.tabTextNames, "field 'tabTextNames'", TextView.class);
    target.tabCommentsText = Utils.findRequiredViewAsType(source, R.id.tabCommentsText, "field 'tabCommentsText'", TextView.class);
    target.tabNeuroOwlText = Utils.findRequiredViewAsType(source, R.id.tabNeuroOwlText, "field 'tabNeuroOwlText'", TextView.class);
    // loadView is untyped, while its parts further down (loadViewBack, loadViewLoading,
    // loadViewRefresh, imageLoadViewLoading) are bound as RelativeLayout or ImageView, so those
    // parts must keep those classes in the layout.
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.expireWarningView = Utils.findRequiredViewAsType(source, R.id.expireWarningView, "field 'expireWarningView'", ExpireNumcyWarningView.class);
    target.neuroOwlGif = Utils.findRequiredViewAsType(source, R.id.neuroOwlGif, "field 'neuroOwlGif'", ImageView.class);
    target.neuroOwlGifLayout = Utils.findRequiredView(source, R.id.neuroOwlGifLayout, "field 'neuroOwlGifLayout'");
    target.tabCommentsSelect = Utils.findRequiredView(source, R.id.tabCommentsSelect, "field 'tabCommentsSelect'");
    target.tabNamesSelect = Utils.findRequiredView(source, R.id.tabNamesSelect, "field 'tabNamesSelect'");
    target.tabNeuroOwlSelect = Utils.findRequiredView(source, R.id.tabNeuroOwlSelect, "field 'tabNeuroOwlSelect'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'imageLogo'", ImageView.class);
    target.torvevexText = Utils.findRequiredViewAsType(source, R.id.torvevexText, "field 'torvevexText'", TextView.class);
    target.actionEditProfile = Utils.findRequiredViewAsType(source, R.id.actionEditProfile, "field 'actionEditProfile'", TextView.class);
    target.otherProfilePanel = Utils.findRequiredView(source, R.id.otherProfilePanel, "field 'otherProfilePanel'");
    // These action views are bound as RelativeLayout, so a layout that turns any of them into
    // another container type fails here even if the id stays the same.
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", RelativeLayout.class);
    target.callView = Utils.findRequiredViewAsType(source, R.id.callView, "field 'callView'", RelativeLayout.class);
    target.smsView = Utils.findRequiredViewAsType(source, R.id.smsView, "field 'smsView'", RelativeLayout.class);
    target.noteView = Utils.findRequiredViewAsType(source, R.id.noteView, "field 'noteView'", RelativeLayout.class);
    // Both block and unblock are required, so the layout must contain both ids at once; a missing
    // one throws rather than leaving the field null.
    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", RelativeLayout.class);
    target.unblock = Utils.findRequiredViewAsType(source, R.id.unblock, "field 'unblock'", RelativeLayout.class);
    target.blockView = Utils.findRequiredViewAsType(source, R.id.blockView, "field 'blockView'", RelativeLayout.class);
    target.loadViewBack = Utils.findRequiredViewAsType(source, R.id.loadViewBack, "field 'loadViewBack'", RelativeLayout.class);
    target.imageLoadViewLoading = Utils.findRequiredViewAsType(source, R.id.imageLoadViewLoading, "field 'imageLoadViewLoading'", ImageView.class);
    target.loadViewLoading = Utils.findRequiredViewAsType(source, R.id.loadViewLoading, "field 'loadViewLoading'", RelativeLayout.class);
    target.loadViewRefresh = Utils.findRequiredViewAsType(source, R.id.loadViewRefresh, "field 'loadViewRefresh'", RelativeLayout.class);
    target.panelLoading = Utils.findRequiredViewAsType(source, R.id.panelLoading, "field 'panelLoading'", RelativeLayout.class);
    target.privateNumberView = Utils.findRequiredViewAsType(source, R.id.privateNumberView, "field 'privateNumberView'", RelativeLayout.class);
    // phoneContainer, torvevexLogo and privateNoteView take no type, so any view class works for
    // them.
    target.phoneContainer = Utils.findRequiredView(source, R.id.phoneContainer, "field 'phoneContainer'");
    target.torvevexLogo = Utils.findRequiredView(source, R.id.torvevexLogo, "field 'torvevexLogo'");
    target.privateNoteView = Utils.findRequiredView(source, R.id.privateNoteView, "field 'privateNoteView'");
    // Custom widgets are bound by their own classes, so the layout element must be that class or a
    // subclass of it.
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagsListView.class);
    target.fofView = Utils.findRequiredViewAsType(source, R.id.fofView, "field 'fofView'", FOFView.class);
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // Calling unbind twice throws this exception, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is cleared here, so the fragment stops referring to the
    // old view tree; a field added to the constructor needs a matching line here.
    target.mainLayout = null;
    target.toolbarViewPerson = null;
    target.scrollView = null;
    target.personView = null;
    target.commentsView = null;
    target.changeNameView = null;
    target.tabsView = null;
    target.unavailableView = null;
    target.namesView = null;
    target.neuroOwlView = null;
    target.tabComments = null;
    target.tabNames = null;
    target.tabNeuroOwl = null;
    target.tabTextNames = null;
    target.tabCommentsText = null;
    target.tabNeuroOwlText = null;
    target.loadView = null;
    target.expireWarningView = null;
    target.neuroOwlGif = null;
    target.neuroOwlGifLayout = null;
    target.tabCommentsSelect = null;
    target.tabNamesSelect = null;
    target.tabNeuroOwlSelect = null;
    target.tabs = null;
    target.divider = null;
    target.imageLogo = null;
    target.torvevexText = null;
    target.actionEditProfile = null;
    target.otherProfilePanel = null;
    target.backView = null;
    target.callView = null;
    target.smsView = null;
    target.noteView = null;
    target.block = null;
    target.unblock = null;
    target.blockView = null;
    target.loadViewBack = null;
    target.imageLoadViewLoading = null;
    target.loadViewLoading = null;
    target.loadViewRefresh = null;
    target.panelLoading = null;
    target.privateNumberView = null;
    target.phoneContainer = null;
    target.torvevexLogo = null;
    target.privateNoteView = null;
    target.tags = null;
    target.fofView = null;
  }
}
