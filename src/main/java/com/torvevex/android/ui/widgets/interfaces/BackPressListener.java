/*
 * Single-method callback for a back press that returns a boolean to whoever calls it.
 */
package com.torvevex.android.ui.widgets.interfaces;

public interface BackPressListener {
    boolean onBackPressed();
}
