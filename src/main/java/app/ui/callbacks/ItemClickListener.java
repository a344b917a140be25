package app.ui.callbacks;

import android.view.View;

import app.ui.items.CursorItem;

/**
 * A tap on a list row or on one of its views; actionId is the tapped view's id or an adapter's own
 * action code.
 */
public interface ItemClickListener<I extends CursorItem> {
    void onItemClick(View view, I item, int actionId);
}
