/*
 * Shows the outcome of a phone-number lookup over an inflated placeholder. The first call to any
 * show method builds a spinner and a result line in code, and every state change hides the
 * placeholder and shows just one of those two. Taps on the result go to a listener that is held
 * only weakly, so the host must keep its own reference or the taps are dropped.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevex.android.R;
import com.torvevex.android.ui.models.Person;

import java.lang.ref.WeakReference;

public class SearchNumberView extends FrameLayout {
    public View emptyContainerView;

    /** The search states: a spinner while looking, one line for the found person or not-found. */
    private ProgressBar progressView;
    private TextView resultView;

    /**
     * Starts as an empty reference, so get() returns null rather than the field itself being null
     * before any listener is set.
     */
    protected WeakReference<SearchNumberListener> viewListener = new WeakReference<>(null);

    public SearchNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.widget_search_number, this, true);
        // showState hides this view whenever any state is shown. It is null if the layout has no
        // view with that id, which showState checks for.
        emptyContainerView = root.findViewById(R.id.emptyContainer);
    }

    public void setViewListener(SearchNumberListener listener) {
        viewListener = new WeakReference<>(listener);
    }

    public void showProgress() {
        showState(true);
    }

    /** A tap on the message closes the result. */
    public void showNotFound() {
        showState(false);
        resultView.setText(R.string.search_number_not_found);
        resultView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNumberListener listener = viewListener.get();
                if (listener != null) listener.onClose();
            }
        });
    }

    /** Shows the person's name over the number; a tap opens the profile. */
    public void showFound(Person person) {
        showState(false);
        String name = person.getDisplayProfileName();
        // Example: a null or blank name shows just the number, while the name "Ann" shows "Ann"
        // with the number on the line below.
        resultView.setText(name == null || name.isEmpty() ? person.getNumber() : name + "\n" + person.getNumber());
        resultView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNumberListener listener = viewListener.get();
                if (listener != null) listener.onGoTo();
            }
        });
    }

    private void showState(boolean loading) {
        // Both views are created on first use and then reused, so resultView can only be touched
        // after this method has run; both show methods call it first.
        if (progressView == null) {
            progressView = new ProgressBar(getContext());
            addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            resultView = new TextView(getContext());
            // Converts 16 dp to pixels: at density 2.0 this is 32 px.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            resultView.setPadding(pad, pad, pad, pad);
            addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (emptyContainerView != null) emptyContainerView.setVisibility(GONE);
        progressView.setVisibility(loading ? VISIBLE : GONE);
        resultView.setVisibility(loading ? GONE : VISIBLE);
    }

    /** Both default to doing nothing, for hosts that only show the not-found state. */
    public interface SearchNumberListener {
        default void onClose() {
        }

        default void onGoTo() {
        }
    }

}
