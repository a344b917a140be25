/*
 * Shows a dismissible panel with the current balance and four purchase options, and starts a
 * purchase for the option the user taps. showProducts stores the balance and a copy of the product
 * list, fills each option's price text from the product whose query matches that option's string
 * resource, and makes the panel visible. A tap on option 1–4 goes through onPurchaseClick to
 * startPurchase, which finds the matching product in that stored list and hands it to
 * ProStatus.launchPurchaseFlow. The cancel button and every purchase attempt hide the panel.
 * startPurchase can only find a product after showProducts has filled the list.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torvevex.android.R;

import java.util.ArrayList;

import app.calls.FilterParams;
import app.core.ProStatus;
import app.ui.binding.NumcyPurchaseBinding;

public class NumcyPurchaseView extends LinearLayout {

    /**
     * Balance last passed to showProducts; it is only displayed in balanceText.
     */
    protected int count = 0;
    /**
     * Products last passed to showProducts; startPurchase searches this list, so it stays empty
     * and no purchase can start until showProducts runs.
     */
    protected ArrayList<FilterParams> products = new ArrayList<>();

    public NumcyPurchaseBinding binding;

    public NumcyPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout
        // rather than a separate root.
        binding = NumcyPurchaseBinding.inflate(LayoutInflater.from(context), this, true);

        binding.cancelButton.setOnClickListener(this::onPurchaseClick);
        binding.purchase1View.setOnClickListener(this::onPurchaseClick);
        binding.purchase2View.setOnClickListener(this::onPurchaseClick);
        binding.purchase3View.setOnClickListener(this::onPurchaseClick);
        binding.purchase4View.setOnClickListener(this::onPurchaseClick);
    }

    /**
     * Shared handler for the cancel button and the four option views; it tells them apart by view
     * id, and any other id does nothing.
     */
    private void onPurchaseClick(View view) {
        int id = view.getId();
        if (id == R.id.cancelButton) {
            hide();
        } else if (id == R.id.purchase1View) {
            startPurchase(1);
        } else if (id == R.id.purchase2View) {
            startPurchase(2);
        } else if (id == R.id.purchase3View) {
            startPurchase(3);
        } else if (id == R.id.purchase4View) {
            startPurchase(4);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Maps option numbers 1–4 to the numcy_6_1x, numcy_25_1x, numcy_100_1x and numcy_1000_1x
     * queries. The loops do not break, so if several products share a query the last one in the
     * list wins. Any other number leaves pr null, so no purchase flow starts.
     */
    public void startPurchase(int product) {
        FilterParams pr = null;

        switch (product) {
            case 1:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_6_1x))) {
                        pr = p;
                    }
                }
                break;
            case 2:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_25_1x))) {
                        pr = p;
                    }
                }
                break;
            case 3:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_100_1x))) {
                        pr = p;
                    }
                }
                break;
            case 4:
                for (FilterParams p : products) {
                    if (p.getQuery().equals(getContext().getString(R.string.numcy_1000_1x))) {
                        pr = p;
                    }
                }
                break;
            default:
                break;
        }

        if(pr != null) {
            // The context is cast to Activity, so this view must be inflated with an Activity
            // context or the cast throws.
            ProStatus.launchPurchaseFlow((Activity) getContext(), pr);
        }

        // Runs whether or not a matching product was found, so the panel closes on every tap.
        hide();
    }

    /**
     * Copies the incoming entries into the stored list, so later changes to the caller's list do
     * not reach startPurchase. An option with no matching product keeps whatever price text it
     * already had. For example, a product whose query equals numcy_25_1x fills purchase2Price with
     * numcy_buy_text formatted with that product's getFilter() value.
     */
    public void showProducts(int count, ArrayList<FilterParams> products) {
        this.count = count;
        this.products.clear();
        this.products.addAll(products);

        binding.balanceText.setText(String.valueOf(this.count));

        for (FilterParams p : this.products) {
            if (p.getQuery().equals(getContext().getString(R.string.numcy_6_1x))) {
                binding.purchase1Price.setText(getContext().getString(R.string.numcy_buy_text, p.getFilter()));
            } else if (p.getQuery().equals(getContext().getString(R.string.numcy_25_1x))) {
                binding.purchase2Price.setText(getContext().getString(R.string.numcy_buy_text, p.getFilter()));
            } else if (p.getQuery().equals(getContext().getString(R.string.numcy_100_1x))) {
                binding.purchase3Price.setText(getContext().getString(R.string.numcy_buy_text, p.getFilter()));
            } else if (p.getQuery().equals(getContext().getString(R.string.numcy_1000_1x))) {
                binding.purchase4Price.setText(getContext().getString(R.string.numcy_buy_text, p.getFilter()));
            }

        }

        // The panel is shown only after the balance and price texts are written.
        setVisibility(VISIBLE);
    }
}
