package com.torvevex.android.ui.fragments;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import app.ui.base.BaseActivity;
import billing.Analytics;
import billing.PriceTier;
import app.ui.binding.FragmentPrefsNumcyDescriptionBinding;
import app.util.DeviceInfo;
import app.util.StringUtils;

import com.torvevex.android.R;

public class ReportFragment extends SubscriptionFragment {

    private FragmentPrefsNumcyDescriptionBinding binding;
    private NestedScrollView.OnScrollChangeListener scrollListener;
    /**
     * Both start at 1 and get their real values after the first layout. Until then, only scrollY 0
     * or 1 counts as collapsed.
     */
    private int contentHeight = 1;
    private int scrollThreshold = 1;

    public ReportFragment() {
        scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Result is in pixels, or 0 if the theme lacks actionBarSize. The TypedArray must be recycled
     * after reading.
     */
    private int getActionBarHeight() {
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) ta.getDimension(0, 0);
        ta.recycle();
        return height;
    }

    public static ReportFragment newInstance() {
        ReportFragment fragment = new ReportFragment();
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        updateNavIconColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPrefsNumcyDescriptionBinding.inflate(inflater, container, false);

        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
        updateNavIconColor();
        applyTopPadding();
        // Raises the app bar above its sibling views so it is drawn over the scrolling content.
        binding.appBar.bringToFront();
        binding.scrollView.setOnScrollChangeListener(scrollListener);
        // One-shot listener: it removes itself on the first layout, so the threshold is computed
        // once. Later height changes do not update it.
        binding.descriptionLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.descriptionLayout.removeOnLayoutChangeListener(this);
                contentHeight = binding.descriptionLayout.getHeight();
                // Example: content 2000 px, action bar 168 px, status bar 72 px gives 1760. The
                // toolbar stays transparent until the scroll passes 1760 px.
                scrollThreshold = contentHeight - getActionBarHeight() - getStatusBarHeight();

            }
        });
        bindReportTexts();
        return binding.getRoot();
    }

    /**
     * Обновляет цвет иконки навигации в зависимости от текущей темы.
     *
     * Логика:
     * - Если включена тёмная тема → иконка становится белой
     * - Если включена светлая тема → иконка становится чёрной
     *
     * Формат цвета задаётся через PorterDuff.Mode.SRC_ATOP, что позволяет
     * "окрасить" иконку, игнорируя её исходный цвет.
     *
     * @see Toolbar#getNavigationIcon()
     * @see DeviceInfo#isDarkThemeEnabled()
     */
    private void updateNavIconColor() {
        int colorRes = DeviceInfo.isDarkThemeEnabled()
                ? R.color.white
                : R.color.black;
        // getNavigationIcon returns null when the toolbar has no icon, and binding is null after
        // onDestroyView. Either exception is logged and the tint is skipped.
        try {
            binding.toolbar
                    .getNavigationIcon()
                    .setColorFilter(getResources().getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Применяет внутренний отступ сверху для иконки, равный высоте системной строки состояния.
     *
     * Используется {@code setPaddingRelative(...)} с учётом RTL для совместимости.
     * Применяется только к верхней части (start=0, top=statusBarHeight, end=0, bottom=0).
     *
     * @see #getStatusBarHeight()
     */
    private void applyTopPadding() {
        binding.icon.setPaddingRelative(
                0,
                getStatusBarHeight(),
                0,
                0
        );
    }

    /**
     * Заполняет тексты описания отчёта, подставляя цену в заголовок и описание.
     */
    private void bindReportTexts() {
        binding.neuroDesc.setText(
                HtmlCompat.fromHtml(
                        getString(R.string.neurowl_report_additional),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        );
        binding.checksInDayTitle.setText(
                StringUtils.toSpanned(
                        String.format(getString(R.string.key_240412_1615), Analytics.getInstance()
                                .getPrice(PriceTier.TIER_0))

                )
        );
        // Unlike the title, newlines in this formatted text become <br /> before toSpanned.
        binding.checksInDayDesc.setText(
                StringUtils.toSpanned(
                        String.format(getString(R.string.key_240412_1614), Analytics.getInstance()
                                .getPrice(PriceTier.TIER_0)).replace("\n", "<br />")

                )
        );
    }

    /**
     * Возвращает высоту строки состояния (status bar) в пикселях.
     *
     * @see Resources#getIdentifier(String, String, String)
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the resource is missing, in which case the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Обновляет стиль Toolbar в зависимости от состояния скролла.
     *
     * Если страница не прокручена дальше порога (isCollapsed == true), toolbar становится:
     * - с прозрачным цветом заголовка
     * - без фона и тени
     *
     * Если страница прокручена (isCollapsed == false), toolbar получает фон и тень
     * в зависимости от текущей темы (тёмная или светлая).
     *
     * Также вызывается {@link #updateNavIconColor()}, чтобы изменить цвет иконки "назад".
     *
     * @param isCollapsed true — показать toolbar в "прозрачном" виде, false — в "залипшем" стиле.
     * @see Toolbar#setTitleTextColor(int)
     */
    private void updateToolbarStyle(Boolean isCollapsed) {
        // Boxed parameter: passing null would throw on unboxing. The only caller passes a
        // primitive comparison.
        if (isCollapsed) {
            binding.toolbar.setTitleTextColor(getResources().getColor(android.R.color.transparent));
            binding.appBar.setBackgroundColor(Color.TRANSPARENT);
            binding.appBar.setElevation(0f);
            updateNavIconColor();
        } else {
            boolean isDarkTheme = DeviceInfo.isDarkThemeEnabled();
            binding.toolbar.setTitleTextColor(getResources().getColor(isDarkTheme ? R.color.n2_context : R.color.black_1));
            binding.appBar.setBackgroundColor(
                    ContextCompat.getColor(
                            getContext(),
                            isDarkTheme ? R.color.black_shark : R.color.text_primary_white
                    )
            );

            // 4 dp in pixels, for example density 2.75 gives 11 px.
            binding.appBar.setElevation(
                    4 * getContext().getResources().getDisplayMetrics().density
            );
            updateNavIconColor();
        }
    }

    private void onScrollChanged(
            NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        // Runs on every scroll event. Offsets at or below the threshold give the transparent
        // style, and anything beyond gives the solid one.
        updateToolbarStyle(
                scrollY
                        <=
                        scrollThreshold
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateNavIconColor();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
