/*
 * Shows a scrollable info panel with a close button and links to the rules, and tints those
 * buttons by whether the text has been scrolled to its end. Both constructors inflate the layout
 * into this view and bind the annotated fields before adding the scroll listeners, so the fields
 * are usable once construction returns. Taps on the close button go to Listener.onClose, and taps
 * on any of the three rules views go to Listener.onShowRules. The listener comes from the first
 * constructor or from setListener and stays null until one of them sets it.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.android.R;

public class CommentsAndNamesInfoView extends RelativeLayout {
    private Listener listener;

    @BindView(R.id.mainView)
    View mainView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.infoText)
    TextView infoText;

    @BindView(R.id.infoScroll)
    ScrollView infoScroll;
    @BindView(R.id.scrollContent)
    LinearLayout scrollContent;

    @BindView(R.id.actionClose)
    RelativeLayout actionClose;

    @BindView(R.id.actionShowRulesTorvevex)
    RelativeLayout actionShowRulesTorvevex;

    @BindView(R.id.textTorvevexRules)
    TextView textTorvevexRules;

    @BindView(R.id.textTorvevexRules2)
    TextView textTorvevexRules2;

    public interface Listener {
        void onShowRules();

        void onClose();
    }

    /**
     * White when reachedEnd is true, otherwise the chat background color; both buttons always get
     * the same tint.
     */
    private void setButtonsTint(boolean reachedEnd) {
        actionClose.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(reachedEnd ? R.color.white : R.color.n2_chat_bg)));
        actionShowRulesTorvevex.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(reachedEnd ? R.color.white : R.color.n2_chat_bg)));
    }

    public CommentsAndNamesInfoView(Context context, Listener listener) {
        super(context);

        this.listener = listener;

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_comments_and_names_info, this, true);
        ButterKnife.bind(this);

        // Runs after each layout pass. Example: an 800px scroll view with 16px top and bottom
        // padding holding 900px of content gives 800 < 932, so the buttons take the not-at-end
        // tint. If the content fits, the tint is left as it was.
        infoScroll.addOnLayoutChangeListener((View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            boolean contentOverflows = infoScroll.getHeight() < scrollContent.getHeight() + infoScroll.getPaddingTop() + infoScroll.getPaddingBottom();
            if (contentOverflows) {
                setButtonsTint(false);
            }
        });

        // The observer belongs to the whole view tree, so this runs on any scroll within it.
        // canScrollVertically(1) turns false once the scroll view can move no further down, which
        // marks the end.
        infoScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (!infoScroll.canScrollVertically(1)) {
                setButtonsTint(true);
            } else {
                setButtonsTint(false);
            }
        });
    }

    /**
     * Each branch checks for a null listener, because the XML constructor leaves it unset.
     */
    @OnClick({
            R.id.actionClose,
            R.id.actionShowRulesTorvevex,
            R.id.textTorvevexRules,
            R.id.textTorvevexRules2,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionClose:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.actionShowRulesTorvevex:
            case R.id.textTorvevexRules:
            case R.id.textTorvevexRules2:
                if (listener != null) {
                    listener.onShowRules();
                }
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Used when inflated from XML; the listener stays null until setListener is called, so clicks
     * do nothing until then.
     */
    public CommentsAndNamesInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
