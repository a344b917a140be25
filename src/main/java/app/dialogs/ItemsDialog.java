/*
 * Non-cancelable bottom sheet that lists ValueProvider items through MixedItemsAdapter and offers
 * a single continue button. Items and listener arrive only through newInstance and the private
 * constructor. onCreate closes any instance that lacks a listener. onCreateView builds the list
 * and tries to expand the sheet, and continue calls the listener before dismissing.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.ui.decoration.SpacingItemDecoration;
import app.settings.model.ValueProvider;
import app.ui.binding.RulesUpdateDialogBinding;
import app.ui.lists.MixedItemsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemsDialog extends BottomSheetDialogFragment {

    /**
     * Valid only between onCreateView and onDestroyView, which sets it back to null.
     */
    private RulesUpdateDialogBinding binding;
    private OnActionListener listener;
    /**
     * Starts as an empty list so an instance made by the no-argument constructor never hands null
     * to the adapter; newInstance replaces it with the caller's list as given, without copying it.
     */
    private List<ValueProvider> items = new ArrayList<>();

    public ItemsDialog() {
    }

    /**
     * The listener, if any, runs before dismiss().
     */
    private void onOkClicked(View v) {
        if (listener != null) {
            listener.onAction();
        }
        dismiss();
    }

    /**
     * getBehavior is used directly, so no view lookup is needed. If getDialog() is null or is not
     * a BottomSheetDialog, the instanceof test fails and nothing changes.
     */
    private void expandSheet() {
        Dialog d = getDialog();
        if (d instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog) d;
            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static ItemsDialog newInstance(List<ValueProvider> items, OnActionListener listener) {
        return new ItemsDialog(items, listener);
    }

    private void bindButtons() {
        binding.continueButton.setOnClickListener(this::onOkClicked);
    }

    private void setupRecycler() {
        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size, so it can skip relaying out the container.
        binding.itemList.setHasFixedSize(true);
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.itemList.setAdapter(new MixedItemsAdapter(items));
        // The spacing comes from the dp16 dimension, which getDimensionPixelSize converts to whole
        // pixels.
        binding.itemList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp16)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // A dialog recreated through the no-argument constructor has neither the caller's items
        // nor its listener, so it closes instead of standing empty with a button that only closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RulesUpdateDialogBinding.inflate(inflater, container, false);
        // With cancel disabled, back presses and outside taps do not close the sheet, which leaves
        // the continue button as the only way out.
        setCancelable(false);
        bindButtons();
        setupRecycler();

        // Runs inside onCreateView, so it depends on getDialog() already returning the bottom sheet
        // dialog. The instanceof check covers the case where it does not.
        expandSheet();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private ItemsDialog(List<ValueProvider> items, OnActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface OnActionListener {
        void onAction();
    }
}
