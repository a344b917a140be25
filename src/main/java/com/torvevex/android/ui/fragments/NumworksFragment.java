/*
 * Shows the shared CatalogViewModel's category items in a RecyclerView under the fragment's own
 * toolbar. onCreateView starts observing the items for the view's lifetime, and each non-null
 * update builds a new adapter and layout manager. Each onResume installs the toolbar as the action
 * bar and subscribes the catalog load, and the first resume also scrolls to the top.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.List;

import app.ui.base.BaseActivity;

import app.core.CatalogViewModel;

import app.ui.binding.FragmentNumWorksBinding;

import app.ui.lists.DetailsAdapter;

public class NumworksFragment extends SubscriptionFragment
{
    private FragmentNumWorksBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Limits the scroll-to-top to the first resume of this instance.
     */
    private boolean firstLoad = true;

    public static NumworksFragment newInstance()
    {
        return new NumworksFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState)
    {
        binding = FragmentNumWorksBinding.inflate(inflater, container, false);
        observeItems();
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        updateToolbar();
        addSubscription(CatalogViewModel.getInstance().subscribeCatalog(getContext()));

        if (firstLoad) {
            firstLoad = false;
            // layoutManager stays null until the first non-null item list arrives.
            if (layoutManager != null)
                layoutManager.smoothScrollToPosition(binding.rvCatalog, new RecyclerView.State(), 0);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The binding is dropped so the destroyed view isn't kept alive.
        binding = null;
    }

    private void updateToolbar()
    {
        AppCompatActivity activity = (BaseActivity) getActivity();
        if (activity == null)
            return;
        activity.setSupportActionBar(binding.toolBar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null)
            return;
        actionBar.setTitle(R.string.numworks_toolbar_title);
        actionBar.show();
    }

    private void onItemsChanged(List list)
    {
        // A null value is ignored and leaves the current list in place.
        if (list != null)
            setupList();
    }

    private void observeItems()
    {
        CatalogViewModel model = CatalogViewModel.getInstance();
        model.getCategoryItems().observe(getViewLifecycleOwner(), this::onItemsChanged);
    }

    private void setupList()
    {
        // Reads the model's current value rather than the emitted list, and builds a new adapter
        // on every change.
        DetailsAdapter adapter = new DetailsAdapter(
                CatalogViewModel.getInstance().getCategoryItems().getValue(),
                CatalogViewModel.getInstance().createClickListener(getActivity()));
        binding.rvCatalog.setHasFixedSize(true);
        binding.rvCatalog.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getContext());
        binding.rvCatalog.setLayoutManager(layoutManager);
        binding.rvCatalog.setAdapter(adapter);
    }
}
