/*
 * A settings view that lists launcher icons, lets the user apply an owned icon, buy one through a
 * preview sheet, reset to the remote default, and pin call and SMS launcher shortcuts. Requests go
 * out to the IconManager singleton (applyIcon, postState, applyIconPurchase), and results come
 * back through the LiveData observers registered in setLifeCycleOwner, which update the list and
 * views. The resetting flag is shared by all of these paths: it is set before each apply, keeps
 * the progress view shown, and is cleared by applySelection or by an error result. Changing the
 * icon enables the component named by the new alias and then disables the previous one.
 * setLifeCycleOwner must be called after construction for any result to reach the views, and after
 * cleanup the binding is null, so no view-touching method may run.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MessengerActivity;

import app.core.IconManager;
import app.core.RemoteConfig;
import app.calls.NoteEntry;
import app.dialogs.LoaderDialog;
import app.dialogs.PurchaseDialog;
import app.ui.binding.LayoutPrefsAppIconsBinding;
import app.ui.lists.PurchaseAdapter;
import app.util.AnalyticsTracker;


import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class PrefsAppIcons extends RelativeLayout implements PurchaseAdapter.PurchaseListener {
    /**
     * Request codes pick which shortcut to pin and which IconManager loading flag to set; in
     * pinLauncherShortcut any code other than smsRequestCode is treated as the dialer shortcut.
     */
    private final int smsRequestCode = 1001;
    private final int callRequestCode = 1002;
    /**
     * Pending-id value that makes the icons observer re-apply the locally stored default uuid
     * instead of looking up a list item.
     */
    private final String nullMarker = "null";
    /**
     * Uuid sent by the reset button to applyIcon with the default flag set to true.
     */
    private final String zeroMarker = "0";
    private LoaderDialog loadingDialog;
    private PurchaseDialog previewSheet;
    /**
     * True while an icon apply is in flight; it blocks a second apply from starting and stops the
     * icons observer from hiding the progress view.
     */
    private boolean resetting;
    /**
     * These preview fields hold onBuy's arguments until the PREVIEW_STATE observer reads them into
     * the sheet.
     */
    private String previewName;
    private String previewLabel;
    private int previewIconRes;
    /**
     * Called from onPurchase when the price exceeds the balance, so setListener must run before
     * any purchase can be made.
     */
    private LimitListener listener;
    private PurchaseAdapter adapter;
    public LayoutPrefsAppIconsBinding binding;

    public PrefsAppIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetting = false;
        // Every other method dereferences binding, so inflation has to happen here in the
        // constructor.
        setupViews(context);
    }

    public void setupViews(Context context) {
        // Passing true attaches the inflated layout as a child of this RelativeLayout.
        binding = LayoutPrefsAppIconsBinding.inflate(LayoutInflater.from(context), this, true);
        binding.actionPhoneShortcut.setOnClickListener(clickListener);
        binding.actionSmsShortcut.setOnClickListener(clickListener);
        binding.resetBtn.setOnClickListener(clickListener);

        adapter = new PurchaseAdapter(this);

        // With nested scrolling off, an enclosing scroll container handles the scrolling instead
        // of the list itself.
        binding.list.setNestedScrollingEnabled(false);
        binding.list.setHasFixedSize(true);
        binding.list.setAdapter(adapter);

        // Opening this view counts as seeing the new icons, so the flag is set here.
        if (!App.getAppComponent().isNewIconsSeen()) {
            App.getAppComponent().setNewIconsSeen(true);
        }
    }

    /**
     * A single listener routes the three buttons by view id.
     */
    private View.OnClickListener clickListener = view -> {
        int id = view.getId();
        if (id == R.id.actionPhoneShortcut) {
            pinLauncherShortcut(callRequestCode);
        } else if (id == R.id.actionSmsShortcut) {
            pinLauncherShortcut(smsRequestCode);
        } else if (id == R.id.resetBtn) {
            // Reset starts only when the local default uuid differs from the remote one and no
            // apply is running. Its result arrives in the applied-result observer, which calls
            // applySelection with the default flag taken from that result.
            if (!App.getAppComponent().getLocalDefaultUuid().equals(App.getAppComponent().getRemoteDefaultUuid()) && !resetting) {
                resetting = true;
                binding.progressView.setVisibility(VISIBLE);
                binding.iconsView.setVisibility(GONE);
                IconManager.getInstance().applyIcon(zeroMarker, true);
            }
        }
    };

    /**
     * Unsubscribes from IconManager and drops references. Afterwards binding is null, so the
     * lifecycle owner given to setLifeCycleOwner should be gone by then.
     */
    public void cleanup() {
        IconManager.getInstance().unsubscribeAll();
        if (adapter != null)
            adapter.clearListener();
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (previewSheet != null) {
            previewSheet = null;
        }
        clickListener = null;
        binding = null;
    }

    /**
     * Returns without doing anything when the icon store is hidden. Otherwise it shows progress
     * while the list is empty or an apply is pending, then reloads; the icons observer hides
     * progress again when the new data arrives, unless resetting is set.
     */
    public void refreshState() {
        List<NoteEntry> iconsData = IconManager.getInstance().getIconsData().getValue();
        if (!RemoteConfig.getInstance().isIconStoreShow()) return;
        if (resetting || iconsData == null || iconsData.isEmpty()) {
            binding.progressView.setVisibility(VISIBLE);
            binding.iconsView.setVisibility(GONE);
        }
        IconManager.getInstance().reload();
    }

    @Override
    public void onOwned(String uuid) {
        if (!resetting) {
            resetting = true;
            binding.progressView.setVisibility(VISIBLE);
            binding.iconsView.setVisibility(GONE);
            IconManager.getInstance().applyIcon(uuid, false);
        }
    }

    @Override
    public void onBuy(String name, String alias, int resId) {
        previewName = name;
        previewLabel = alias;
        previewIconRes = resId;
        IconManager.getInstance().postState(IconManager.LoadState.PREVIEW_STATE);
    }

    private boolean isCurrentItem(NoteEntry item) {
        return item.getState().equals(IconManager.IconState.CURRENT);
    }

    private boolean matchesUuid(String uuid, NoteEntry item) {
        return item.getUuid().equals(uuid);
    }

    private void markPurchased(List<NoteEntry> source, NoteEntry item) {
        // The same indexOf result drives both the state update and the row refresh, so item must
        // belong to source.
        IconManager.getInstance().setIconState(source.indexOf(item), IconManager.IconState.PURCHASED);
        adapter.notifyItemChanged(source.indexOf(item));
    }

    /**
     * Demotes whichever item is CURRENT to PURCHASED, then promotes the item matching uuid to
     * CURRENT, but only for a user pick. currId is the alias of the matched item, or of the
     * default icon when nothing matches, and it is compared with the variant IconManager reports
     * as current. For example, if prevId is "A" and the picked item's alias is "B", the components
     * switch from A to B. For a default apply, the switch is skipped when prevId is already the
     * default icon's alias and uuid is the default icon's uuid. source must be non-null.
     */
    private synchronized void applySelection(String uuid, boolean fromDefault) {
        List<NoteEntry> source = IconManager.getInstance().getIconsData().getValue();

        Optional<NoteEntry> currentIcon = source.stream().filter(item -> isCurrentItem(item)).findFirst();
        Optional<NoteEntry> selectedIcon = source.stream().filter(item -> matchesUuid(uuid, item)).findFirst();

        String prevId = IconManager.getInstance().getCurrentVariantId();
        String currId = (selectedIcon.isPresent() ? selectedIcon.get() : IconManager.getInstance().getDefaultIcon()).getAliasName();

        currentIcon.ifPresent(item -> markPurchased(source, item));

        if (!fromDefault && selectedIcon.isPresent()) {
            IconManager.getInstance().setIconState(source.indexOf(selectedIcon.get()), IconManager.IconState.CURRENT);
            adapter.notifyItemChanged(source.indexOf(selectedIcon.get()));
        }

        // The uuid is stored as the local default only for a default apply and is cleared for a
        // user pick; the reset button compares this stored value with the remote one.
        App.getAppComponent().setLocalDefaultUuid(fromDefault ? uuid : "");
        if (!currId.equals(prevId) && (!fromDefault || !(IconManager.getInstance().getDefaultIcon().getAliasName().equals(prevId) && IconManager.getInstance().getDefaultIcon().getUuid().equals(uuid)))) {
            switchComponent(prevId, currId);
        }

        // This runs whether or not a component switch happened, so every successful apply ends the
        // in-flight state and shows the list again.
        resetting = false;
        binding.progressView.setVisibility(GONE);
        binding.iconsView.setVisibility(VISIBLE);
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity, and returns null if there is
     * none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Enables the new component before disabling the old one, so the app never has zero enabled
     * launcher entries in between; DONT_KILL_APP keeps the process alive. A null prevId falls back
     * to the default icon's alias. A failed disable only records an analytics event, while any
     * earlier failure is swallowed before selectIcon runs.
     */
    private void switchComponent(String prevId, final String currId) {
        try {
            ComponentName disableCompName = prevId == null ? new ComponentName(getContext(), IconManager.getInstance().getDefaultIcon().getAliasName()) : new ComponentName(getContext(), prevId);
            PackageManager manager = getActivity().getPackageManager();
            manager.setComponentEnabledSetting(new ComponentName(getContext(), currId), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            IconManager.getInstance().selectIcon(currId);
            try {
                manager.setComponentEnabledSetting(disableCompName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Throwable ignored) {
                AnalyticsTracker.SettingsEvents.iconDisable();
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Records in IconManager, under each request code, whether a pinned shortcut targets the
     * messenger or dialer activity.
     */
    private void refreshShortcutState() {
        Collection<ShortcutInfo> pinnedShortcuts = getActivity().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        Optional<ShortcutInfo> hasChat = pinnedShortcuts.stream().filter(shortcut -> isMessengerShortcut(shortcut)).findFirst();
        Optional<ShortcutInfo> hasCall = pinnedShortcuts.stream().filter(shortcut -> isDialerShortcut(shortcut)).findFirst();

        IconManager.getInstance().setLoadingFlag(smsRequestCode, hasChat.isPresent());
        IconManager.getInstance().setLoadingFlag(callRequestCode, hasCall.isPresent());
    }

    /**
     * Registers five observers on owner; each further call adds another set of observers.
     */
    public void setLifeCycleOwner(LifecycleOwner owner) {
        IconManager.getInstance().getSecondaryFlag().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCallFlag) {
                // A true flag marks the call shortcut as already created: the button is made
                // unclickable and the row shows the check icon and green text.
                binding.actionPhoneShortcut.setClickable(!isCallFlag);
                binding.callStateImage.setImageDrawable(isCallFlag ? ContextCompat.getDrawable(getContext(), R.drawable.ic_check_green_circle) : ContextCompat.getDrawable(getContext(), R.drawable.ic_plus_circle));
                binding.callStateText.setText(isCallFlag ? getResources().getString(R.string.created_true) : getResources().getString(R.string.created_false));
                binding.callStateText.setTextColor(isCallFlag ? getResources().getColor(R.color.slider_green) : getResources().getColor(R.color.manatee));
            }
        });

        IconManager.getInstance().getPrimaryFlag().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChatFlag) {
                // This SMS row applies the same rules as the call row above, driven by the primary
                // flag.
                binding.actionSmsShortcut.setClickable(!isChatFlag);
                binding.smsStateImage.setImageDrawable(isChatFlag ? ContextCompat.getDrawable(getContext(), R.drawable.ic_check_green_circle) : ContextCompat.getDrawable(getContext(), R.drawable.ic_plus_circle));
                binding.smsStateText.setText(isChatFlag ? getResources().getString(R.string.created_true) : getResources().getString(R.string.created_false));
                binding.smsStateText.setTextColor(isChatFlag ? getResources().getColor(R.color.slider_green) : getResources().getColor(R.color.manatee));
            }
        });

        IconManager.getInstance().getIconsData().observe(owner, new Observer<List<NoteEntry>>() {
            private boolean matchesUuid(String uuid, NoteEntry item) {
                return item.getUuid().equals(uuid);
            }

            private void selectItem(NoteEntry item) {
                applySelection(item.getUuid(), false);
            }

            @Override
            public void onChanged(List<NoteEntry> data) {
                // The adapter always receives the full list first, so the rows are current before
                // any pending selection is applied.
                adapter.setPurchases(data);

                if (!resetting) {
                    binding.progressView.setVisibility(GONE);
                    binding.iconsView.setVisibility(VISIBLE);
                }

                // A pending id is handled only when the list has items and the store is shown. It
                // is cleared before use so that a later delivery of the list does not apply it
                // again.
                if (data.size() > 0 && RemoteConfig.getInstance().isIconStoreShow() && IconManager.getInstance().getPendingIdData().getValue() != null) {
                    String mustBeUuid = IconManager.getInstance().getPendingIdData().getValue();
                    IconManager.getInstance().clearPendingId();
                    if (mustBeUuid.equals(PrefsAppIcons.this.nullMarker)) {
                        applySelection(App.getAppComponent().getLocalDefaultUuid(), true);
                    } else {
                        // A pending uuid that matches no item is dropped without any change.
                        data.stream().filter(item -> matchesUuid(mustBeUuid, item)).findFirst().ifPresent(item -> selectItem(item));
                    }
                }
            }
        });

        IconManager.getInstance().getStateData().observe(owner, new Observer<IconManager.LoadState>() {
            private boolean matchesUuid(String uuid, NoteEntry item) {
                return item.getUuid().equals(uuid);
            }

            private void handlePurchased(List<NoteEntry> source, String uuid, NoteEntry item) {
                IconManager.getInstance().setIconState(source.indexOf(item), IconManager.IconState.PURCHASED);
                adapter.notifyItemChanged(source.indexOf(item));

                // A price of exactly "0" is treated as free: the state is cleared and the icon is
                // applied at once. Any other price reopens the sheet in its success state with the
                // product id.
                if (item.getPrice().equals("0")) {
                    IconManager.getInstance().postState(null);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (!resetting) {
                        resetting = true;
                        binding.progressView.setVisibility(VISIBLE);
                        binding.iconsView.setVisibility(GONE);
                        IconManager.getInstance().applyIcon(uuid, false);
                    }
                } else {
                    showPreviewSheet();
                    previewSheet.setPurchaseState(IconManager.LoadState.SUCCESS_STATE);
                    previewSheet.setProductId(uuid);
                }
            }

            @Override
            public void onChanged(IconManager.LoadState loadState) {
                if (loadState != null) {
                    String uuid;
                    switch (loadState) {
                        case PREVIEW_STATE:
                            showPreviewSheet();
                            previewSheet.setProduct(previewName, previewLabel, previewIconRes);
                            break;
                        case LOAD_STATE:
                            // The loader dialog is created lazily and reused; the isShowing check
                            // stops it from being shown twice.
                            if (loadingDialog == null)
                                loadingDialog = new LoaderDialog(getContext());

                            if (!loadingDialog.isShowing())
                                loadingDialog.show();
                            break;
                        case ERROR_STATE:
                            showPreviewSheet();
                            previewSheet.setPurchaseState(IconManager.LoadState.ERROR_STATE);
                            break;
                        case SUCCESS_STATE:
                            // The applied uuid is read and then reset, so a repeated SUCCESS_STATE
                            // finds nothing to match.
                            uuid = IconManager.getInstance().getAppliedUuid();
                            IconManager.getInstance().setAppliedUuid(null);
                            List<NoteEntry> source = IconManager.getInstance().getIconsData().getValue();
                            source.stream().filter(item -> matchesUuid(uuid, item)).findFirst().ifPresent(item -> handlePurchased(source, uuid, item));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        IconManager.getInstance().getAppliedResultData().observe(owner, new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> result) {
                if (result != null) {
                    IconManager.getInstance().clearAppliedResult();
                    // Boolean.parseBoolean returns false for a missing key, so an absent
                    // "applied_error" counts as success and an absent "applied_is_default" counts
                    // as a user pick.
                    if (!Boolean.parseBoolean(result.get("applied_error"))) {
                        String uuid = result.get("applied_uuid");
                        applySelection(uuid, Boolean.parseBoolean(result.get("applied_is_default")));
                    } else {
                        // On error the in-flight state is ended and the list is shown again, with
                        // the icons left unchanged.
                        resetting = false;
                        binding.progressView.setVisibility(GONE);
                        binding.iconsView.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    public void setListener(LimitListener listener) {
        this.listener = listener;
    }

    /**
     * The sheet is created once and reused. Any loader is dismissed first, and show is skipped
     * while the fragment is visible or still added, so the same fragment is never added twice.
     */
    private void showPreviewSheet() {
        if (previewSheet == null) {
            previewSheet = PurchaseDialog.create(new PurchaseDialog.PurchaseListener() {
                @Override
                public void onClose() {
                    previewSheet.dismiss();
                }

                @Override
                public void onPurchase(String id, int flag) {
                    previewSheet.dismiss();
                    // The sheet's removal is run now: onDismissed's state post is queued ahead of
                    // it, and a quick reply's SUCCESS_STATE rides on that post, so the reopen in
                    // showPreviewSheet would find the sheet still added and skip it.
                    ((FragmentActivity) getContext()).getSupportFragmentManager().executePendingTransactions();
                    // flag is compared with the balance: when it is greater, the listener is told
                    // the limit is reached; otherwise a load starts and the purchase is requested.
                    if (flag > App.getAppComponent().getNumcyBalance()) {
                        listener.onLimitReached();
                    } else {
                        IconManager.getInstance().postState(IconManager.LoadState.LOAD_STATE);
                        IconManager.getInstance().applyIconPurchase(id);
                    }
                }

                @Override
                public void onDismissed(String id) {
                    // The state is read before it is cleared, so a dismiss that follows a
                    // successful purchase applies the bought icon once, unless another apply is
                    // already running.
                    IconManager.LoadState state = IconManager.getInstance().getStateData().getValue();
                    IconManager.getInstance().postState(null);
                    if (state == IconManager.LoadState.SUCCESS_STATE && !resetting) {
                        resetting = true;
                        binding.progressView.setVisibility(View.VISIBLE);
                        binding.iconsView.setVisibility(View.GONE);
                        IconManager.getInstance().applyIcon(id, false);
                    }
                }
            });
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!previewSheet.isVisible() && !previewSheet.isAdded()) {
            previewSheet.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
        }
    }

    /**
     * Shortcuts are matched by the class name of their target activity, not by their id.
     */
    private static boolean isMessengerShortcut(ShortcutInfo shortcut) {
        return shortcut.getActivity().getClassName().equals(MessengerActivity.class.getName());
    }

    private static boolean isDialerShortcut(ShortcutInfo shortcut) {
        return shortcut.getActivity().getClassName().equals(DialerActivity.class.getName());
    }

    /**
     * Returns early when no Activity is reachable. The title doubles as the shortcut id, so
     * repeated taps request the same shortcut. The compat API is tried first, a ClassCastException
     * switches to the platform API, and any other failure leaves nothing pinned.
     */
    private void pinLauncherShortcut(int requestCode) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        Class shortcutClass = requestCode == smsRequestCode ? MessengerActivity.class : DialerActivity.class;
        int icon = requestCode == smsRequestCode ? R.mipmap.ic_launcher_sms_new : R.mipmap.ic_launcher_call_new;
        final String shortcutTitle = requestCode == smsRequestCode ? activity.getString(R.string.messages) : activity.getString(R.string.calls_launcher_name);

        try {
            ShortcutManagerCompat manager = activity.getSystemService(ShortcutManagerCompat.class);
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
                ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, shortcutTitle)
                        .setActivity(new ComponentName(activity, shortcutClass))
                        .setShortLabel(shortcutTitle)
                        .setLongLabel(shortcutTitle)
                        .setIcon(IconCompat.createWithResource(activity, icon))
                        .setIntent(new Intent(activity, shortcutClass).setAction(Intent.ACTION_MAIN))
                        .build();
                ShortcutManagerCompat.requestPinShortcut(activity, info, null);
            }
        } catch (ClassCastException ignored) {
            // Fall back to the platform shortcut API
            ShortcutManager manager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            if (manager.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(activity, shortcutTitle)
                        .setActivity(new ComponentName(activity, shortcutClass))
                        .setShortLabel(shortcutTitle)
                        .setLongLabel(shortcutTitle)
                        .setIcon(Icon.createWithResource(activity, icon))
                        .setIntent(new Intent(activity, shortcutClass).setAction(Intent.ACTION_MAIN))
                        .build();
                manager.requestPinShortcut(info, null);
            }
        } catch (Throwable ignored) { }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshShortcutState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) refreshShortcutState();
    }

    /**
     * Lets the host react when a purchase costs more than the current balance.
     */
    public interface LimitListener {
        void onLimitReached();
    }
}
