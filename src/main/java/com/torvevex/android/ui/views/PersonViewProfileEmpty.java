/*
 * A FrameLayout subclass that exposes one TextView, numberView, which its binding class fills from
 * the numberView id.
 */
package com.torvevex.android.ui.views;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvevex.android.R;

public class PersonViewProfileEmpty extends FrameLayout {

    @BindView(R.id.numberView)
    public TextView numberView;

    protected PersonViewProfileEmpty() {
        super(null);
    }

}
