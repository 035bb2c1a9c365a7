/*
 * Follows the real start-up path under Robolectric. The launch intent resolved from the manifest
 * builds Splash, whose window must be full screen. The main looper's clock is then advanced to
 * find when Splash starts Mtn, and Mtn is built from that recorded intent to check its code list.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the launcher intent from the manifest opens Splash, full
 * screen, whose delay hands over to Mtn, whose list shows the MTN code rows built from the strings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenMtnCodeList() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // idleFor advances the main looper's clock and runs tasks that fall due. Nothing started
        // by 3900 ms but something started by 4000 ms pins Splash's delay to just over 3900 ms, up
        // to 4000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Mtn.class.getName(), next.getComponent().getClassName());
        Mtn mtn = Robolectric.buildActivity(Mtn.class, next).setup().get();
        ListView list = mtn.findViewById(R.id.mtn_list);
        assertEquals(30, list.getAdapter().getCount());
        // Position 1 with no convertView makes the adapter inflate a fresh row.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals(mtn.getString(R.string.mtn_borrow_credit),
                ((TextView) row.findViewById(R.id.mtn_code_name)).getText().toString());
        assertEquals("*600#", ((TextView) row.findViewById(R.id.mtn_code)).getText().toString());
    }
}
