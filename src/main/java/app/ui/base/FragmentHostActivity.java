/*
 * Adds fragment navigation on top of BaseActivity. The static showFragment lays a new fragment
 * over whichever one is visible in any given activity, hiding the old one instead of removing it,
 * and always records a back stack entry. replaceFragmentOptions works on this activity's own
 * container: it replaces the content when a fragment is visible and adds it otherwise, with an
 * optional fade animation and back stack entry. Both find the current fragment by scanning the
 * fragment manager for added, visible fragments, and both commit through commitTransaction.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.SubscriptionFragment;

import java.util.List;

public class FragmentHostActivity extends BaseActivity {

    /**
     * commit schedules the transaction to run asynchronously, and it throws if called after the
     * activity has saved its state.
     */
    private static void commitTransaction(FragmentTransaction transaction){
        transaction.commit();
    }

    /**
     * Returns without doing anything when there is no activity or fragment manager. The new
     * fragment always goes on the back stack under fragment.toString(). Custom animations are set only
     * when a current fragment was found.
     */
    public static void showFragment(FragmentActivity activity, SubscriptionFragment fragment, int container){

        if(activity == null || activity.getSupportFragmentManager() == null){
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        List<Fragment> fragments = fragmentManager.getFragments();

        // The loop does not break, so when several fragments are visible the last one in the
        // manager's list is treated as current.
        Fragment fCurrent = null;
        if(fragments != null) {
            for (Fragment fr : fragments) {
                if (fr != null && fr.isAdded() && fr.isVisible()) {
                    fCurrent = fr;
                }
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.addToBackStack(fragment.toString());

        if(fCurrent != null) {
            transaction.setCustomAnimations(
                    R.anim.enter_to_left,
                    R.anim.scale_in,
                    R.anim.scale_out,
                    R.anim.exit_to_right
            );
        }

        // Hiding keeps the old fragment and its view alive, so popping the back stack shows it
        // again.
        if(fCurrent != null) {
            transaction
                    .hide(fCurrent);
        }

        transaction
                .add(container, fragment);

        commitTransaction(transaction);
    }

    public Fragment findFragmentById(int id){
        return getSupportFragmentManager().findFragmentById(id);
    }

    public void replaceFragment(int container, Fragment fragment){
        replaceFragmentOptions(container, fragment, null, null);
    }

    /**
     * tag only decides whether a back stack entry is made, and the entry name is always
     * fragment.toString(). For animFlag only null-ness matters: any value gives the fade animations.
     */
    public void replaceFragmentOptions(int container, Fragment fragment, String tag, Integer animFlag){

        FragmentManager fragmentManager = getSupportFragmentManager();

        List<Fragment> fragments = fragmentManager.getFragments();

        // This loop stops at the first visible fragment, and the fragment found here only decides
        // between replace and add.
        Fragment fCurrent = null;
        if(fragments != null) {
            for (Fragment fr : fragments) {
                if (fr != null && fr.isAdded() && fr.isVisible()) {
                    fCurrent = fr;
                    break;
                }
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        if(animFlag != null){
            transaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
        }

        if(tag != null) {
            transaction.addToBackStack(fragment.toString());
        }

        if (fCurrent != null) {
            // replace removes every fragment in the container before adding the new one, and add
            // is used when no fragment is visible.
            transaction.replace(container, fragment);
        } else {
            transaction.add(container, fragment);
        }

        commitTransaction(transaction);
    }

    /**
     * Left empty, so this activity does no view setup before onCreate.
     */
    @Override
    protected void initViews() {

    }
}
