/*
 * Builds a swipe listener that colors the revealed background by drag edge and swaps the row's own
 * background while it opens and closes. It also sets a bottom sheet dialog's state and peek height
 * once its layout is ready.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.R;

import app.core.AppCore;

public class SwipeHelper {

    public static SwipeLayout.SwipeListener createSwipeListener(View backgroundView, View contentView, int callColorBackground, int deleteColorBackground) {
        // The context is fetched once, when the listener is built, and captured for all later
        // callbacks.
        Context context = AppCore.getInstance().getContext();
        return new SwipeLayout.SwipeListener() {

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                // A left drag treats callColorBackground as a color resource and resolves it to a
                // color. A right drag applies deleteColorBackground directly as a resource. Other
                // edges keep the old background.
                if (layout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                    backgroundView.setBackgroundColor(context.getResources().getColor(callColorBackground));
                } else if (layout.getDragEdge() == SwipeLayout.DragEdge.Right) {
                    backgroundView.setBackgroundResource(deleteColorBackground);
                }
                contentView.setBackgroundResource(R.drawable.bg_call_screen_note3);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Puts back the clickable background that onStartOpen replaced.
                contentView.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        };
    }

    public static void setupBottomSheetPeek(View peekView, BottomSheetDialog dialog) {
        peekView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // удаляем слушатель, чтобы не было повторных вызовов
                        peekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The dialog's sheet container must be a FrameLayout for the cast. A peek
                        // height of 0 leaves no strip visible when the sheet collapses.
                        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheet);
                        behavior.setState(3);
                        behavior.setPeekHeight(0);
                    }
                }
        );
    }
}
