/*
 * Lets a holder be given a new Cursor, returning a Cursor in exchange.
 */
package com.torvevex.android.ui.adapters.interfaces;

import android.database.Cursor;

public interface CursorSwapable {

    Cursor swapCursor(Cursor cursor);
}
