/*
 * Shows and hides the soft keyboard through InputMethodManager. It also builds a layout listener
 * that detects the keyboard from window geometry and reports it by local broadcast, using action
 * strings the caller gives.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.torvevex.android.ui.views.MySearchView;

import app.core.AppCore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class KeyboardHelper {

    public static ViewTreeObserver.OnGlobalLayoutListener createKeyboardVisibilityListener(MySearchView searchView, View rootView, String actionHide, String actionShow) {
        // The one-element array gives the anonymous listener a mutable flag; each listener created
        // has its own.
        boolean[] keyboardShowed = {false};
        return new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;

                // The keyboard counts as shown when it covers over 15% of the root height: a
                // height of 2000 with a visible bottom of 1200 gives 800 > 300. The show action is
                // broadcast on every such layout pass. The hide action is sent once per hide, only
                // after a show and only when searchView is non-null, and it also clears the search
                // field's focus.
                if (keypadHeight > screenHeight * 0.15) {
                    keyboardShowed[0] = true;
                    Intent intent = new Intent(actionShow);
                    LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
                } else {
                    if ((searchView != null) && (keyboardShowed[0])) {
                        searchView.binding.search.clearFocus();
                        Intent intent = new Intent(actionHide);
                        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
                        keyboardShowed[0] = false;
                    }
                }
            }
        };
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so the call below does not
        // dereference null.
        if (view == null) {
            view = new View(context);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardForView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Makes the window resize for the soft keyboard rather than pan.
     */
    public static void setAdjustResizeMode(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.displayCompletions(view, null);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the keyboard when it is hidden and hides it when it is shown.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
