package com.torvevex.android.ui.views;

import models.ProxyModel.ProxyItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.rey.material.widget.Switch;

import app.core.PreferenceStore;
import managers.ProxyManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import adapters.ProxyAdapter;

import utils.RxSchedulers;

import vpn.VpnController;

import databinding.PrefsProxyBinding;

import callbacks.SwipeCallback;

/**
 * Settings view for the proxy list, the proxy switch and the DoH switch. Swipe-to-delete and
 * adding a proxy are blocked while a connection attempt runs.
 */
public class PrefsProxy extends RelativeLayout {

    private PrefsProxyBinding binding;

    private ProxyAdapter adapter;
    private ProxyListener listener;
    private boolean connecting = false;
    private List<Subscription> subscriptions = new ArrayList<>();
    private Subscription loadSubscription;

    ItemTouchHelper itemTouchHelper;

    public PrefsProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        binding = PrefsProxyBinding.inflate(LayoutInflater.from(context), this, true);
        binding.proxyList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.actionAddProxy.setOnClickListener(clickListener);
        binding.vpnLinkLayout.setOnClickListener(clickListener);
        // Switch states are set before their listeners are attached, so the initial values do not
        // set preferences or start connecting.
        binding.proxySwitch.setChecked(App.get().isProxyEnabled());
        updateDohVisibility();
        binding.dohSwitch.setOnCheckedChangeListener(checkedListener);
        binding.proxySwitch.setOnCheckedChangeListener(checkedListener);

        adapter = new ProxyAdapter();
        binding.proxyList.setAdapter(adapter);
        
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.proxy_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        binding.proxyList.addItemDecoration(divider);

        itemTouchHelper = new ItemTouchHelper(new SwipeCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swipes are also ignored here in case one arrives while connecting.
                if (connecting) {
                    return;
                }
                int position = viewHolder.k();
                adapter.removeAt(position);
            }
        });

        itemTouchHelper.attachToRecyclerView(binding.proxyList);

        loadProxies();
    }

    private void onProxySwitchChanged(boolean isChecked) {
        // After destroy() the adapter is null and the toggle is ignored.
        if (this.adapter == null) return;

        App.get().setProxyEnabled(isChecked);
        adapter.setConnected(isChecked);

        if (isChecked) {
            // With the VPN active, the listener handles the selected proxy. Otherwise a connection
            // starts only if the list has entries.
            if (VpnController.getInstance().isActive()) {
                ProxyItem selected = adapter.getSelectedItem();
                if (selected != null && listener != null) {
                    listener.onProxyConnect(selected);
                }
            } else if (adapter.getCount() > 0) {
                startConnecting();
            }
        } else {
            // Turning the switch off always requests a disconnect. Local state is reset only when
            // an attempt is in progress.
            ProxyManager.get().disconnectObservable().subscribe(RxSchedulers.noOp());
            if (connecting) {
                disconnect();
            }
        }
    }

    /**
     * Swiping stays disabled until onConnectionFinished or disconnect() attaches the helper again.
     */
    private void startConnecting() {
        connecting = true;
        adapter.markConnecting();
        detachTouchHelper();
        // Kept so that disconnect() and destroy() can cancel the attempt.
        subscriptions.add(
                ProxyManager.get()
                        .connect(adapter.getSelectedId())
                        .subscribe(this::onSelectionResult, throwable -> {
                            onError(throwable);
                            onConnectionFinished();
                        }, this::onConnectionFinished)
        );
    }

    private static void onError(Throwable throwable) {

    }

    private void onSelectionResult(ProxyManager.ProxyResult result) {
        if (adapter == null) return;

        // Status codes: 1 connected, 0 failed, 2 connecting
        if (result.isSuccess()) {
            ProxyItem selected = adapter.findById(result.getId());
            if (selected != null) {
                App.get().setSelectedProxy(selected);
                selected.setStatus(1);
                refreshItem(selected.getId());
                ProxyManager.get().disconnectObservable().subscribe(RxSchedulers.noOp());
                ProxyManager.get().saveProxy(selected);
            }
        } else {
            ProxyItem failed = adapter.findById(result.getId());
            if (failed != null) {
                failed.setStatus(0);
                refreshItem(failed.getId());
            }
            // After a failure, the item whose id is one higher is shown as connecting, so progress
            // follows id order.
            ProxyItem next = adapter.findById(result.getId() + 1);
            if (next != null) {
                next.setStatus(2);
                refreshItem(next.getId());
            }
        }
    }

    private void onConnectionFinished() {
        connecting = false;
        attachTouchHelper();
    }

    private void onLoadError(Throwable throwable) {

    }

    private void detachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(null);
    }

    private void attachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(binding.proxyList);
    }

    public void updateProxy(ProxyItem proxy) {
        adapter.updateItem(proxy);
    }

    public void addProxy(ProxyItem proxy) {
        adapter.addItem(proxy);
    }

    public void onResume() {
        // This only runs when a connection is active. It resets that connection, brings the switch
        // back to the stored preference and reloads the list.
        if (ProxyManager.get().hasActiveConnection()) {
            ProxyManager.get().resetConnection();
            boolean requestedState = App.get().isProxyEnabled();
            if (binding.proxySwitch.isChecked() != requestedState) {
                binding.proxySwitch.setCheckedImmediately(requestedState);
            }
            loadProxies();
        }
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private final OnClickListener clickListener = this::onClick;

    private final Switch.OnCheckedChangeListener checkedListener = this::onCheckedChanged;

    private void onClick(View view) {
        int id = view.getId();

        if (id == R.id.actionAddProxy) {
            // Adding is ignored while connecting, like swipes.
            if (connecting) return;
            listener.onAddProxyClicked();
        } else if (id == R.id.vpnLinkLayout) {
            listener.onVpnLinkClicked();
        }
    }

    private void onCheckedChanged(Switch buttonView, boolean isChecked) {
        int id = buttonView.getId();

        if (id == R.id.proxySwitch) {
            onProxySwitchChanged(isChecked);
        } else if (id == R.id.dohSwitch) {
            setDohEnabled(isChecked);
        }
    }

    private void setDohEnabled(boolean enable) {
        // The DoH preference is stored first, so apply() sees the new value.
        App.get().setDohActive(enable);
        VpnController.getInstance().apply();
    }

    /**
     * Cancels every tracked subscription and any pending connection, clears item states and allows
     * swiping again.
     */
    public void disconnect() {
        connecting = false;
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                s.unsubscribe();
            }
        }
        if (adapter != null) {
            adapter.clearState();
        }
        ProxyManager.get().cancelPending();
        attachTouchHelper();
    }

    public void updateDohVisibility() {
        // The DoH row is hidden unless SHOW_DOH is set. Its switch is synced only when shown.
        if (App.get().getBoolean(PreferenceStore.PrefKey.SHOW_DOH, false)) {
            binding.dohLayout.setVisibility(View.VISIBLE);
            binding.dohSwitch.setChecked(App.get().isDohActive());
        } else {
            binding.dohLayout.setVisibility(View.GONE);
        }
    }

    public void loadProxies() {
        loadSubscription = ProxyManager.get().getProxies()
                .subscribe(this::applyProxies, this::onLoadError);
    }

    private void applyProxies(List<ProxyItem> proxies) {
        // Replaces the adapter's items with the loaded list.
        adapter.setItems(proxies);
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setListener(ProxyListener listener) {
        this.listener = listener;
        // The listener is passed on to the adapter too, so item events reach it.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public void refreshItem(long id) {
        if (adapter != null) {
            adapter.notifyItemChanged(id);
        }
    }

    /**
     * Releases the adapter and cancels subscriptions, then drops all references. Methods that
     * check for a null adapter do nothing after this.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.release();
        }
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                s.unsubscribe();
            }
        }
        subscriptions = null;
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        adapter = null;
        listener = null;
        binding = null;
    }

    public interface ProxyListener {
        void onAddProxyClicked();
        void onVpnLinkClicked();
        void onDismiss();
        void onProxyConnect(ProxyItem proxy);
        void onProxyEdit(ProxyItem item);
        void onItemSelected(int position, ProxyItem proxy);
    }
}
