/*
 * Shows a scrolling description page under an app bar that switches between two looks as the user
 * scrolls. After the first layout of descriptionLayout, a threshold is computed as its height
 * minus the action-bar and status-bar heights. Each scroll event compares scrollY with it and
 * restyles the toolbar. While the description is still under the bar, the toolbar is transparent;
 * once it has scrolled past, the toolbar is white with a shadow. The toolbar becomes the
 * activity's action bar in onCreateView, after the views are bound.
 */
package com.torvevex.android.ui.fragments;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.BaseActivity;

public class NumcyDescriptionFragment extends BaseFragment {

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;

    @BindView(R.id.descriptionLayout)
    RelativeLayout descriptionLayout;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.toolBar)
    Toolbar toolbar;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    /**
     * Both start at 1, so until the first layout sets them, only scrollY 0 or 1 counts as behind
     * the description.
     */
    private int descriptionHeight = 1;

    private int collapseThreshold = 1;

    private NestedScrollView.OnScrollChangeListener scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
    };

    private int getActionBarHeight() {
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int h = (int) ta.getDimension(0, 0);
        ta.recycle();
        return h;
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; if none is found the id is 0 and
        // the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void tintNavigationIcon(Boolean tryToGray) {
        // true gives a black icon for the white bar, false a white one for the transparent bar.
        int iconColorRes = tryToGray ? R.color.black : R.color.white;
        Drawable navIcon = toolbar.getNavigationIcon();
        navIcon.setColorFilter(getResources().getColor(iconColorRes), PorterDuff.Mode.SRC_ATOP);
    }

    private void padIconForStatusBar() {
        int statusBarHeight = getStatusBarHeight();
        icon.setPadding(0, statusBarHeight, 0, 0);
    }

    private void applyToolbarStyle(Boolean dark) {
        if (dark) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.transparent));
            appBar.setBackgroundColor(Color.TRANSPARENT);
            appBar.setElevation(0);
            tintNavigationIcon(false);
        } else {
            toolbar.setTitleTextColor(getResources().getColor(R.color.small_transparent));
            appBar.setBackgroundColor(Color.WHITE);

            float density = getContext().getResources().getDisplayMetrics().density;
            // Converts 4dp to pixels, for example 11px at density 2.75.
            appBar.setElevation(4 * density);
            tintNavigationIcon(true);
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: a description of 900px, an action bar of 168px and a status bar of 72px give a
        // threshold of 660, so scrollY 600 keeps the transparent style and 700 switches to white.
        boolean behindDescription = scrollY <= collapseThreshold;
        applyToolbarStyle(behindDescription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prefs_numcy_description, container, false);
        ButterKnife.bind(this, view);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

        tintNavigationIcon(false);

        // Shifts the icon's content down by the status bar height through top padding.
        padIconForStatusBar();

        //pull appBar to front
        appBar.bringToFront();

        scrollView.setOnScrollChangeListener(scrollListener);

        descriptionLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first means the threshold is computed only once, from the
                // first layout pass.
                descriptionLayout.removeOnLayoutChangeListener(this);
                descriptionHeight = descriptionLayout.getHeight();
                collapseThreshold = descriptionHeight - getActionBarHeight() - getStatusBarHeight();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tintNavigationIcon(true);
    }
}
