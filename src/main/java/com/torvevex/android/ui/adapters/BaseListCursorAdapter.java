/*
 * Abstract cursor adapter that is also a sticky-list-headers adapter, so list screens can work
 * with one type that gives a row's context-menu data, takes a search highlight and holds a
 * context-menu click listener.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.view.View;

import com.torvevex.android.utils.MyPopupMenuUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class BaseListCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

    protected View.OnClickListener mContextMenuListener;
    /**
     * Defaults to false; this class only stores and returns the flag and never reads it itself.
     */
    protected boolean disableContextMenu = false;

    public BaseListCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public abstract MyPopupMenuUtils.ContextExtraData getData(int position);

    public abstract void setHighlighted(String highlight);

    public void setContextMenuListener(View.OnClickListener cl) {
        mContextMenuListener = cl;
    }

    public boolean isDisableContextMenu() {
        return disableContextMenu;
    }

    public void setDisableContextMenu(boolean disableContextMenu) {
        this.disableContextMenu = disableContextMenu;
    }
}
