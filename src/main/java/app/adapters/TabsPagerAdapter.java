/*
 * Supplies the fragments for an eight-page pager, creating a new fragment for a position when the
 * pager asks for one. Position 0, and any position outside 1 to 7, gives the main fragment.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torvevex.android.ui.fragments.BansListTabsFragment;
import com.torvevex.android.ui.fragments.MainFragment;
import com.torvevex.android.ui.fragments.PreferencesFragment;
import com.torvevex.android.ui.fragments.PersonFragment;
import com.torvevex.android.ui.fragments.SmsListFragment;
import com.torvevex.android.ui.fragments.NotesListFragment;
import com.torvevex.android.ui.fragments.ComboHistoryFragment;
import com.torvevex.android.ui.fragments.NumworksFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the other created pages are held
        // at most in the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for that position yet, so
        // each call builds a fresh instance.
        switch (position){
            case 1:
                return ComboHistoryFragment.newInstance();
            case 2:
                return SmsListFragment.createDefault();
            case 3:
                return BansListTabsFragment.newInstance();
            case 4:
                return PersonFragment.newMyProfile();
            case 5:
                return PreferencesFragment.newInstance();
            case 6:
                return NotesListFragment.newInstance();
            case 7:
                return NumworksFragment.newInstance();
            default:
                return MainFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // 8 matches the positions 0 to 7 mapped in getItem(). Adding or removing a case there means
        // changing this value too.
        return 8;
    }
}
