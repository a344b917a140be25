/*
 * A horizontal RadioGroup of disabled dots that mirrors a ViewPager: one dot per page, with the
 * current page's dot checked. setPager stores the pager, makes this view its page-change listener
 * and, if the pager already has an adapter, registers a data-set observer on it. Dots are built by
 * makeItems only when that adapter reports a change, and page selections then move the check to
 * the matching dot.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;


public class ViewPagerIndicatorView extends RadioGroup implements
        ViewPager.OnPageChangeListener {

    private int layout = 2130903155;
    private int itemLayout = 2130903156;

    private ViewPager pager;
    private int countItems;

    public ViewPagerIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        // No pager is set at construction, so this only logs; the real hookup happens in setPager.
        initPager();

    }

    /**
     * Each call that finds an adapter registers another observer, so two calls on one adapter make
     * every change rebuild the dots twice.
     */
    protected void initPager() {
        Log.i("ViewPagerIndicatorView", "initPager");
        if (getPager() != null) {

            // ViewPager keeps a single listener through this setter, so any listener set earlier
            // on the same pager is replaced.
            getPager().setOnPageChangeListener(this);

            PagerAdapter adapter = getPager().getAdapter();

            Log.i("ViewPagerIndicatorView", "adapter == null");

            if (adapter != null) {

                // Rebuild the dots whenever the pager's data changes
                adapter.registerDataSetObserver(
                        new DataSetObserver() {
                            @Override
                            public void onChanged() {
                                super.onChanged();
                                makeItems();
                            }
                        });

            }
        } else {
            Log.i("ViewPagerIndicatorView", "getPager() == null");
        }
    }

    /**
     * Rebuilds from scratch: for example, 4 pages with page 1 current give four dots, the second
     * one checked. Needs a pager that has an adapter.
     */
    public void makeItems() {
        removeAllViews();
        PagerAdapter adapter = getPager().getAdapter();
        countItems = adapter.getCount();

        Log.i("ViewPagerIndicatorView", "countItems:" + countItems);
        RadioButton item;

        for (int i = 0; i < countItems; i++) {
            item = createDot();
            if (item != null) {
                if (i == getPager().getCurrentItem()) {
                    item.setChecked(true);
                }
            }
        }
    }

    /**
     * Inflated with no parent, so the dot takes default layout params from addView rather than any
     * from its layout root. Disabled, so tapping a dot can't change the selection.
     */
    private RadioButton createDot() {
        RadioButton item = null;
        if (getContext() != null) {
            item = (RadioButton) LayoutInflater
                    .from(getContext()).inflate(getItemLayout(), null);

            if (item != null) {
                item.setEnabled(false);
                item.setChecked(false);

                addView(item);
            }
        }

        return item;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        initPager();
    }

    public ViewPager getPager() {
        return pager;
    }

    public int getItemLayout() {
        return itemLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("ViewPagerIndicatorView", "onPageSelected");
        Log.i("ViewPagerIndicatorView", "getChildCount():" + getChildCount());
        // The bounds check covers a selection that arrives before the dots exist; clearCheck drops
        // the old dot before the new one is checked.
        if (getChildCount() > position) {
            RadioButton item = (RadioButton) getChildAt(position);
            if (item != null) {
                clearCheck();
                item.setChecked(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
