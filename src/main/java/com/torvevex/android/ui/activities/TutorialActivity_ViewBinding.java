/*
 * Binds TutorialActivity's mProgress to a NumberProgressBar after the BaseActivity binding. unbind
 * resets that field before the base clears its own.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torvevex.android.R;

public class TutorialActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TutorialActivity target;

    public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
        super(target, source);
        this.target = target;
        // The field name mProgress and the id progressBar differ, so renaming one in code or
        // layout does not rename the other.
        target.mProgress = Utils.d(source, R.id.progressBar, "field 'mProgress'", NumberProgressBar.class);
    }

    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mProgress = null;
            // Reached only on the first unbind. A second call throws before touching the base.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
