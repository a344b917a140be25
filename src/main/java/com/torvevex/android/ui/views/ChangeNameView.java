/*
 * Inflates the change-name layout into this view and binds its toolbar, name display, count
 * indicator, action icons and names list. Click handling is also wired by ButterKnife.bind. The
 * only behaviour shown is that tapping the choose-name action swaps its icon to a blue check.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.android.R;

public class ChangeNameView extends RelativeLayout {

    @BindView(R.id.changeNameToolbar)
    MyToolbar changeNameToolbar;
    @BindView(R.id.myVariantName)
    ScrollingTextView myVariantName;
    @BindView(R.id.editNameLayout)
    RelativeLayout editNameLayout;
    @BindView(R.id.myVariantNameCount)
    TextView myVariantNameCount;
    @BindView(R.id.myVariantNameCountImage)
    ImageView myVariantNameCountImage;
    @BindView(R.id.myVariantNameLayout)
    LinearLayout myVariantNameLayout;
    @BindView(R.id.actionSuggestName)
    ImageView actionSuggestName;
    @BindView(R.id.actionChooseName)
    ImageView actionChooseName;
    @BindView(R.id.actionEditName)
    TextView actionEditName;
    @BindView(R.id.namesView)
    NamesView namesView;
    @BindView(R.id.suggestNameLayout)
    LinearLayout suggestNameLayout;


    public ChangeNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Binding must follow inflation, since both the fields and the OnClick handler are resolved
     * against the inflated children.
     */
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_change_name, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only actionChooseName is registered, so the switch below never sees another id.
     */
    @OnClick({R.id.actionChooseName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionChooseName:
                // Setting the icon is the whole effect, and nothing restores the earlier image, so
                // repeated taps leave it checked.
                actionChooseName.setImageResource(R.drawable.ic_check_circle_blue);
                break;
        }
    }

    public void setListener(ChangeNameView.NameChangeListener namesViewListener) {

    }

    public interface NameChangeListener {

    }

}
