/*
 * Shows a bottom sheet of a contact's phone numbers and, when one is tapped, hands that number to
 * ActivityNavigator for the chosen action and then closes. newInstance fills the fields and the
 * arguments. onCreate refills the fields from the arguments only when they are empty, as after the
 * framework recreates the fragment through the no-argument constructor. onCreateView inflates the
 * binding and builds the list through setupRecycler and buildItems. After the first layout it
 * forces the sheet fully open with zero peek height. Taps go from NumberListAdapter through
 * createClickListener to performAction.
 */
package app.dialogs;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;
import app.ui.binding.ProfileNumbersDialogBinding;
import app.ui.lists.NumberListAdapter;
import app.calls.ListItem;
import app.calls.NumberItem;

import app.ui.decoration.SpacingDecoration;

import common.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Bottom sheet listing a contact's numbers; tapping one runs the chosen ActionType on it. State
 * lives in fields set by newInstance, which also keeps a copy in the arguments for recreation.
 */
public class ContactActionSheet extends BottomSheetDialogFragment {

    /**
     * buildItems reorders this list in place, so once the list is shown the primary number sits at
     * index 0. When set through newInstance it is the caller's own list object, while the
     * arguments hold a separate copy.
     */
    private List<String> numbers;
    private String primaryNumber;
    private ActionType actionType;
    /**
     * Assigned in onCreateView; setupRecycler and the sheet callback read it, so both depend on
     * inflation having happened first.
     */
    private ProfileNumbersDialogBinding binding;
    private NumberListAdapter adapter;

    /**
     * The framework recreates the fragment through this constructor, so such an instance has null
     * fields until onCreate reads them back from the arguments.
     */
    public ContactActionSheet() {
    }

    /**
     * performAction has one case for each constant.
     */
    public enum ActionType {
        CALL, SMS, WHATSAPP, TELEGRAM, VIBER
    }

    /**
     * The method reference sends every number the adapter reports straight to performAction.
     */
    private NumberListAdapter.PassNumberListener createClickListener() {
        return this::performAction;
    }

    private void setupRecycler() {
        // Only the size of this list is read, to decide on spacing below. For SMS every number
        // counts; for other actions only those PhoneNumberHelper.isPhoneNumber accepts. The
        // adapter receives buildItems, not these strings.
        List<String> formattedNumbers = new ArrayList<>();
        for (String number : this.numbers) {
            if (this.actionType == ActionType.SMS) {
                formattedNumbers.add(PhoneNumberHelper.getInstance().formatNumber(number));
                continue;
            }
            if (PhoneNumberHelper.isPhoneNumber(number)) {
                formattedNumbers.add(PhoneNumberHelper.getInstance().formatNumber(number));
            }
        }

        this.adapter = new NumberListAdapter(this.getContext(), false);
        this.adapter.setPassNumberListener(this.createClickListener());
        // buildItems runs here and, as a side effect, moves the primary number to the front of
        // this.numbers.
        this.adapter.submitList(this.buildItems());

        RecyclerView recyclerView = this.binding.numbersList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(this.adapter);
        recyclerView.setClipToOutline(true);

        // Spacing is added only when more than one number counts; getContext returns null while
        // the fragment is not attached.
        if (formattedNumbers.size() > 1 && this.getContext() != null) {
            // The cast applies to density before the multiplication, so a density of 2.75 becomes
            // 2, which gives 4 px.
            int spacingPx = (int) this.getContext()
                    .getResources().getDisplayMetrics().density * 2;
            recyclerView.addItemDecoration(new SpacingDecoration(spacingPx));
        }
    }

    private List<ListItem> buildItems() {
        List<ListItem> items = new ArrayList<>();
        // Empty input gives an empty item list and leaves numbers unchanged.
        if (ListUtils.isEmpty(this.numbers)) {
            return items;
        }

        // The primary number is shown first.
        if (!TextUtils.isEmpty(this.primaryNumber) && this.numbers.contains(this.primaryNumber)) {
            // remove drops the first equal entry and add(0) puts it back in front, so [b, a, c]
            // with primary a becomes [a, b, c]; any later duplicate of a stays where it was.
            this.numbers.remove(this.primaryNumber);
            this.numbers.add(0, this.primaryNumber);
        }

        // One item per number, in the reordered order, so item positions match list indexes.
        IntStream.range(0, this.numbers.size()).forEach(i -> this.addItem(items, i));

        return items;
    }

    /**
     * actionType must not be null, as switching on a null enum throws NullPointerException. Only
     * TELEGRAM is called without getContext(); dismiss runs after every action type.
     */
    private void performAction(String phoneNumber) {
        switch (this.actionType) {
            case SMS:
                ActivityNavigator.openSms((Activity) this.getContext(), phoneNumber);
                break;
            case CALL:
                ActivityNavigator.makeCall((Activity) this.getContext(), phoneNumber);
                break;
            case WHATSAPP:
                ActivityNavigator.openWhatsApp((Activity) this.getContext(), phoneNumber);
                break;
            case TELEGRAM:
                ActivityNavigator.openTelegram(phoneNumber);
                break;
            case VIBER:
                ActivityNavigator.openViber((Activity) this.getContext(), phoneNumber);
                break;
        }
        this.dismiss();
    }

    /**
     * Each item carries the number's hashCode as id, a masked form for display, the raw number for
     * the click, its index, and first and last flags. With a single number both flags are true,
     * and equal numbers share an id.
     */
    private void addItem(List<ListItem> items, int index) {
        NumberItem item = new NumberItem(
                this.numbers.get(index).hashCode(),
                PhoneNumberHelper.getInstance().maskLastDigits(this.numbers.get(index)),
                this.numbers.get(index),
                index,
                index == 0,
                index == this.numbers.size() - 1);
        items.add(item);
    }

    public static ContactActionSheet newInstance(
            String primaryNumber,
            List<String> numbers,
            ActionType actionType) {
        // The fields are set directly, so this instance works without reading its arguments; the
        // Bundle copy is what survives recreation.
        ContactActionSheet sheet = new ContactActionSheet(primaryNumber, numbers, actionType);
        Bundle args = new Bundle();
        args.putString("primaryNumber", primaryNumber);
        // A fresh ArrayList is stored, so later reordering of the field list leaves the saved copy
        // untouched; null numbers are stored as null.
        args.putStringArrayList("numbers", numbers == null ? null : new ArrayList<>(numbers));
        // Enum constants are Serializable, so the value survives the Bundle and is cast back in
        // onCreate.
        args.putSerializable("actionType", actionType);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Fields set by newInstance take precedence. After recreation numbers is null and all
        // three fields are read back. If newInstance received null numbers, the arguments hold
        // null too and numbers stays null.
        if (this.numbers == null && args != null) {
            this.primaryNumber = args.getString("primaryNumber");
            this.numbers = args.getStringArrayList("numbers");
            this.actionType = (ActionType) args.getSerializable("actionType");
        }
        // DialogFragment applies this style when it creates the dialog, which happens after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        this.binding = ProfileNumbersDialogBinding.inflate(inflater, container, false);
        View root = this.binding.getRoot();

        // Needs binding, which is assigned just above.
        this.setupRecycler();

        LayoutTransition transition = this.binding.getRoot().getLayoutTransition();
        // getLayoutTransition is null unless the root layout animates its layout changes; when
        // present, those changes take 150 ms.
        if (transition != null) {
            transition.setDuration(150);
        }

        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed at once, so this setup runs only on the first
                        // layout pass.
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // BottomSheetDialogFragment supplies a BottomSheetDialog, and
                        // design_bottom_sheet is the Material container inside it that holds this
                        // view.
                        BottomSheetDialog dialog = (BottomSheetDialog) ContactActionSheet.this.getDialog();
                        FrameLayout bottomSheet = dialog.findViewById(
                                R.id.design_bottom_sheet);
                        BottomSheetBehavior<FrameLayout> behavior =
                                BottomSheetBehavior.from(bottomSheet);

                        // Opening fully with a peek height of 0 leaves no partly shown state: the
                        // collapsed state has zero height, and the callback turns it into dismiss.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(0);
                        behavior.addBottomSheetCallback(
                                new BottomSheetBehavior.BottomSheetCallback() {
                                    @Override
                                    public void onStateChanged(View bottomSheet, int newState) {
                                        // The list is visible only in STATE_EXPANDED and
                                        // INVISIBLE, keeping its space, in every other state;
                                        // reaching STATE_COLLAPSED also calls dismiss.
                                        ContactActionSheet.this.binding.numbersList.setVisibility(
                                                newState == BottomSheetBehavior.STATE_EXPANDED
                                                        ? View.VISIBLE
                                                        : View.INVISIBLE);
                                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                            ContactActionSheet.this.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSlide(View bottomSheet, float slideOffset) {
                                    }
                                });
                    }
                });

        return root;
    }

    /**
     * Only newInstance calls this. Recreation goes through the public no-argument constructor and
     * relies on the arguments.
     */
    private ContactActionSheet(
            String primaryNumber,
            List<String> numbers,
            ActionType actionType) {
        this.primaryNumber = primaryNumber;
        this.numbers = numbers;
        this.actionType = actionType;
    }
}
