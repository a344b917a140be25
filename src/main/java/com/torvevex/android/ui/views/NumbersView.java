/*
 * Layout holding a confirmed and an unconfirmed section, each with its own RecyclerView list; its
 * four fields are filled in by NumbersView_ViewBinding.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvevex.android.R;

public class NumbersView extends RelativeLayout {
    @BindView(R.id.confirmedSection)
    public View confirmedSection;
    @BindView(R.id.listConfirmed)
    public RecyclerView listConfirmed;
    @BindView(R.id.listUnconfirmed)
    public RecyclerView listUnconfirmed;
    @BindView(R.id.unconfirmedSection)
    public View unconfirmedSection;

    protected NumbersView() {
        super(null);
    }
}
