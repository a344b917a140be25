package app.ui.items;

import android.database.Cursor;

import app.util.MenuHelper;

/**
 * One list row's data, filled by bind from the cursor's current row; position is that row's index
 * when the adapter copies rows into a list.
 */
public abstract class CursorItem {
    public int position;

    public abstract void bind(Cursor cursor);

    /** The row as the context menu and the selection broadcasts see it. */
    public abstract MenuHelper.ContextMenuEntry toModel();
}
