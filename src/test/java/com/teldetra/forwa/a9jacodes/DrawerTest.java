/*
 * Exercises the navigation drawer of the code screens under Robolectric. Each test builds an
 * activity, then uses click to find the DrawerLayout in its window, open it, scroll its
 * RecyclerView to the row whose text matches a label, tap that row and return the next started
 * intent. The tests then check which activity class, chooser, view or mail intent each tap
 * launched, and which toasts appeared. Toasts are reset before each test, so toast counts and
 * latest-toast checks cover only that test.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The navigation drawer that DrawerUtil puts on each code screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The store listing address, which the Share text and the Rate Us data are both compared
     * against exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.teldetra.forwa.a9jacodes";

    @Before
    public void resetToasts() {
        // The shadow records toasts globally, so without this reset a toast left by an earlier
        // test could satisfy the latest-toast and count checks.
        ShadowToast.reset();
    }

    /**
     * Depth-first search that checks v itself before its children and returns the first view of
     * the given type, or null when there is none. Callers dereference the result directly, so a
     * layout without that type fails with a NullPointerException.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True when any TextView in v's subtree has text equal, character for character, to label.
     * contentEquals compares against the CharSequence, so styled text still matches. Views that
     * are neither TextView nor ViewGroup count as false.
     */
    private static boolean shows(View v, String label) {
        if (v instanceof TextView) return label.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /** Opens the drawer, scrolls its list to the row showing label, clicks it; returns what started. */
    private static Intent click(Activity activity, String label) {
        DrawerLayout layout = find(activity.getWindow().getDecorView(), DrawerLayout.class);
        // Draining every intent already recorded means the read after the tap returns only what
        // the tap itself started, or null if it started nothing.
        while (shadowOf(activity).getNextStartedActivity() != null) { } // e.g. permission requests
        // Opening without animation leaves the rows laid out and clickable at once.
        layout.openDrawer(GravityCompat.START, false);
        // Only the layout's second child, index 1, is searched for the list, which keeps the main
        // content's views out of the search.
        RecyclerView list = find(layout.getChildAt(1), RecyclerView.class);
        // Only attached rows are children of the RecyclerView, so rows off screen are reached by
        // scrolling 100 pixels per pass. After 10 passes, up to 1000 pixels, without a match the
        // method throws.
        for (int tries = 0; tries < 10; tries++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), label)) {
                    list.getChildAt(i).performClick();
                    // Idling the main looper runs anything the tap posted to it, so a start made
                    // in posted work is recorded before it is read.
                    shadowOf(Looper.getMainLooper()).idle();
                    return shadowOf(activity).getNextStartedActivity();
                }
            }
            list.scrollBy(0, 100);
        }
        throw new AssertionError("no drawer row " + label);
    }

    /**
     * Throws a NullPointerException for a null or implicit intent, so use it only on taps expected
     * to start an explicit activity.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @org.junit.Test
    public void networkItemsOpenTheirScreensAndSettingsAndTestItemsOpenTheirs() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Mtn.class.getName(), started(click(main, "Mtn Nigeria")));
        // Toasts build up across taps: none after the first network item, one after the second and
        // three in all after the fourth, so each of the last three network items shows exactly
        // one.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Airtel.class.getName(), started(click(main, "Airtel Nigeria")));
        assertEquals("New Inter Not Loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(Glo.class.getName(), started(click(main, "Glo Nigeria")));
        assertEquals(Eti.class.getName(), started(click(main, "9Mobile Nigeria")));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(Test.class.getName(), started(click(main, "Test")));
        assertEquals(Preference_Activity.class.getName(), started(click(main, "Settings")));
    }

    @org.junit.Test
    public void shareRateFeedbackAndPrivacyItemsOpenTheirIntents() {
        Activity mtn = Robolectric.buildActivity(Mtn.class).setup().get();

        // Share and Feedback both arrive wrapped in a chooser, with the real intent under
        // EXTRA_INTENT.
        Intent chooser = click(mtn, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the part of the stream URI before its last slash is compared, so any item id inside
        // the external images collection passes.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                image.toString().substring(0, image.toString().lastIndexOf('/')));
        assertEquals(mtn.getString(R.string.share_app) + " " + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = click(mtn, "Rate Us");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());

        chooser = click(mtn, "Feedback");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@codes.example", mail.getData().getSchemeSpecificPart());

        Intent policy = click(mtn, "Privacy Policy");
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("http://apps.example/p/privacy-policy.html"), policy.getData());
    }

    /** A screen's own drawer item starts nothing, while the drawer still works there. */
    @org.junit.Test
    public void ownItemNeverStartsASecondCopyOfTheCurrentScreen() {
        // Pairs of a screen class and the label of its own drawer item.
        Object[][] screens = {
                {Mtn.class, "Mtn Nigeria"}, {Airtel.class, "Airtel Nigeria"}, {Glo.class, "Glo Nigeria"},
                {Eti.class, "9Mobile Nigeria"}, {Test.class, "Test"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // A null intent means tapping the screen's own item started nothing. The label serves
            // as the failure message.
            assertNull(screen[1].toString(), click(activity, (String) screen[1]));
            // Settings still opens after the no-op tap, which shows the drawer keeps working on
            // that screen.
            assertEquals(Preference_Activity.class.getName(), started(click(activity, "Settings")));
        }
        // Toasts are reset only before the test, so this covers all ten taps made across the five
        // screens.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
