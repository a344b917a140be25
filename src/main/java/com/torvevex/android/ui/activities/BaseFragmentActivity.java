/*
 * Activity base that places fragments into containers. Both setFragment and replaceFragment look
 * for a fragment that is visible and resumed, build one transaction around it and pass it to
 * commitChanges.
 */
package com.torvevex.android.ui.activities;

import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvevex.android.ui.fragments.BaseFragment;
import com.torvevex.android.utils.AccessHelper;
import com.torvevex.android.utils.MySystemUtil;

import java.util.List;

public class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void preCreate() {

    }

    public void setFragment(int containerResId, Fragment f) {
        setFragment(containerResId, f, null, null);
    }

    public void setFragment(int containerResId, Fragment f, String backStackName, Integer transition) {
        FragmentManager fm = getSupportFragmentManager();

        // Stops at the first visible, resumed fragment; if none is found the new fragment is added
        // rather than replacing anything.
        List<Fragment> fragments = fm.getFragments();
        Fragment curFragment = null;

        if (fragments != null) {
            for (Fragment pf : fragments) {
                if (pf != null && pf.isVisible() && pf.isResumed()) {
                    curFragment = pf;
                    break;
                }
            }
        }

        FragmentTransaction ft = fm.beginTransaction();

        // Only whether transition is null matters; any non-null value selects the platform fade in
        // and fade out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && transition != null) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        if (backStackName != null) {
            // The back-stack entry is named by f.toString(); backStackName only decides whether an
            // entry is added.
            ft.addToBackStack(f.toString());
        }

        if (curFragment != null) {
            ft.replace(containerResId, f);
        } else {
            ft.add(containerResId, f);
        }

        commitChanges(this, ft);

    }

    /**
     * Commits only when AccessHelper.getStateSavedField returns false; otherwise the transaction
     * is never committed and MySystemUtil.emergencyExit runs instead.
     */
    private static void commitChanges(FragmentActivity activity, FragmentTransaction transaction) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!AccessHelper.getStateSavedField(fm)) {
            transaction.commit();
        } else {
            MySystemUtil.emergencyExit(true, activity);
        }
    }

    public static void replaceFragment(FragmentActivity activity, BaseFragment fragment, int alertLlAlertResId) {
        if (activity == null) return;

        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return;

        List<Fragment> fragments = fragmentManager.getFragments();
        Fragment curFragment = null;

        if (fragments != null) {
            // Without a break this keeps the last visible, resumed fragment in the list rather
            // than the first.
            for (Fragment pf : fragments) {
                if (pf != null && pf.isVisible() && pf.isResumed()) {
                    curFragment = pf;
                }
            }
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Always records a back-stack entry, so going back removes the added fragment and shows
        // the hidden one again.
        ft.addToBackStack(fragment.toString());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && curFragment != null) {
            ft.setCustomAnimations(2131034130, 2131034134,
                    2131034135, 2131034131);
        }

        // Hiding rather than replacing keeps the current fragment attached along with its views.
        if (curFragment != null) {
            ft.hide(curFragment);
        }

        ft.add(alertLlAlertResId, fragment);

        commitChanges(activity, ft);
    }

    /**
     * Returns the fragment currently in that container, or null if there is none.
     */
    public Fragment getFragment(int refreshLlContainerResId) {
        return getSupportFragmentManager().findFragmentById(refreshLlContainerResId);
    }

}
