package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;

/** The dialer: DialerActivity from the phone's DIAL intent, and its pages. */
@RunWith(RobolectricTestRunner.class)
public class DialerActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** DIAL with a tel: number opens the dialer on its keypad page, holding the number. */
    @Test
    public void dialIntentOpensKeypadWithNumber() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+79167654321"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(dial, 0);
        assertEquals(DialerActivity.class.getName(), target.activityInfo.name);

        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, dial).setup().get();
        app.idle();

        assertEquals(2, ((ViewPager) dialer.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("+79167654321", ((TextView) dialer.findViewById(R.id.inputNumberText)).getText().toString());
    }
}
