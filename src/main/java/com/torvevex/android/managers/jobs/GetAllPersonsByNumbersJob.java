/*
 * Refreshes person records from the server by reading every stored phone number, requesting the
 * user's own profile by number, then requesting persons for all stored numbers, with both
 * responses passed to empty observers.
 */
package com.torvevex.android.managers.jobs;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPreference;

import java.util.List;

public class GetAllPersonsByNumbersJob extends BasicJob {

    private static final String TAG = GetAllPersonsByNumbersJob.class.getSimpleName();

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        List<String> mArrNumbers = PhoneDbHelper.getInstance().getAllNumbers();
        TorvevexApiClient.getInstance().getPersonByNumber(MyPreference.getMyProfileNumber(), false, false)
                .subscribe(MyObservers.empty());
        TorvevexApiClient.getInstance().getPersonsByNumbers(mArrNumbers).subscribe(MyObservers.empty());
    }

    /**
     * Takes no arguments and passes null for both strings and 0 for the last value of BasicJob.
     */
    protected GetAllPersonsByNumbersJob() {
        super(null, null, 0);
    }
}
