package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.a_2;
import com.torvevex.android.R;

import app.core.AppCore;

public class SwipeHelper {

    /**
     * Only two callbacks act, and the others are left empty. A left drag edge paints
     * callColorBackground as a color; a right drag edge uses deleteColorBackground as a background
     * resource. The content highlight is swapped out and later restored.
     */
    public static SwipeLayout.m_2 createSwipeListener(View backgroundView, View contentView, int callColorBackground, int deleteColorBackground) {
        Context context = AppCore.getInstance().getContext();
        return new SwipeLayout.m_2() {

            @Override
            public void c(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void b(SwipeLayout layout) {

            }

            @Override
            public void a(SwipeLayout layout) {
                if (layout.getDragEdge() == SwipeLayout.f_2.Left) {
                    // getColor resolves a resource id, so callColorBackground must be a color
                    // resource id, not an ARGB value.
                    backgroundView.setBackgroundColor(context.getResources().getColor(callColorBackground));
                } else if (layout.getDragEdge() == SwipeLayout.f_2.Right) {
                    backgroundView.setBackgroundResource(deleteColorBackground);
                }
                contentView.setBackgroundResource(R.drawable.bg_call_screen_note3);
            }

            @Override
            public void f(SwipeLayout layout) {
                contentView.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
            }

            @Override
            public void e(SwipeLayout layout) {

            }

            @Override
            public void d(SwipeLayout layout, float xvel, float yvel) {
            }
        };
    }

    /**
     * Runs once after the first layout, when the dialog's sheet view exists.
     */
    public static void setupBottomSheetPeek(View peekView, a_2 dialog) {
        peekView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // удаляем слушатель, чтобы не было повторных вызовов
                        peekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.k0((FrameLayout) bottomSheet);
                        behavior.P0(3);
                        behavior.K0(0);
                    }
                }
        );
    }
}
