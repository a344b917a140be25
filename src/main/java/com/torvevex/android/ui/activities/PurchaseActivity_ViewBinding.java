/*
 * Connects PurchaseActivity's view fields to the views found by id under a source view, and clears
 * them again on unbind. The constructor looks up every field through ButterKnife's Utils, so a
 * layout that lacks any of these ids fails at binding time rather than later, when a field is
 * read. Fields declared with a narrower type (Toolbar, EmptyView, TextView) are cast during the
 * lookup. The binding holds the activity in target until unbind. unbind nulls each field the
 * constructor set and refuses a second call, so construction must come before the activity reads
 * these fields, and unbind must run only once.
 */
package com.torvevex.android.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.EmptyView;

/**
 * Implements Unbinder, so whoever binds gets one handle that releases every field below with a
 * single unbind call.
 */
public class PurchaseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. unbind uses null here as its marker that
     * the bindings were already cleared.
     */
    private PurchaseActivity target;

    /**
     * Every lookup passes a field description, so a missing id raises an IllegalStateException
     * that names the field. Lookups run top to bottom, so the first missing id stops construction
     * and leaves the fields above it already assigned on the activity.
     */
    public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
        // Stored before any lookup, so the binding knows which activity to clear even if a later
        // lookup throws.
        this.target = target;
        // Plain findRequiredView returns an untyped View, so these status fields accept any view
        // class the layout uses for these ids.
        target.advancedRefreshStatus = Utils.findRequiredView(source, R.id.advancedRefreshStatus, "field 'advancedRefreshStatus'");
        target.advancedRejectStatus = Utils.findRequiredView(source, R.id.advancedRejectStatus, "field 'advancedRejectStatus'");
        target.advancedMultipleStatus = Utils.findRequiredView(source, R.id.advancedMultipleStatus, "field 'advancedMultipleStatus'");
        target.advancedWaitStatus = Utils.findRequiredView(source, R.id.advancedWaitStatus, "field 'advancedWaitStatus'");
        target.btnSubMultipleSupport = Utils.findRequiredView(source, R.id.btnSubMultipleSupport, "field 'btnSubMultipleSupport'");
        target.btnSubRefresh = Utils.findRequiredView(source, R.id.btnSubRefresh, "field 'btnSubRefresh'");
        target.btnSubWaitRefresh = Utils.findRequiredView(source, R.id.btnSubWaitRefresh, "field 'btnSubWaitRefresh'");
        // The progress views are also untyped lookups, so the layout may use any view class for
        // them.
        target.progressSubRefresh = Utils.findRequiredView(source, R.id.progressSubRefresh, "field 'progressSubRefresh'");
        target.progressSubWait = Utils.findRequiredView(source, R.id.progressSubWait, "field 'progressSubWait'");
        target.progressSubMultiple = Utils.findRequiredView(source, R.id.progressSubMultiple, "field 'progressSubMultiple'");
        // findRequiredViewAsType also casts the view. If the view with this id is not a Toolbar,
        // the lookup throws instead of handing back the wrong type.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        // EmptyView is the app's own widget, so the layout must declare listEmpty as that class or
        // a subclass, or binding fails.
        target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", EmptyView.class);
        target.listProgress = Utils.findRequiredView(source, R.id.listProgress, "field 'listProgress'");
        target.scrollLayout = Utils.findRequiredView(source, R.id.scrollLayout, "field 'scrollLayout'");
        target.spyContainer = Utils.findRequiredView(source, R.id.spyContainer, "field 'spyContainer'");
        target.antispyContainer = Utils.findRequiredView(source, R.id.antispyContainer, "field 'antispyContainer'");
        target.spyAntispyContainer = Utils.findRequiredView(source, R.id.spyAntispyContainer, "field 'spyAntispyContainer'");
        target.spyActiveImg = Utils.findRequiredView(source, R.id.spyActiveImg, "field 'spyActiveImg'");
        target.antispyActiveImg = Utils.findRequiredView(source, R.id.antispyActiveImg, "field 'antispyActiveImg'");
        target.packageActiveImg = Utils.findRequiredView(source, R.id.packageActiveImg, "field 'packageActiveImg'");
        // The spy, antispy and package groups each bind three numbered slots. Each slot is a row
        // view, a check view and a cost view, and only the cost view is typed as TextView.
        target.spy1 = Utils.findRequiredView(source, R.id.spy1, "field 'spy1'");
        target.spyCheck1 = Utils.findRequiredView(source, R.id.spyCheck1, "field 'spyCheck1'");
        target.spyCost1 = Utils.findRequiredViewAsType(source, R.id.spyCost1, "field 'spyCost1'", TextView.class);
        target.spy2 = Utils.findRequiredView(source, R.id.spy2, "field 'spy2'");
        target.spyCheck2 = Utils.findRequiredView(source, R.id.spyCheck2, "field 'spyCheck2'");
        target.spyCost2 = Utils.findRequiredViewAsType(source, R.id.spyCost2, "field 'spyCost2'", TextView.class);
        target.spy3 = Utils.findRequiredView(source, R.id.spy3, "field 'spy3'");
        target.spyCheck3 = Utils.findRequiredView(source, R.id.spyCheck3, "field 'spyCheck3'");
        target.spyCost3 = Utils.findRequiredViewAsType(source, R.id.spyCost3, "field 'spyCost3'", TextView.class);
        target.antispy1 = Utils.findRequiredView(source, R.id.antispy1, "field 'antispy1'");
        target.antispyCheck1 = Utils.findRequiredView(source, R.id.antispyCheck1, "field 'antispyCheck1'");
        target.antispyCost1 = Utils.findRequiredViewAsType(source, R.id.antispyCost1, "field 'antispyCost1'", TextView.class);
        target.antispy2 = Utils.findRequiredView(source, R.id.antispy2, "field 'antispy2'");
        target.antispyCheck2 = Utils.findRequiredView(source, R.id.antispyCheck2, "field 'antispyCheck2'");
        target.antispyCost2 = Utils.findRequiredViewAsType(source, R.id.antispyCost2, "field 'antispyCost2'", TextView.class);
        target.antispy3 = Utils.findRequiredView(source, R.id.antispy3, "field 'antispy3'");
        target.antispyCheck3 = Utils.findRequiredView(source, R.id.antispyCheck3, "field 'antispyCheck3'");
        target.antispyCost3 = Utils.findRequiredViewAsType(source, R.id.antispyCost3, "field 'antispyCost3'", TextView.class);
        target.package1 = Utils.findRequiredView(source, R.id.package1, "field 'package1'");
        target.packageCheck1 = Utils.findRequiredView(source, R.id.packageCheck1, "field 'packageCheck1'");
        target.packageCost1 = Utils.findRequiredViewAsType(source, R.id.packageCost1, "field 'packageCost1'", TextView.class);
        target.package2 = Utils.findRequiredView(source, R.id.package2, "field 'package2'");
        target.packageCheck2 = Utils.findRequiredView(source, R.id.packageCheck2, "field 'packageCheck2'");
        target.packageCost2 = Utils.findRequiredViewAsType(source, R.id.packageCost2, "field 'packageCost2'", TextView.class);
        target.package3 = Utils.findRequiredView(source, R.id.package3, "field 'package3'");
        target.packageCheck3 = Utils.findRequiredView(source, R.id.packageCheck3, "field 'packageCheck3'");
        target.packageCost3 = Utils.findRequiredViewAsType(source, R.id.packageCost3, "field 'packageCost3'", TextView.class);
        // In the pro in-app block, only proInappTime and proInappCost are typed as TextView. The
        // rest stay plain View.
        target.proActivatedText = Utils.findRequiredView(source, R.id.proActivatedText, "field 'proActivatedText'");
        target.proInappView = Utils.findRequiredView(source, R.id.proInappView, "field 'proInappView'");
        target.proInappTime = Utils.findRequiredViewAsType(source, R.id.proInappTime, "field 'proInappTime'", TextView.class);
        target.proInappCheck = Utils.findRequiredView(source, R.id.proInappCheck, "field 'proInappCheck'");
        target.proInappCost = Utils.findRequiredViewAsType(source, R.id.proInappCost, "field 'proInappCost'", TextView.class);
        // The restore button and its progress view are separate required ids, so both must be
        // present in the layout.
        target.btnRestorePurchases = Utils.findRequiredView(source, R.id.btnRestorePurchases, "field 'btnRestorePurchases'");
        target.progressRestorePurchases = Utils.findRequiredView(source, R.id.progressRestorePurchases, "field 'progressRestorePurchases'");
    }

    @Override
    public void unbind() {
        // Copies target into a local first, so the field can be nulled before the activity's views
        // are cleared through the local.
        PurchaseActivity target = this.target;
        if (target != null) {
            // Nulling the binding's own reference here is what makes a repeated unbind reach the
            // exception below.
            this.target = null;
            // Every field the constructor assigned is set back to null, so the activity no longer
            // holds its views. A field added to the constructor needs a matching line in this
            // block.
            target.advancedRefreshStatus = null;
            target.advancedRejectStatus = null;
            target.advancedMultipleStatus = null;
            target.advancedWaitStatus = null;
            target.btnSubMultipleSupport = null;
            target.btnSubRefresh = null;
            target.btnSubWaitRefresh = null;
            target.progressSubRefresh = null;
            target.progressSubWait = null;
            target.progressSubMultiple = null;
            target.toolBar = null;
            target.listEmpty = null;
            target.listProgress = null;
            target.scrollLayout = null;
            target.spyContainer = null;
            target.antispyContainer = null;
            target.spyAntispyContainer = null;
            target.spyActiveImg = null;
            target.antispyActiveImg = null;
            target.packageActiveImg = null;
            target.spy1 = null;
            target.spyCheck1 = null;
            target.spyCost1 = null;
            target.spy2 = null;
            target.spyCheck2 = null;
            target.spyCost2 = null;
            target.spy3 = null;
            target.spyCheck3 = null;
            target.spyCost3 = null;
            target.antispy1 = null;
            target.antispyCheck1 = null;
            target.antispyCost1 = null;
            target.antispy2 = null;
            target.antispyCheck2 = null;
            target.antispyCost2 = null;
            target.antispy3 = null;
            target.antispyCheck3 = null;
            target.antispyCost3 = null;
            target.package1 = null;
            target.packageCheck1 = null;
            target.packageCost1 = null;
            target.package2 = null;
            target.packageCheck2 = null;
            target.packageCost2 = null;
            target.package3 = null;
            target.packageCheck3 = null;
            target.packageCost3 = null;
            target.proActivatedText = null;
            target.proInappView = null;
            target.proInappTime = null;
            target.proInappCheck = null;
            target.proInappCost = null;
            target.btnRestorePurchases = null;
            target.progressRestorePurchases = null;
        } else {
            // A second unbind counts as a caller error and is reported, not silently ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
