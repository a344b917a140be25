package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.HackyViewPager;

/**
 * Hosts three tutorial pages in a pager. Pages report the next step back through onStepChanged.
 */
public class NumcyTutorialParentFragment extends Fragment implements TutorialFragment.TutorialStepListener {

    public static String CLOSE_TUTORIAL_ACTION = NumcyTutorialParentFragment.class.getCanonicalName() + ".CLOSE_TUTORIAL";

    HackyViewPager viewPager;

    private FragmentStatePagerAdapter pagerAdapter;

    public static NumcyTutorialParentFragment newInstance() {
        return new NumcyTutorialParentFragment();
    }

    @Override
    public void onStepChanged(Fragment f, int step) {
        // Steps 0 to 2 are page indices, so step 3 means past the last page. Instead of paging, it
        // broadcasts CLOSE_TUTORIAL_ACTION, which needs an attached activity.
        if(step == 3 && getActivity() != null){
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(CLOSE_TUTORIAL_ACTION));
        } else {
            viewPager.setCurrentItem(step, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_numcy_tutorial_parent, null, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewPager);
        pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
        // A limit of 3 covers all three pages, so none are torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        return rootView;
    }

    protected class TutorialPagerAdapter extends FragmentStatePagerAdapter {
        public TutorialPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position n shows tutorial page n + 1, for example position 0 shows page 1. Any other
            // position yields null.
            switch (position) {
                case 0:
                    return TutorialFragment.newInstance(NumcyTutorialParentFragment.this, 1);
                case 1:
                    return TutorialFragment.newInstance(NumcyTutorialParentFragment.this, 2);
                case 2:
                    return TutorialFragment.newInstance(NumcyTutorialParentFragment.this, 3);
            }
            return null;
        }

        @Override
        public int getCount() {
            // This count must match the cases handled in getItem.
            return 3;
        }
    }
}
