/*
 * Shows three purchase options with prices and reports the user's choice, or a back or close tap,
 * to a NumcyPurchaseListener. Construction inflates the layout into this LinearLayout, binds the
 * fields and attaches one shared click listener to the three option views and the two buttons.
 * showPrices stores the product list and fills each price label whose product query matches one of
 * three string resources. Tapping an option runs buyPlan, which finds the product by the same
 * comparison and passes it to onBuy. The listener is set separately through setListener, and
 * prices must be loaded before any tap can lead to a purchase.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

import app.calls.FilterParams;

import java.util.ArrayList;

public class LiteProfileNumcyPurchase extends LinearLayout {
    @BindView(R.id.backButton)
    public View backButton;
    @BindView(R.id.closeButton)
    public View closeButton;
    @BindView(R.id.purchase1Price)
    public TextView purchase1Price;
    @BindView(R.id.purchase2Price)
    public TextView purchase2Price;
    @BindView(R.id.purchase3Price)
    public TextView purchase3Price;
    @BindView(R.id.purchase1View)
    public View purchase1View;
    @BindView(R.id.purchase2View)
    public View purchase2View;
    @BindView(R.id.purchase3View)
    public View purchase3View;
    /**
     * May be null; onBack and onClose are skipped while it is unset.
     */
    protected NumcyPurchaseListener listener;
    /**
     * Replaced wholesale by showPrices. buyPlan searches it, so until prices arrive every option
     * tap finds nothing and does nothing.
     */
    protected ArrayList<FilterParams> products = new ArrayList<>();
    /**
     * Set by the first showPrices call, even one with an empty list, and never reset here.
     */
    private boolean pricesLoaded = false;
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // One handler serves all five views and chooses by id. The option views map to plan
            // numbers 1 to 3 for buyPlan, and any other id is ignored.
            switch (v.getId()) {

                case R.id.purchase1View:
                    buyPlan(1);
                    break;
                case R.id.purchase2View:
                    buyPlan(2);
                    break;
                case R.id.purchase3View:
                    buyPlan(3);
                    break;
                case R.id.backButton:
                    if (listener != null)
                        listener.onBack();
                    break;
                case R.id.closeButton:
                    if (listener != null)
                        listener.onClose();
                    break;
            }
        }
    };

    public LiteProfileNumcyPurchase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout must be inflated into this view before bind, because the bindings look up the ids
     * among the children the inflate adds. The click listeners are attached only afterwards, once
     * the fields are non-null.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_numcy_purchase_lite_profile, this, true);
        ButterKnife.bind(this);

        purchase1View.setOnClickListener(clickListener);
        purchase2View.setOnClickListener(clickListener);
        purchase3View.setOnClickListener(clickListener);

        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * Plan numbers outside 1 to 3 leave product null. Each branch scans the whole list without
     * stopping at a match, so the later product wins when two share a query: with products [A, B]
     * both matching the numcy_25_1x string, plan 2 passes B.
     */
    public void buyPlan(int plan) {
        FilterParams product = null;
        switch (plan) {
            case 1:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_6_1x)))
                        product = p;
                }
                break;
            case 2:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_25_1x)))
                        product = p;
                }
                break;
            case 3:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_100_1x)))
                        product = p;
                }
                break;
        }

        // Nothing is sent when no product matched, for example before showPrices or when the list
        // holds no product with that query.
        if (product != null)
            listener.onBuy(product);
    }

    /**
     * Products whose query matches none of the three strings are kept for buyPlan but set no
     * label, and a label with no matching product keeps its earlier text. Each shown price is the
     * product's getFilter value formatted into numcy_buy_text.
     */
    public void showPrices(ArrayList<FilterParams> prices) {
        pricesLoaded = true;
        products.clear();
        products.addAll(prices);

        for (FilterParams product : products) {
            if (product.getQuery().equals(getContext().getString(R.string.numcy_6_1x))) {
                purchase1Price.setText(getContext().getString(R.string.numcy_buy_text, product.getFilter()));
            } else if (product.getQuery().equals(getContext().getString(R.string.numcy_25_1x))) {
                purchase2Price.setText(getContext().getString(R.string.numcy_buy_text, product.getFilter()));
            } else if (product.getQuery().equals(getContext().getString(R.string.numcy_100_1x))) {
                purchase3Price.setText(getContext().getString(R.string.numcy_buy_text, product.getFilter()));
            }
        }
    }

    /**
     * Lets a caller tell whether showPrices has run at least once.
     */
    public boolean isPricesLoaded() {
        return pricesLoaded;
    }

    public void setListener(NumcyPurchaseListener l) {
        listener = l;
    }

    public interface NumcyPurchaseListener {
        void onBack();

        void onBuy(FilterParams product);

        void onClose();
    }
}
