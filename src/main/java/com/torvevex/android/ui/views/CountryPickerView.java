/*
 * A compound view that shows a flag image next to a country name. Each constructor inflates
 * widget_country_picker into this LinearLayout and binds the two child fields, so setCountry and
 * getCountryText can be used as soon as construction ends.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

public class CountryPickerView extends LinearLayout {
    @BindView(R.id.countryFlag)
    protected ImageView countryFlag;

    @BindView(R.id.countryText)
    protected TextView countryText;

    public CountryPickerView(final Context context) {
        super(context);
        initView(context);
    }

    public CountryPickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountryPickerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CountryPickerView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Passing this with attachToRoot true adds the inflated views as children of this layout.
     * Binding must follow inflation, because the ids are only found among those children.
     */
    public void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_country_picker, this, true);
        ButterKnife.bind(this);
    }

    /**
     * resId is a drawable resource id for the flag; the country string is shown unchanged.
     */
    public void setCountry(final String country, final int resId) {
        countryFlag.setImageResource(resId);
        countryText.setText(country);
    }

    /**
     * Hands out the label view itself, so callers can read or restyle it.
     */
    public TextView getCountryText() {
        return countryText;
    }
}
