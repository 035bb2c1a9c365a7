/*
 * Robolectric tests that start each network screen, fire its toolbar's add-code menu item and then
 * its "Add Code" button, and check which activity each one starts. They also check that
 * MainActivity's share button first asks for storage permission and, once it is granted, writes a
 * JPEG and sends it with a text through a chooser. next() reads started activities one at a time,
 * and a final null check shows that no action starts more than one screen.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The add-code menu item and the layout's add button of each network screen, and MainActivity's
 * share button.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCodeAndShareTest {

    /**
     * Action of the intent the platform starts when an activity requests runtime permissions;
     * next() drops such intents, so only screens the app opens are counted.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    private static Activity start(Class<? extends Activity> type) {
        // setup runs the activity through create, start and resume, and idling the main looper
        // then runs any work those steps posted.
        Activity act = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /** The next started activity, leaving out the system's permission prompts. */
    private Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && REQUEST.equals(i.getAction())) i = shadowOf(app).getNextStartedActivity();
        return i;
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals label exactly;
     * returns null when none matches.
     */
    private static Button button(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void addMenuOpensSavedCodesAndAddButtonOpensNewCodeForm() {
        // Each row holds the activity, its toolbar id, the add menu item id, the saved-codes
        // screen that item opens and the new-code form the "Add Code" button opens; the Test
        // screen's menu opens UserAirtelCodes.
        Object[][] screens = {
                {Mtn.class, R.id.toolbarmtn, R.id.action_add_code_mtn, UserMTNCodes.class, MtnNewUserCodes.class},
                {Airtel.class, R.id.toolbarairtel, R.id.action_add_code, UserAirtelCodes.class, AirtelNewUserCode.class},
                {Glo.class, R.id.toolbarglo, R.id.action_add_code, UserGloCodes.class, GloNewUserCode.class},
                {Eti.class, R.id.toolbareti, R.id.action_add_code, UserEtisalatCodes.class, EtisalatNewUserCode.class},
                {com.teldetra.forwa.a9jacodes.Test.class, R.id.toolbartest, R.id.action_add_code,
                        UserAirtelCodes.class, TestNewUserCode.class}};
        for (Object[] s : screens) {
            Activity act = start((Class<? extends Activity>) s[0]);
            Toolbar toolbar = act.findViewById((int) s[1]);
            // Runs the item's action as a tap on it would, without showing the menu.
            toolbar.getMenu().performIdentifierAction((int) s[2], 0);
            assertEquals(((Class<?>) s[3]).getName(), next().getComponent().getClassName());

            button(act.getWindow().getDecorView(), "Add Code").performClick();
            assertEquals(((Class<?>) s[4]).getName(), next().getComponent().getClassName());
            assertNull(next());
        }
    }

    @Test
    public void shareButtonAsksForStorageThenSendsImageTextAndStoreLinkThroughChooser() {
        Activity act = start(MainActivity.class);
        Button share = button(act.getWindow().getDecorView(), "Share");

        // Storage permission is not granted yet, so the first tap must only request it.
        share.performClick();
        assertNull("shared without storage permission", next());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric has no media store: the inserted image's row gets id 1 and its bytes go here.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // The stream is registered and the permission granted before the second tap, so the
        // written image lands in imageBytes.
        ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
        shadowOf(act.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(act.getContentResolver()).registerOutputStream(image, imageBytes);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(image, send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        // More than two bytes must be written, and they must begin with the JPEG start-of-image
        // marker.
        assertTrue("no JPEG written", imageBytes.size() > 2 && imageBytes.toByteArray()[0] == (byte) 0xFF
                && imageBytes.toByteArray()[1] == (byte) 0xD8);
        // The text is the share_app string, a space, and the store link ending in the app's
        // package name.
        assertEquals(act.getString(R.string.share_app) + " https://play.google.com/store/apps/details?id="
                + act.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
