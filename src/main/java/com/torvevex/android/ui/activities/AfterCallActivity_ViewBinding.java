/*
 * Binds the after-call view, thanks container and main view into AfterCallActivity fields after
 * the base constructor has bound the toolbar and progress view. thanksContainer is required, so
 * binding fails if it is missing. unbind clears these three fields before handing the base fields
 * to super.unbind; a second call throws before reaching super.
 */
package com.torvevex.android.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.AfterCallView;

public class AfterCallActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AfterCallActivity target;

    public AfterCallActivity_ViewBinding(AfterCallActivity target, View source) {
        super(target, source);
        this.target = target;
        target.afterCallView = Utils.d(source, R.id.afterCallView, "field 'afterCallView'", AfterCallView.class);
        target.thanksContainer = Utils.findRequiredView(source, R.id.thanksContainer, "field 'thanksContainer'");
        target.mainView = Utils.d(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AfterCallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.afterCallView = null;
        target.thanksContainer = null;
        target.mainView = null;
        super.unbind();
    }
}
