/*
 * Binds a PreferencesIssuesView to its layout: one exceptions button plus eleven numbered issues,
 * each made of a header view, a sign TextView and a body view, for 34 fields in all. The
 * constructor looks up each id under source, casts only the sign views to TextView, and writes
 * each result into target. unbind nulls the same 34 fields and throws IllegalStateException on a
 * second call. The numbering is carried in the ids, so issue n takes its header, sign and body
 * from issueNHeader, issueNSign and issueNBody.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PreferencesIssuesView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private PreferencesIssuesView target;

  public PreferencesIssuesView_ViewBinding(PreferencesIssuesView target, View source) {
    this.target = target;

    // exceptionsBtn is looked up as a plain View, so any view class under that id is accepted.
    target.exceptionsBtn = Utils.findRequiredView(source, R.id.exceptionsBtn, "field 'exceptionsBtn'");
    // Every issue follows the same three-line pattern. For issue 1, the header and body may be any
    // View, but issue1Sign must be a TextView or the cast in findRequiredViewAsType throws.
    target.issue1Header = Utils.findRequiredView(source, R.id.issue1Header, "field 'issue1Header'");
    target.issue1Sign = Utils.findRequiredViewAsType(source, R.id.issue1Sign, "field 'issue1Sign'", TextView.class);
    target.issue1Body = Utils.findRequiredView(source, R.id.issue1Body, "field 'issue1Body'");
    target.issue2Header = Utils.findRequiredView(source, R.id.issue2Header, "field 'issue2Header'");
    target.issue2Sign = Utils.findRequiredViewAsType(source, R.id.issue2Sign, "field 'issue2Sign'", TextView.class);
    target.issue2Body = Utils.findRequiredView(source, R.id.issue2Body, "field 'issue2Body'");
    target.issue3Header = Utils.findRequiredView(source, R.id.issue3Header, "field 'issue3Header'");
    target.issue3Sign = Utils.findRequiredViewAsType(source, R.id.issue3Sign, "field 'issue3Sign'", TextView.class);
    target.issue3Body = Utils.findRequiredView(source, R.id.issue3Body, "field 'issue3Body'");
    target.issue4Header = Utils.findRequiredView(source, R.id.issue4Header, "field 'issue4Header'");
    target.issue4Sign = Utils.findRequiredViewAsType(source, R.id.issue4Sign, "field 'issue4Sign'", TextView.class);
    target.issue4Body = Utils.findRequiredView(source, R.id.issue4Body, "field 'issue4Body'");
    target.issue5Header = Utils.findRequiredView(source, R.id.issue5Header, "field 'issue5Header'");
    target.issue5Sign = Utils.findRequiredViewAsType(source, R.id.issue5Sign, "field 'issue5Sign'", TextView.class);
    target.issue5Body = Utils.findRequiredView(source, R.id.issue5Body, "field 'issue5Body'");
    target.issue6Header = Utils.findRequiredView(source, R.id.issue6Header, "field 'issue6Header'");
    target.issue6Sign = Utils.findRequiredViewAsType(source, R.id.issue6Sign, "field 'issue6Sign'", TextView.class);
    target.issue6Body = Utils.findRequiredView(source, R.id.issue6Body, "field 'issue6Body'");
    target.issue7Header = Utils.findRequiredView(source, R.id.issue7Header, "field 'issue7Header'");
    target.issue7Sign = Utils.findRequiredViewAsType(source, R.id.issue7Sign, "field 'issue7Sign'", TextView.class);
    target.issue7Body = Utils.findRequiredView(source, R.id.issue7Body, "field 'issue7Body'");
    target.issue8Header = Utils.findRequiredView(source, R.id.issue8Header, "field 'issue8Header'");
    target.issue8Sign = Utils.findRequiredViewAsType(source, R.id.issue8Sign, "field 'issue8Sign'", TextView.class);
    target.issue8Body = Utils.findRequiredView(source, R.id.issue8Body, "field 'issue8Body'");
    target.issue9Header = Utils.findRequiredView(source, R.id.issue9Header, "field 'issue9Header'");
    target.issue9Sign = Utils.findRequiredViewAsType(source, R.id.issue9Sign, "field 'issue9Sign'", TextView.class);
    target.issue9Body = Utils.findRequiredView(source, R.id.issue9Body, "field 'issue9Body'");
    // Issues 10 and 11 use two-digit ids such as issue10Header. Adding issue 12 means a new id
    // triple in the layout, three fields on the view, three lookups here and three nulls in
    // unbind.
    target.issue10Header = Utils.findRequiredView(source, R.id.issue10Header, "field 'issue10Header'");
    target.issue10Sign = Utils.findRequiredViewAsType(source, R.id.issue10Sign, "field 'issue10Sign'", TextView.class);
    target.issue10Body = Utils.findRequiredView(source, R.id.issue10Body, "field 'issue10Body'");
    target.issue11Header = Utils.findRequiredView(source, R.id.issue11Header, "field 'issue11Header'");
    target.issue11Sign = Utils.findRequiredViewAsType(source, R.id.issue11Sign, "field 'issue11Sign'", TextView.class);
    target.issue11Body = Utils.findRequiredView(source, R.id.issue11Body, "field 'issue11Body'");
  }

  @Override
  public void unbind() {
    // The local copy lets the nulling continue after the binding's own reference is gone.
    PreferencesIssuesView target = this.target;
    // A repeated unbind fails here, because the first call left the field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the view no longer holds
    // references to the inflated children.
    target.exceptionsBtn = null;
    target.issue1Header = null;
    target.issue1Sign = null;
    target.issue1Body = null;
    target.issue2Header = null;
    target.issue2Sign = null;
    target.issue2Body = null;
    target.issue3Header = null;
    target.issue3Sign = null;
    target.issue3Body = null;
    target.issue4Header = null;
    target.issue4Sign = null;
    target.issue4Body = null;
    target.issue5Header = null;
    target.issue5Sign = null;
    target.issue5Body = null;
    target.issue6Header = null;
    target.issue6Sign = null;
    target.issue6Body = null;
    target.issue7Header = null;
    target.issue7Sign = null;
    target.issue7Body = null;
    target.issue8Header = null;
    target.issue8Sign = null;
    target.issue8Body = null;
    target.issue9Header = null;
    target.issue9Sign = null;
    target.issue9Body = null;
    target.issue10Header = null;
    target.issue10Sign = null;
    target.issue10Body = null;
    // This is the last group cleared; any field left out here would keep its view referenced after
    // unbind.
    target.issue11Header = null;
    target.issue11Sign = null;
    target.issue11Body = null;
  }
}
