/*
 * Shows a contact's alternative names in a RecyclerView inside an inflated names widget, together
 * with counters, unlock prompts and an antispy switch. bindData is the entry point: it decides
 * whether names are hidden and whether antispy applies, counts and sorts the names, masks or pages
 * them, puts the single-source names first and installs a NamesAdapter. allNames, lastShownIndex
 * and adapter are shared with loadNextPage, which feeds the adapter in pages, and with clearNames,
 * which resets them. bindData only appends to allNames, so clearNames belongs before a rebind.
 * Several paths cast the context to Activity, and toggleAntispy casts it to MainActivity.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.button.MaterialButton;
import com.torvevex.android.App;
import com.torvevex.android.R;
import androidx.core.text.HtmlCompat;

import api.ApiClient;
import app.calls.Person2;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.db.NameStore;
import app.dialogs.MessageDialog;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.EmptyAction;
import com.torvevex.android.presenter.models.NameItem;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.adapters.NamesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import rx.Subscription;

public class NamesView extends RelativeLayout {

    /**
     * ButterKnife.bind in initView fills these fields, and none can be used before it runs.
     * NamesView_ViewBinding.unbind sets them back to null.
     */
    @BindView(R.id.actionAddName)
    MaterialButton actionAddName;
    @BindView(R.id.actionChangeName)
    TextView actionChangeName;
    @BindView(R.id.actionOpenAntispy)
    TextView actionOpenAntispy;
    @BindView(R.id.actionOpenMoreNames)
    TextView actionOpenMoreNames;
    @BindView(R.id.actionOpenNames)
    View actionOpenNames;
    @BindView(R.id.actionShowInfo)
    ImageView actionShowInfo;
    @BindView(R.id.antispyNamesLayout)
    LinearLayout antispyNamesLayout;
    @BindView(R.id.antispyNamesText)
    TextView antispyNamesText;
    @BindView(R.id.antispyOptionSwitch)
    SwitchCompat antispyOptionSwitch;
    @BindView(R.id.antispyStateText)
    TextView antispyStateText;
    @BindView(R.id.buyAntispyDescText)
    public TextView buyAntispyDescText;
    @BindView(R.id.buyAntispyLayout)
    public View buyAntispyNote;
    @BindView(R.id.checkLayout)
    public View checkLayout;
    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.listNames)
    public RecyclerView listNames;
    @BindView(R.id.myAntispyLayout)
    public View myAntispyNote;
    @BindView(R.id.namesSection)
    public View namesSection;
    @BindView(R.id.openMoreNamesLayout)
    View openMoreNamesLayout;
    @BindView(R.id.openNamesLayout)
    View openNamesLayout;
    @BindView(R.id.openNamesText)
    TextView openNamesText;
    @BindView(R.id.possibleNamesText)
    TextView possibleNamesText;
    @BindView(R.id.title)
    public View title;
    /**
     * May stay null; every use checks it, so taps that go only to the listener then do nothing.
     */
    private NamesViewListener namesViewListener;
    /**
     * bindData sets namesHidden and antispyActive on each call, and adapterListener,
     * updateAntispyNames and the adapter flags read them. Before the first bind both are false.
     */
    private boolean namesHidden = false;
    private boolean antispyActive = false;
    /**
     * Kept so onDetachedFromWindow can unsubscribe the enableAntispy request.
     */
    private Subscription antispySubscription;
    private NamesAdapter.ShowInfoListener showInfoListener;

    public interface NamesViewListener {
        void onInfoRequested();
        void onAntispyRequested();
        void onAddNameRequested();
    }

    /**
     * Index in allNames of the last item handed to the adapter. The value -1 means none has been
     * handed over yet, so the first page starts at 0.
     */
    protected int lastShownIndex = -1;
    /**
     * Every item bindData built, in display order. Hidden mode pages the adapter in from this
     * list.
     */
    ArrayList<NameItem> allNames = new ArrayList<>();

    /**
     * Inflation and binding run here, so the child views exist as soon as the constructor returns.
     */
    public NamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // Replaces each name with a randomly truncated fragment of it
    private ArrayList<NameItem> maskNames(ArrayList<NameItem> data) {
        ArrayList<NameItem> array = new ArrayList<>();

        Random r = new Random();

        for (NameItem item : data) {
            // type 1 keeps one fragment and type 2 keeps two. Both lengths fall in 5..10
            // inclusive.
            int type = r.nextInt(2) + 1;
            int first = r.nextInt(6) + 5;
            int second = r.nextInt(6) + 5;

            // The mask keeps the rating, first name and source but drops the last name and zeroes
            // the count. The text that is shown goes through setMaskedName.
            NameItem mask = new NameItem(
                    item.getRating(),
                    item.getFirstName(),
                    "",
                    0,
                    item.getSource()
            );

            // Worked example: "Anna Karenina" (13 chars) with first=5 gives "Anna ". With type 2
            // and second=6 it appends " " plus substring(5, 11) = "Kareni", giving "Anna  Kareni".
            // A full name shorter than first, or than first+second for type 2, makes substring
            // throw StringIndexOutOfBoundsException out of this method.
            String name = (item.getFirstName() + " " + item.getLastName()).substring(0, first);

            if (type == 2)
                name = name + " " + (item.getFirstName() + " " + item.getLastName()).substring(first, first + second);

            mask.setMaskedName(name);
            array.add(mask);
        }

        return array;
    }

    private void initView(Context context) {
        // Inflate with attachToRoot true before binding, since ButterKnife looks the ids up among
        // this layout's own children.
        LayoutInflater.from(context).inflate(R.layout.widget_names, this, true);
        ButterKnife.bind(this);

        listNames.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list moves with its scrolling parent rather than
        // scrolling on its own.
        listNames.setNestedScrollingEnabled(false);
        listNames.setFocusable(false);
        // A click listener, not the check listener, drives toggleAntispy. Only user taps save
        // state or call the API; programmatic setChecked calls do not.
        antispyOptionSwitch.setOnClickListener(this::onAntispySwitchClicked);
    }

    private void onInfoClicked(View view) {
        AnalyticsTracker.ProfileEvents.detailsBuyButtonTap();
        // Casts the context to Activity, so the view must be hosted by one.
        ActivityNavigator.openPurchaseScreen((Activity) getContext());
    }

    private void onAntispySwitchClicked(View view) {
        toggleAntispy();
    }

    /**
     * Tints the own-antispy note green while the switch is on and blue while it is off.
     * updateAntispySwitch attaches this listener.
     */
    private void onAntispyCheckChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            myAntispyNote.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.expire_numcy_green)));

        } else {

            myAntispyNote.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.kashmir_blue)));

        }
    }

    /**
     * The person holds one list of names, used for the real and the hidden mode alike. Each record
     * keeps its rating (its likes), first and last name, count and source.
     */
    public static ArrayList<NameItem> buildNameItems(Person2 contact, boolean real) {
        ArrayList<NameItem> names = new ArrayList<>();

        ArrayList<NameStore.NameRecord> records = new ArrayList<>();
        records.addAll(contact.getNames());

        for (NameStore.NameRecord nr : records) {
            // Likes are narrowed to int to serve as the rating that bindData later sorts on.
            names.add(new NameItem((int) nr.getLikes(), nr.getFirstName(), nr.getSecondName(), nr.getCount(), nr.getSourceType()));
        }

        return names;
    }

    /**
     * Stays null until bindData finds at least one name. While it is null, loadNextPage returns at
     * once and setOnShowInfoListener only stores its listener.
     */
    private NamesAdapter adapter = null;
    /**
     * Routes adapter taps. A blurred row goes to the purchase route when antispy is active and to
     * the unavailable dialog otherwise. The loading row asks for the next page.
     */
    private NamesAdapter.NamesActionListener adapterListener = new NamesAdapter.NamesActionListener() {
        @Override
        public void onBlurClick() {
            if (antispyActive) {
                openAntispySettings();
            } else {
                showAntispyUnavailable();
            }
        }

        @Override
        public void onLoadingClick() {
            loadNextPage();
        }

        @Override
        public void onEditClick() {
            if (namesViewListener != null)
                namesViewListener.onAddNameRequested();
        }

        @Override
        public void onLocalClick() {
            if (namesViewListener != null)
                namesViewListener.onInfoRequested();
        }
    };

    private void toggleAntispy() {
        // When this click runs, the switch has already flipped, so isChecked is the new state.
        // With the purchase, that state is saved and enableAntispy is called.
        if (ProStatus.isAntispyActive()) {
            App.getInstance().putBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, antispyOptionSwitch.isChecked());
            antispySubscription = ApiClient.getInstance().enableAntispy().subscribe(EmptyAction.create());
        } else {
            // Without the purchase, turning the switch on is undone at once and the purchase
            // screen opens. Turning it off does nothing further.
            if (antispyOptionSwitch.isChecked()) {
                antispyOptionSwitch.setChecked(false);
                ActivityNavigator.openPurchaseScreen((MainActivity) getContext());
            }
        }
    }

    private void showAntispyUnavailable() {
        AnalyticsTracker.ProfileEvents.spyListUnavailable();
        // Only the dialog's positive button acts. It notifies the listener, when set, and then
        // opens the purchase screen.
        MessageDialog.createWithAction((Activity) getContext(),
                getContext().getString(R.string.spy),
                getContext().getString(R.string.spy_list_unavailable),
                getContext().getString(R.string.ok),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (namesViewListener != null) {
                            namesViewListener.onAntispyRequested();
                        }
                        ActivityNavigator.openPurchaseScreen((Activity) getContext());
                    }
                }).show();
    }

    /**
     * Takes the same steps as the dialog's OK path in showAntispyUnavailable, but shows no dialog.
     */
    private void openAntispySettings() {
        if (namesViewListener != null) {
            namesViewListener.onAntispyRequested();
        }
        ActivityNavigator.openPurchaseScreen((Activity) getContext());
    }

    public int bindData(final Person2 contact) {
        boolean isRegistered = App.getAppComponent().isRegistrationComplete();
        boolean selfCard = contact.isMyPerson();

        // For the own card, antispy needs both the purchase and the saved switch state. For
        // another contact it comes from the contact's antispy flag, and only the value 1 counts.
        if (selfCard) {
            antispyActive = ProStatus.isAntispyActive() && App.getInstance().isAntispyState();
        } else {
            antispyActive = contact.getAntispy() == 1;
        }

        // The own card always hides names. For other contacts, a registered user sees them hidden
        // unless antispy is active for that contact. Hidden mode pages the names in; otherwise the
        // real names are masked.
        namesHidden = selfCard || (isRegistered && !antispyActive);

        ArrayList<NameItem> array = buildNameItems(contact, !namesHidden);

        // allCount starts as the record count, and each non-empty single-source name adds one to
        // both counters, so allCount - hiddenCount is the record count. Example: 5 records plus a
        // profile name and a call name give allCount 7, hiddenCount 2, and 5 in the open-more
        // text.
        int hiddenCount = 0;
        int allCount = 0;
        allCount = array.size();

        if (contact.getProfileName() != null && !contact.getProfileName().isEmpty()) {
            allCount++;
            hiddenCount++;
        }
        if (contact.getCallName() != null && !contact.getCallName().isEmpty()) {
            allCount++;
            hiddenCount++;
        }
        if (contact.getGetcontactName() != null && !contact.getGetcontactName().isEmpty()) {
            allCount++;
            hiddenCount++;
        }
        if (contact.getTruecallerName() != null && !contact.getTruecallerName().isEmpty()) {
            allCount++;
            hiddenCount++;
        }

        // In hidden or antispy mode the unlock prompts are removed and the list sits under the
        // antispy note. Otherwise the prompts show the counts and the list sits under them.
        if (namesHidden || antispyActive) {
            openNamesLayout.setVisibility(GONE);
            openMoreNamesLayout.setVisibility(GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.myAntispyLayout);
            listNames.setLayoutParams(params);
        } else {

            openNamesLayout.setVisibility(VISIBLE);
            openMoreNamesLayout.setVisibility(VISIBLE);

            openNamesText.setText(HtmlCompat.fromHtml(
                    getContext().getString(R.string.access_names, hiddenCount, allCount),
                    HtmlCompat.FROM_HTML_MODE_COMPACT));

            actionOpenMoreNames.setText(getResources().getString(R.string.open_more_names, allCount - hiddenCount));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.openNamesLayout);
            listNames.setLayoutParams(params);
        }

        // Overrides the branch above: the own card, or a contact with no records, never shows the
        // unlock prompts.
        if (selfCard || (allCount - hiddenCount) < 1) {
            openNamesLayout.setVisibility(GONE);
            openMoreNamesLayout.setVisibility(GONE);
        }

        possibleNamesText.setText(getContext().getString(R.string.possible_names, allCount));

        if(allCount > 0) {

            // Sorts by rating, highest first, by comparing the second item with the first. This
            // runs before the single-source names are added, so those names take no part in the
            // sort.
            Collections.sort(array, new Comparator<NameItem>() {
                @Override
                public int compare(NameItem nameItem, NameItem other) {
                    return Integer.valueOf(other.getRating()).compareTo(nameItem.getRating());
                }
            });

            // When masking throws, the caught Throwable leaves the sorted, unmasked list in place.
            if (!namesHidden) {
                try {
                    array = maskNames(array);
                } catch (Throwable e) {
                }
            }

            // Each single-source name is inserted at index 0. The four therefore sit ahead of the
            // sorted records in the reverse of the order they are tested here, and the last one
            // tested comes first.
            if (contact.getProfileName() != null && !contact.getProfileName().isEmpty()) {
                array.add(0, new NameItem(Integer.MAX_VALUE, contact.getProfileName(), "",0, 8));
            }
            if (contact.getCallName() != null && !contact.getCallName().isEmpty()) {
                array.add(0, new NameItem(Integer.MAX_VALUE, contact.getCallName(), "", 0,7));
            }
            if (contact.getGetcontactName() != null && !contact.getGetcontactName().isEmpty()) {
                array.add(0, new NameItem(Integer.MAX_VALUE, contact.getGetcontactName(), "",0, 6));
            }
            if (contact.getTruecallerName() != null && !contact.getTruecallerName().isEmpty()) {
                array.add(0, new NameItem(Integer.MAX_VALUE, contact.getTruecallerName(), "",0, 5));
            }

            // In both modes allNames receives the full list. It is appended to, never replaced.
            allNames.addAll(array);

            // Hidden mode starts the adapter empty and lets loadNextPage hand it the first
            // PAGE_SIZE items. Otherwise the adapter gets the list at once, cut to indices 0 to 8
            // when it has more than 10 items.
            if (namesHidden) {
                adapter = new NamesAdapter((Activity) getContext(), new ArrayList<>(), contact.getNumber(), !namesHidden, !antispyActive, selfCard);
                loadNextPage();
            } else {
                if (array.size() > 10) {
                    adapter = new NamesAdapter((Activity) getContext(), array.subList(0, 9), contact.getNumber(), !namesHidden, !antispyActive, selfCard);
                } else {
                    adapter = new NamesAdapter((Activity) getContext(), array, contact.getNumber(), !namesHidden, !antispyActive, selfCard);
                }
            }
            adapter.setActionListener(adapterListener);
            listNames.setAdapter(adapter);

            antispyNamesLayout.setVisibility(GONE);
            checkLayout.setVisibility(GONE);

            // Only the own card gets an antispy note. With the purchase, the note opens an
            // explanation dialog. Without it, the buy note is shown, the list is laid out below it
            // at full height, and a tap opens the purchase screen.
            if (selfCard) {

                updateAntispySwitch();

                if (ProStatus.isAntispyActive()) {
                    myAntispyNote.setVisibility(VISIBLE);
                    buyAntispyNote.setVisibility(GONE);

                    myAntispyNote.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(getContext())
                                    .title(R.string.antispy)
                                    .content(getContext().getString(R.string.my_antispy_body))
                                    .positiveText(R.string.ok).build().show();
                        }
                    });
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.BELOW, R.id.buyAntispyLayout);
                    listNames.setLayoutParams(params);
                    myAntispyNote.setVisibility(GONE);
                    buyAntispyNote.setVisibility(VISIBLE);
                    buyAntispyNote.setOnClickListener(this::onInfoClicked);
                }
            } else {
                myAntispyNote.setVisibility(GONE);
                buyAntispyNote.setVisibility(GONE);
            }

            // Runs after the two layouts above have been hidden and decides whether the antispy
            // names block comes back.
            updateAntispyNames();

        } else {
            // With no names at all, the section is swapped for the empty view, and
            // showNamesSection reverses this. No adapter is created, so loadNextPage returns at
            // once.
            namesSection.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }

        // The total includes the single-source names, whether or not they are shown.
        return allCount;
    }

    public void updateAntispySwitch() {
        // Checked because unbind sets the bound fields to null.
        if (antispyOptionSwitch != null) {
            antispyOptionSwitch.setChecked(ProStatus.isAntispyActive() && App.getInstance().isAntispyState());

            if (ProStatus.isAntispyActive() && App.getInstance().isAntispyState()) {
                myAntispyNote.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.expire_numcy_green)));
            }

            // The listener is attached after setChecked, so on the first call that setChecked does
            // not reach onAntispyCheckChanged. The green tint is applied directly instead.
            antispyOptionSwitch.setOnCheckedChangeListener(this::onAntispyCheckChanged);
        }
    }

    /**
     * The number of items each loadNextPage call adds, and the size of the capped first list in
     * the non-hidden branch of bindData.
     */
    public static int PAGE_SIZE = 9;

    public void loadNextPage() {
        if (adapter == null)
            return;

        ArrayList<NameItem> items = new ArrayList<>();

        // Worked example with 20 names. From -1 the page is 0..min(8, 19) = 0..8. From 8 it is
        // 9..17. From 17 it is 18..min(26, 19) = 18..19. From 19 the start, 20, is past the end,
        // so finishLoading is called.
        int startIndex = lastShownIndex + 1;

        if (allNames.size() > 0 && startIndex < allNames.size()) {
            try {
                // endIndex is inclusive, hence the +1 in subList. If anything here throws,
                // lastShownIndex stays unchanged, so the next call tries the same page again.
                int endIndex = Math.min((lastShownIndex + PAGE_SIZE), allNames.size() - 1);

                items.addAll(allNames.subList(startIndex, endIndex + 1));
                adapter.addItems(items);

                lastShownIndex = endIndex;

            } catch (Throwable e) {
            }
        } else {
            // No names remain, so the adapter is told that loading is finished.
            if (adapter != null) adapter.finishLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the enableAntispy request if it is still pending when the view leaves the window.
        if (antispySubscription != null)
            antispySubscription.unsubscribe();
    }

    @OnClick({R.id.actionChangeName, R.id.actionOpenNames, R.id.actionShowInfo, R.id.actionAddName, R.id.actionOpenAntispy, R.id.actionOpenMoreNames})
    public void onViewClicked(View view) {
        // Both name actions go to the host listener, the info icon goes to showInfoListener, and
        // both unlock prompts go to the unavailable dialog.
        switch (view.getId()) {
            case R.id.actionAddName:
            case R.id.actionChangeName:
                if (namesViewListener != null)
                    namesViewListener.onAddNameRequested();
                break;
            case R.id.actionOpenAntispy:
                openAntispySettings();
                break;
            case R.id.actionShowInfo:
                if (showInfoListener != null)
                    showInfoListener.onInfoClick();
                break;
            case R.id.actionOpenMoreNames:
            case R.id.actionOpenNames:
                showAntispyUnavailable();
                break;
        }
    }

    public void updateAntispyNames() {
        antispyNamesLayout.setVisibility(GONE);
        checkLayout.setVisibility(GONE);

        // Following bindData's rule, this holds only on another contact's card whose antispy flag
        // is set.
        if (!namesHidden && antispyActive) antispyNamesLayout.setVisibility(VISIBLE);
    }

    public void setNamesViewClickListener(NamesViewListener namesViewListener) {
        this.namesViewListener = namesViewListener;
    }

    /**
     * The listener reaches an existing adapter only, and bindData does not pass it on. It must
     * therefore be set after bindData for the adapter to get it.
     */
    public void setOnShowInfoListener(NamesAdapter.ShowInfoListener showInfoListener) {
        this.showInfoListener = showInfoListener;

        if (adapter != null) {
            adapter.setInfoListener(showInfoListener);
        }
    }

    /**
     * Resets the paging state and empties the adapter. Visibility and the counters are left as
     * they were.
     */
    public void clearNames() {
        if (allNames != null)
            allNames.clear();

        lastShownIndex = -1;

        if (adapter != null)
            adapter.clearItems();
    }

    /**
     * Undoes the empty state that bindData sets when a contact has no names.
     */
    public void showNamesSection() {
        namesSection.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }
}
