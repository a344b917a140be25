package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torvevex.android.R;

import java.lang.ref.WeakReference;

public class SearchNumberView extends FrameLayout {
    public View emptyContainerView;

    /**
     * Held weakly so this view never keeps its listener alive. It starts as an empty reference
     * rather than null, so calling get() on it is always allowed.
     */
    protected WeakReference<SearchNumberListener> viewListener = new WeakReference<>(null);

    public SearchNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.widget_search_number, this, true);
        // With attachToRoot true, inflate returns this view, so the lookup searches the inflated
        // children.
        emptyContainerView = root.findViewById(R.id.emptyContainer);
    }

    public void setViewListener(SearchNumberListener listener) {
        viewListener = new WeakReference<>(listener);
    }

    public interface SearchNumberListener {
    }

}
