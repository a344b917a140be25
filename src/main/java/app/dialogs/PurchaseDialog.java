/*
 * Shows a bottom sheet for buying one product with the in-app currency balance from the app
 * component. While purchaseState is null it is an offer of icon, price and balance, with the
 * purchase button calling onPurchase; once a state is set it becomes a result screen for an error
 * or success and the same button calls onClose. setProduct and setPurchaseState must run before
 * the view is created, since onCreateView reads them once. Dismissal reports the product id and
 * clears the state, so the next showing starts again as an offer.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.core.IconManager;
import app.ui.binding.DialogIconPurchaseBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.R;

public class PurchaseDialog extends BottomSheetDialogFragment {
    /**
     * Called without null checks on clicks and on dismiss, so it must be set through the listener
     * constructor before the sheet is shown.
     */
    private PurchaseListener listener;

    private String productId;
    /**
     * Kept as a decimal string and parsed with Integer.parseInt for both the balance check and
     * onPurchase, e.g. "150" becomes cost 150.
     */
    private String price;
    private int iconRes;

    private DialogIconPurchaseBinding binding;

    /**
     * Null means offer mode; ERROR_STATE or SUCCESS_STATE switches onCreateView to the result
     * layout.
     */
    private IconManager.LoadState purchaseState = null;

    public PurchaseDialog(PurchaseListener listener) {
        this.listener = listener;
    }

    public PurchaseDialog() {
    }

    private View.OnClickListener clickListener = view -> onButtonClick(view);

    private void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.actionClose) {
            listener.onClose();
        } else if (id == R.id.actionPurchase) {
            // Offer mode calls onPurchase even when the balance is short, passing the parsed
            // price; result mode only closes.
            if (purchaseState == null)
                listener.onPurchase(productId, Integer.parseInt(price));
            else
                listener.onClose();
        }
    }

    public static PurchaseDialog create(PurchaseListener listener) {
        return new PurchaseDialog(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears the product id before the state is cleared.
        listener.onDismissed(productId);
        purchaseState = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built from it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    /**
     * Changes only the id; price and icon keep their earlier values.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProduct(String productId, String price, int iconRes) {
        this.productId = productId;
        this.price = price;
        this.iconRes = iconRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogIconPurchaseBinding.inflate(inflater, container, false);
        ConstraintLayout rootView = binding.getRoot();

        binding.closeAction.setOnClickListener(clickListener);
        binding.purchaseAction.setOnClickListener(clickListener);
        binding.purchaseText.setText(getResources().getString(R.string.add_phone2_confirm));

        if (purchaseState == null) {
            binding.balanceText.setText(String.valueOf(App.getAppComponent().getNumcyBalance()));
            binding.priceText.setText(price);
            binding.mainImage.setClipToOutline(true);
            binding.mainImage.setImageResource(iconRes);

            // E.g. price "150" against a balance of 100: 150 > 100, so the balance turns red and
            // the button text asks to replenish, though the click still goes to onPurchase.
            if (Integer.parseInt(price) > App.getAppComponent().getNumcyBalance()) {
                binding.balanceView.setBackground(getResources().getDrawable(R.drawable.bg_balance_error));
                binding.balanceLabel.setTextColor(getResources().getColor(R.color.nb_red_shadow));
                binding.balanceText.setTextColor(getResources().getColor(R.color.nb_red_shadow));
                binding.purchaseText.setText(getResources().getString(R.string.numcy_balance_replenish));
            } else {
                // A price of "0" is shown as free
                if (price.equals("0")) {
                    binding.priceText.setText(getResources().getString(R.string.text_free));
                    binding.numcyImage.setVisibility(View.GONE);
                }
            }
        } else {
            binding.topLayout.setVisibility(View.GONE);
            binding.priceView.setVisibility(View.GONE);
            binding.priceView.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.VISIBLE);

            binding.purchaseAction.setBackgroundTintMode(null);

            ConstraintLayout parent = binding.getRoot();
            ConstraintSet set = new ConstraintSet();
            set.clone(parent);

            // scaledDensity includes the user font scale, so at density 2.0 and font scale 1.0 the
            // image becomes 400 by 400 px.
            int px200add = (int) (200 * getResources().getDisplayMetrics().scaledDensity);
            binding.mainImage.getLayoutParams().width = px200add;
            binding.mainImage.getLayoutParams().height = px200add;

            // The image is detached, constrained to the parent's top with a 32 px margin and to
            // both sides, then re-added, which centres it horizontally.
            parent.removeView(binding.mainImage);
            set.connect(binding.mainImage.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, 32);
            set.connect(binding.mainImage.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
            set.connect(binding.mainImage.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
            set.applyTo(parent);
            parent.addView(binding.mainImage);

            // Only ERROR_STATE and SUCCESS_STATE set the image, texts and button background.
            switch (purchaseState) {
                case ERROR_STATE:
                    binding.mainImage.setImageResource(R.drawable.ic_icon_purchase_error);
                    binding.descriptionText.setText(getResources().getString(R.string.payment_retry, getResources().getString(R.string.support_email_neuro_owl)));
                    binding.purchaseText.setText(getResources().getString(R.string.checks_dialog_close));
                    binding.statusText.setText(getResources().getString(R.string.payment_error));
                    binding.purchaseAction.setBackgroundResource(R.drawable.bg_gradient_blue_16);
                    break;
                case SUCCESS_STATE:
                    binding.mainImage.setImageResource(R.drawable.ic_icon_purchase_success);
                    binding.descriptionText.setText(getResources().getString(R.string.payment_success));
                    binding.purchaseText.setText(getResources().getString(R.string.reg2_next));
                    binding.statusText.setText(getResources().getString(R.string.title_successfully));
                    binding.purchaseAction.setBackgroundResource(R.drawable.bg_gradient_blue_16);
                    break;
            }
        }

        return rootView;
    }

    /**
     * Takes effect only when the view is next created; onDismiss resets it to null.
     */
    public void setPurchaseState(IconManager.LoadState state) {
        purchaseState = state;
    }

    public interface PurchaseListener {
        void onClose();

        void onPurchase(String productId, int cost);

        void onDismissed(String productId);
    }
}
