package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.ui.binding.FragmentViewstubBinding;

/**
 * Defers inflating the real layout into a ViewStub until the fragment is resumed.
 */
public abstract class ViewStubFragment extends SubscriptionFragment {

    private ViewStub stub;
    private boolean stubInflated = false;

    private Bundle savedState;

    private boolean resumed = false;

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (stub != null && !stubInflated && stub.getParent() != null) {
            // The stub is inflated once, on the first resume after the view is created, using the
            // state saved with that view.
            bindStub(stub.inflate(), savedState);
            onStubInflated(getView());
        }
    }

    protected void onStubInflated(View parent) {
        // Overrides must call super. Otherwise the next resume inflates the stub again, and
        // ViewStub.inflate throws once the stub has left its parent.
        stubInflated = true;
    }

    private FragmentViewstubBinding stubBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        stubBinding = FragmentViewstubBinding.inflate(inflater, container, false);
        FrameLayout rootView = stubBinding.getRoot();
        stub = stubBinding.fragmentViewStub;
        stub.setLayoutResource(getStubLayoutId());

        this.savedState = savedInstanceState;

        // If the view is recreated while already resumed, the stub is inflated immediately.
        if (resumed && !stubInflated) {
            bindStub(stub.inflate(), savedState);
            onStubInflated(rootView);
        }
        return rootView;
    }

    protected abstract int getStubLayoutId();

    protected abstract void bindStub(View stub, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view brings a new stub, which must be inflated again.
        stubInflated = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stubInflated = false;
    }

}
