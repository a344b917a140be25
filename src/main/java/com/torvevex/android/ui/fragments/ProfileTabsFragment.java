/*
 * Builds a profile header with a person view and a row of Info, Details and Calls tabs, and
 * forwards tab taps to a listener. Person data may arrive before the view exists: the show methods
 * then only store the person, and onViewCreated creates the tabs and replays the stored person
 * through loadPerson. showPerson chooses between a full rebind and an in-place field update, and
 * the full path also shows the tabs, may ask the listener to open screen 2, and records analytics.
 * Tab visibility depends on whether the person has a number, is the user's own profile, and on a
 * source key that can come from remote configuration.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.managers.profile.ProfileTabs;
import com.torvevex.android.ui.views.PersonViewProfile;

import app.calls.Person2;
import app.core.AdManager;
import app.core.ContactFilter;
import app.core.RemoteConfig;
import app.items.PendingCallState;
import app.ui.binding.FragmentProfileDetailsBinding;
import app.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tabs.ProfileTab;

public class ProfileTabsFragment extends Fragment {

    public static String TAG = ProfileTabsFragment.class.getSimpleName();
    private final String infoTabName = "Info";
    private final String detailsTabName = "Details";
    private final String callsTabName = "Calls";
    private Person2 person;
    private ProfileTab detailsTab;
    private ProfileTab callsTab;
    /**
     * Set in onViewCreated; until then showPerson, showPrivatePerson and showContact only store
     * the person for loadPerson to replay.
     */
    private boolean viewCreated = false;
    /**
     * One-shot flag: the next showDetailsTab selects the Details tab and clears it.
     */
    private boolean detailsCountPending = false;
    private FragmentProfileDetailsBinding binding;
    private ProfileTab infoTab;
    /**
     * Order of this list is the order tabs are added; a null or empty list is replaced in
     * setupTabs by all three types.
     */
    private List<ProfileTabs.ProfileTab> tabTypes;
    private PersonViewProfile.ProfileListener viewListener;
    private ProfileTabListener tabListener;

    public ProfileTabsFragment() {
    }

    /**
     * Tab types not in the list leave their tab field null, while showTabs and showCallsOnly use
     * all three fields.
     */
    public ProfileTabsFragment(List<ProfileTabs.ProfileTab> tabTypes) {
        this.tabTypes = tabTypes;
    }

    /**
     * The Handler is bound to the calling thread's looper, so the runnable runs on that thread 210
     * ms later.
     */
    private void runDelayed(Runnable runnable) {
        new Handler().postDelayed(runnable, 210L);
    }

    /**
     * Only records analytics: always an open event, plus an opened-with-reviews event when the
     * count is positive. showPerson passes the person's comments count here, not the app-wide
     * reviews count.
     */
    private void updateActionButtons(boolean mypNumber, int reviesCount) {
        if (mypNumber) {
            AnalyticsTracker.MyProfileEvents.openProfile();
        } else {
            AnalyticsTracker.ProfileEvents.open();
        }

        if (reviesCount > 0) {
            if (mypNumber) {
                AnalyticsTracker.MyProfileEvents.openWithReviews();
            } else {
                AnalyticsTracker.ProfileEvents.openWithReviews();
            }
        }
    }

    /**
     * Opens screen 2 only for a number that is neither the user's own nor in contacts, when
     * reviews exist, and then when interstitials are blocked or the ad counter remainder is
     * anything but 1.
     */
    private void maybeRequestRating(boolean mypNumber, boolean isInContacts, int reviesCount) {
        if (!isInContacts && reviesCount > 0 && !mypNumber) {
            int adCounterRemainder = AdManager.getAdCounterRemainder();
            if (!AdManager.canShowInterstitial() || adCounterRemainder != 1) {
                tabListener.openScreen(2);
            }
        }
    }

    /**
     * Each tab is added unchecked; Info hides its count, while Details and Calls get their own
     * count colours, Calls also a selectable count colour drawable.
     */
    private void setupTab(ProfileTabs.ProfileTab type, int selectedBgColor, int unselectedBgColor) {
        if (type == ProfileTabs.ProfileTab.Info) {
            this.infoTab = createTabView(infoTabName, R.string.tab_info, 0,
                    selectedBgColor, unselectedBgColor);
            this.infoTab.hideCount();
            this.infoTab.setChecked(false);
            binding.tabsContainer.addTab(this.infoTab);

        } else if (type == ProfileTabs.ProfileTab.Details) {
            this.detailsTab = createTabView(detailsTabName, R.string.tab_names, R.color.update_app_blue,
                    selectedBgColor, unselectedBgColor);
            this.detailsTab.setCountTextColor(R.color.white);
            this.detailsTab.setChecked(false);
            binding.tabsContainer.addTab(this.detailsTab);

        } else {
            this.callsTab = createTabView(callsTabName, R.string.call_notification_name, R.color.dn_gray_athens_8,
                    selectedBgColor, unselectedBgColor);
            this.callsTab.setCountTextColor(R.color.dn_black_shark_4);
            this.callsTab.setSelectableCountColor(R.drawable.color_profile_tab_calls_count);
            this.callsTab.setChecked(false);
            binding.tabsContainer.addTab(callsTab);
        }
    }

    /**
     * A countBgColor of 0 means no count background is set, which is what the Info tab passes.
     */
    private ProfileTab createTabView(String tabTag, int textResId, int countBgColor,
                                     int selectedBgColor, int unselectedBgColor) {
        ProfileTab tab = new ProfileTab(getContext());
        tab.setText(textResId);
        tab.setTabTag(tabTag);
        tab.setSelectedBgColor(selectedBgColor);
        tab.setUnselectedBgColor(unselectedBgColor);
        if (countBgColor != 0) {
            tab.setCountBgColor(countBgColor);
        }
        return tab;
    }

    /**
     * Counts the person's names plus one for a non-empty local name, so 3 names and a local name
     * give 4; no person gives 0.
     */
    private int getInfoCount() {
        if (person == null) return 0;

        int count = person.getNames().size();
        if (!TextUtils.isEmpty(person.getLocalName())) count++;
        return count;
    }

    /**
     * Examples: 12345 gives "12k" by integer division, 1500 gives "1.5k", 999 gives "999"; 9999
     * gives "10.0k" because one decimal place rounds 9.999 up.
     */
    private String formatCount(int count) {
        if (count >= 10000) {
            return String.valueOf(count / 1000) + "k";
        } else if (count >= 1000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0);
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Returns null when there is no person or no profile view value; otherwise the value itself,
     * or the remote profile state when it matches FROM_CONFIG ignoring case.
     */
    private String getSourceKey() {
        if (person == null) return null;

        String src = person.getProfileView();
        if (src == null) return null;

        // The actual state is taken from the remote configuration
        if (src.equalsIgnoreCase("FROM_CONFIG")) {
            return RemoteConfig.getInstance().getProfileFullState();
        }
        return src;
    }

    /**
     * Compared case-insensitively against the enum's toString; any tag that matches neither Info
     * nor Details is treated as Calls.
     */
    private ProfileTabs.ProfileTab parseTab(String tabTag) {
        ProfileTabs.ProfileTab tab = ProfileTabs.ProfileTab.Info;
        if (tabTag.equalsIgnoreCase(tab.toString())) {
            return tab;
        }
        tab = ProfileTabs.ProfileTab.Details;
        if (tabTag.equalsIgnoreCase(tab.toString())) {
            return tab;
        }
        return ProfileTabs.ProfileTab.Calls;
    }

    /**
     * Changes only fields whose incoming value is non-empty and differs, rebinding the view part
     * for each; returns false when nothing changed so the caller falls back to fillFromAccount.
     */
    private boolean updatePersonFields(Person2 person2) {
        boolean updated = false;

        if (!TextUtils.isEmpty(person2.getDisplayName())
                && !Objects.equals(person2.getDisplayName(), person.getDisplayName())) {
            person.setLocalAvatar(person2.getDisplayName());
            updated = true;
            binding.personView.setAvatar(person);
        }
        if (!TextUtils.isEmpty(person2.getDisplayText())
                && !Objects.equals(person2.getDisplayText(), person.getDisplayText())) {
            person.setDisplayText(person2.getDisplayText());
            updated = true;
            binding.personView.bind(person);
        }

        return updated;
    }

    /**
     * The listener call is deferred by runDelayed, so it runs 210 ms after the tap; navigate
     * methods skip it if the listener was cleared meanwhile.
     */
    private void onTabSelected(String tag) {
        ProfileTabs.ProfileTab tab = parseTab(tag);

        if (tab == ProfileTabs.ProfileTab.Info) {
            runDelayed(this::navigateInfo);

        } else if (tab == ProfileTabs.ProfileTab.Details) {
            runDelayed(this::navigateDetails);

        } else {
            runDelayed(this::navigateCalls);
        }
    }

    private void navigateInfo() {
        if (tabListener != null) tabListener.onInfoRequested();
    }

    private void navigateDetails() {
        if (tabListener != null) tabListener.onDetailsRequested();
    }

    private void navigateCalls() {
        if (tabListener != null) tabListener.onCallsRequested();
    }

    /**
     * Guarded because binding is nulled in onDestroy.
     */
    public void stopTabAnimation() {
        if (null != binding) {
            binding.tabsContainer.clearAnimation();
        }
    }

    public void selectCallsTab() {
        binding.tabsContainer.selectTab(callsTab);
    }

    public void setTabListener(ProfileTabsFragment.ProfileTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setDetailsCountPending(boolean detailsCountPending) {
        this.detailsCountPending = detailsCountPending;
    }

    public void setViewListener(PersonViewProfile.ProfileListener listener) {
        this.viewListener = listener;
    }

    /**
     * Must run after onCreateView has set binding, since loadPerson builds the tabs through it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewCreated = true;
        loadPerson();
    }

    public void setNumber(Person2 person) {
        binding.personView.setTitle(person.getDisplayName());
    }

    /**
     * Before the view exists the person is only stored; loadPerson later calls this again with
     * needUpdate true, which forces the full path.
     */
    public void showPerson(Person2 person, boolean needUpdate) {
        if (!viewCreated) {
            this.person = person;
            return;
        }

        int visibility = binding.personView.getVisibility();
        if (visibility != View.VISIBLE) {
            binding.personView.setVisibility(View.VISIBLE);
        }

        // The same person is only refreshed in place unless a full update is requested
        if (needUpdate
                || this.person == null
                || !(!TextUtils.isEmpty(this.person.getNumber())
                && this.person.getNumber().equalsIgnoreCase(person.getNumber())
                || this.person.getProfileId() == person.getProfileId())) {

            this.person = person;

            // With a number, contact membership is checked on the first entry of the numbers list;
            // without one, a non-empty local name counts as a contact.
            boolean isInContacts;
            if (!TextUtils.isEmpty(this.person.getNumber())) {
                isInContacts = ContactFilter.isInContacts(
                        getFirstTag(this.person));
            } else {
                isInContacts = !TextUtils.isEmpty(this.person.getLocalName());
            }

            int reviewsCount = App.getInstance().getReviewsCount();

            binding.personView.bind(this.person);
            binding.personView.setViewListener(viewListener);
            showTabs();
            // Both checks can call openScreen(2): with interstitials allowed and a remainder of 3
            // both fire, with a remainder of 0 only the first fires.
            maybeRequestRating(this.person.isMyPerson(), isInContacts, reviewsCount);
            maybeShowReview(this.person.isMyPerson(), isInContacts, reviewsCount);
            updateActionButtons(this.person.isMyPerson(), this.person.getCommentsCount());

        } else {
            if (!updatePersonFields(person)) {
                fillFromAccount();
            }
        }
    }

    /**
     * The person is stored even before view creation, so loadPerson can replay it.
     */
    public void showPrivatePerson(Person2 person) {
        this.person = person;
        if (!viewCreated) return;

        binding.personView.setVisibility(View.VISIBLE);
        binding.personView.showAnonymous();

        showCallsOnly();
    }

    public void setName(Person2 person, String name) {
        binding.personView.setTitle(name);
    }

    public void setCallsCount(int count) {
        callsTab.setCount(count);
    }

    public void setSubtitle(String subtitle) {
        binding.personView.setSubtitle(subtitle);
    }

    public void setDetailsSubtitle(String subtitle, int count) {
        binding.personView.setSubtitle(subtitle);
        detailsTab.setCount(formatCount(count));
    }

    public View getHeaderView() {
        return binding.personView.binding.topView;
    }

    /**
     * Returns an empty string when the numbers list is empty, never null.
     */
    public String getFirstTag(Person2 Person2) {
        String tag = "";
        if (Person2.getNumbers().size() > 0) {
            tag = Person2.getNumbers().get(0);
        }
        return tag;
    }

    public View getDetailsTabView() {
        return detailsTab;
    }

    /**
     * Each pending value is taken once: a non-empty value is shown, an empty string clears the
     * title or description, and null leaves it unchanged; the phone is only shown when non-empty.
     * clearValues runs afterwards in every case.
     */
    public void fillFromAccount() {
        String name = PendingCallState.getInstance().takeName();
        String spamDesc = PendingCallState.getInstance().takeAddress();
        String phone = PendingCallState.getInstance().takePhone();

        if (!TextUtils.isEmpty(name)) {
            binding.personView.setTitle(name);

        } else if (name != null && name.isEmpty()) {
            binding.personView.setTitle("");
        }

        if (!TextUtils.isEmpty(spamDesc)) {
            binding.personView.setDescription(spamDesc);

        } else if (spamDesc != null && spamDesc.isEmpty()) {
            binding.personView.setDescription("");
        }

        if (!TextUtils.isEmpty(phone)) {
            binding.personView.setSubtitle(phone);
        }

        PendingCallState.getInstance().clearValues();
    }

    public void showContact(Person2 person) {
        this.person = person;

        if (!viewCreated) return;

        binding.personView.setVisibility(View.VISIBLE);
        binding.personView.bind(this.person);

        showTabs();
    }

    /**
     * Calls tab is shown with its count only for a person with a number who is not the user; the
     * Details tab is hidden for the BASIC and WEB source keys and shown for any other key,
     * including an empty one.
     */
    private void showTabs() {
        if (binding.tabsContainer.getVisibility() != View.VISIBLE) {
            binding.tabsContainer.setVisibility(View.VISIBLE);
        }
        // Clears any running animation on the tab row before visibility changes.
        binding.tabsContainer.clearAnimation();
        infoTab.setVisibility(View.VISIBLE);
        String sourceKey = getSourceKey();

        if (!TextUtils.isEmpty(this.person.getNumber())) {
            if (this.person.isMyPerson()) {
                callsTab.setVisibility(View.GONE);
            } else {
                callsTab.setVisibility(View.VISIBLE);
                callsTab.setCount(this.person.getCallsCount());
            }
        } else {
            callsTab.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(sourceKey)) {
            showDetailsTab();

        } else if (sourceKey.equalsIgnoreCase("BASIC")
                || sourceKey.equalsIgnoreCase("WEB")) {
            detailsTab.setVisibility(View.GONE);

        } else {
            showDetailsTab();
        }
    }

    /**
     * The count shown is the formatted name count from getInfoCount.
     */
    private void showDetailsTab() {
        detailsTab.setVisibility(View.VISIBLE);
        detailsTab.setCount(formatCount(getInfoCount()));

        if (detailsCountPending) {
            detailsCountPending = false;
            binding.tabsContainer.selectTab(detailsTab);
        }
    }

    /**
     * Used for private numbers: hides Info and Details, recolours the calls count background and
     * selects the Calls tab.
     */
    private void showCallsOnly() {
        if (binding.tabsContainer.getVisibility() != View.VISIBLE) {
            binding.tabsContainer.setVisibility(View.VISIBLE);
        }
        callsTab.setVisibility(View.VISIBLE);
        callsTab.setCountBgColor(R.color.update_app_blue);
        callsTab.setCount(person.getCallsCount());
        detailsTab.setVisibility(View.GONE);
        infoTab.setVisibility(View.GONE);
        binding.tabsContainer.selectTab(callsTab);
    }

    /**
     * Tabs are created first because every show path reads the tab fields. A contact or hidden
     * person goes to the private view when the number is "Privatenumber" ignoring case, else to
     * the contact view if it is in contacts; a hidden person matching neither shows nothing.
     */
    private void loadPerson() {
        setupTabs();
        if (person != null) {
            if (ContactFilter.isInContacts(person.getNumber()) || person.isHidden()) {
                if (person.getNumber().equalsIgnoreCase("Privatenumber")) {
                    showPrivatePerson(person);

                } else if (ContactFilter.isInContacts(person.getNumber())) {
                    showContact(person);
                }

            } else {
                showPerson(person, true);
            }
        }
    }

    /**
     * Same gate as maybeRequestRating except that the ad counter remainder must be greater than 1
     * instead of different from 1.
     */
    private void maybeShowReview(boolean mypNumber, boolean isInContacts, int reviesCount) {
        if (!isInContacts && reviesCount > 0 && !mypNumber) {
            int adCounterRemainder = AdManager.getAdCounterRemainder();
            if (!AdManager.canShowInterstitial() || adCounterRemainder > 1) {
                tabListener.openScreen(2);
            }
        }
    }

    /**
     * Colours are resolved once and shared by all tabs; the listener is attached after the tabs
     * exist.
     */
    public void setupTabs() {
        int selectedBgColor = ContextCompat.getColor(getContext(),
                R.color.dn_white);
        int unselectedBgColor = ContextCompat.getColor(getContext(),
                android.R.color.transparent);
        if (tabTypes == null || tabTypes.isEmpty()) {
            tabTypes = new ArrayList<>(Arrays.asList(ProfileTabs.ProfileTab.Info,
                    ProfileTabs.ProfileTab.Details,
                    ProfileTabs.ProfileTab.Calls));
        }
        for (ProfileTabs.ProfileTab type : tabTypes) {
            setupTab(type, selectedBgColor, unselectedBgColor);
        }
        this.binding.tabsContainer.setListener(this::onTabSelected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = FragmentProfileDetailsBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    /**
     * binding and tabListener are dropped here, so stopTabAnimation and the navigate methods check
     * for null; the other binding users do not.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
        this.tabListener = null;
    }

    /**
     * openScreen receives 2 from both review checks in this fragment; the other methods answer
     * delayed tab taps.
     */
    public interface ProfileTabListener {
        void openScreen(int screenId);

        void onDetailsRequested();

        void onCallsRequested();

        void onInfoRequested();
    }
}
