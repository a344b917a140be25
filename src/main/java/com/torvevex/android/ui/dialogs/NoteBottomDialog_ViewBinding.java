/*
 * Connects a NoteBottomDialog to the views of its inflated layout and sends clicks on the note
 * text and on both buttons to the dialog's single onViewClicked handler. The constructor looks up
 * each required id in the source view, casts it to the field's widget type, and keeps its own
 * reference to each of the three clickable views. unbind later uses those references to detach the
 * listeners after clearing the dialog's fields, and it may succeed only once.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NoteBottomDialog_ViewBinding implements Unbinder {
  private NoteBottomDialog target;

  private View noteTextView;

  private View noteRemoveButtonView;

  private View noteOkButtonView;

  public NoteBottomDialog_ViewBinding(NoteBottomDialog target, View source) {
    this.target = target;

    View view;
    // The description string is what the library reports if the id is missing from the layout, so
    // a layout without noteText fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.noteText, "field 'noteText' and method 'onViewClicked'");
    target.noteText = Utils.castView(view, R.id.noteText, "field 'noteText'", EditText.class);
    noteTextView = view;
    // The debouncing wrapper drops a second tap that arrives in quick succession, so onViewClicked
    // is not fired twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // symbolsCount has no click handler, so the binder keeps no separate reference to it for
    // unbind.
    target.symbolsCount = Utils.findRequiredViewAsType(source, R.id.symbolsCount, "field 'symbolsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.noteRemoveButton, "field 'noteRemoveButton' and method 'onViewClicked'");
    target.noteRemoveButton = Utils.castView(view, R.id.noteRemoveButton, "field 'noteRemoveButton'", Button.class);
    noteRemoveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noteOkButton, "field 'noteOkButton' and method 'onViewClicked'");
    target.noteOkButton = Utils.castView(view, R.id.noteOkButton, "field 'noteOkButton'", Button.class);
    noteOkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteBottomDialog target = this.target;
    // target is set to null on the first call, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteText = null;
    target.symbolsCount = null;
    target.noteRemoveButton = null;
    target.noteOkButton = null;

    // Removing each listener drops its captured reference to the dialog, so the views no longer
    // keep it reachable.
    noteTextView.setOnClickListener(null);
    noteTextView = null;
    noteRemoveButtonView.setOnClickListener(null);
    noteRemoveButtonView = null;
    noteOkButtonView.setOnClickListener(null);
    noteOkButtonView = null;
  }
}
