/*
 * Binds the toolbar and progress view into BaseActivity fields, both optionally, so a layout
 * without them leaves null instead of failing. unbind nulls both and drops the target, throwing
 * IllegalStateException on a second call. Subclass bindings such as AfterCallActivity_ViewBinding
 * run this constructor first and this unbind last.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.ProgressView;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
        target.toolbarView = Utils.findOptionalViewAsType(source, R.id.toolBar, "field 'toolbarView'", Toolbar.class);
        target.progressView = Utils.findOptionalViewAsType(source, R.id.progressView, "field 'progressView'", ProgressView.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbarView = null;
        target.progressView = null;
    }
}
