package billing;

import android.content.Context;
import android.text.TextUtils;

import app.calls.FilterParams;
import app.core.AppCore;
import app.core.ProStatus;
import app.presenter.PayWallPresenter;

import java.util.ArrayList;

/**
 * Looks up the store price of a tier's product among the products the pay wall loaded from
 * billing. Until they are loaded the price is empty.
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    /**
     * The amount and currency, such as "4.99 USD".
     */
    public String getPrice(PriceTier tier) {
        String price = getFormattedPrice(tier);
        int period = price.indexOf(" / ");
        return period < 0 ? price : price.substring(0, period);
    }

    /**
     * The price as the pay wall shows it, with the period of a subscription: "4.99 USD / month".
     */
    public String getFormattedPrice(PriceTier tier) {
        FilterParams product = findProduct(tier);
        return product == null || product.getFilter() == null ? "" : product.getFilter();
    }

    private FilterParams findProduct(PriceTier tier) {
        Context context = AppCore.getInstance().getContext();
        PayWallPresenter provider = AppCore.getInstance().getProvider();
        String productId = ProStatus.getPlanLabel(context, tier.getPlanType());
        if (provider == null || TextUtils.isEmpty(productId)) {
            return null;
        }
        ArrayList<FilterParams> products = new ArrayList<>();
        if (provider.getSelectedProduct() != null) {
            products.add(provider.getSelectedProduct());
        }
        if (provider.getProducts() != null) {
            products.addAll(provider.getProducts());
        }
        for (FilterParams product : products) {
            if (productId.equals(product.getQuery())) {
                return product;
            }
        }
        return null;
    }
}
