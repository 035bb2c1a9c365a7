/*
 * Robolectric tests that open every code list, on its own screen or on a MainActivity tab. They
 * check each row against the string resources, the details dialog that a row tap opens, and what
 * each row's button does with and without call permission. open() builds the activity, switches
 * tabs when needed and finds the list by its id prefix; key(), details() and screenFor() map a
 * row's shown name and code back to string keys and to the screen it should open. open() sets act,
 * and later checks read requested permissions from it, so it always belongs to the last opened
 * list.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The code lists of the five network screens and of MainActivity's four list tabs: rows from the
 * strings, the details dialog, and what each row's button does.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeListTest {

    /** Activity, MainActivity tab (-1: own screen), id prefix of the list's views, row count. */
    private static final Object[][] LISTS = {
            {Mtn.class, -1, "mtn", 30}, {Glo.class, -1, "glo", 32}, {Airtel.class, -1, "airtel", 36},
            {Eti.class, -1, "etisalat", 36}, {com.teldetra.forwa.a9jacodes.Test.class, -1, "airtel", 34},
            {MainActivity.class, 0, "glo", 31}, {MainActivity.class, 1, "mtn", 24},
            {MainActivity.class, 2, "etisalat", 34}, {MainActivity.class, 3, "airtel", 34}};

    /** Rows whose button opens a screen, by name string. */
    private static final Object[][] SCREENS = {
            {R.string.mtn_transfer_airtime, MtnCreditTransfer.class},
            {R.string.mtn_change_transfer_pin, MtnChangeTransferPin.class},
            {R.string.mtn_please_call_back, MtnBipMeActivity.class},
            {R.string.mtn_please_send_credit, MtnPleaseSendMeCredit.class},
            {R.string.glo_please_call_back, GloBipMeActivity.class},
            {R.string.glo_share_data, GloShareDataActivity.class},
            {R.string.airtel_change_transfer_pin, AirtelChangeMe2uPin.class},
            {R.string.airtel_credit_transfer, AirtelCreditTransfer.class},
            {R.string.airtel_please_for_credit, AirtelPleaseCreditMe.class},
            {R.string.airtel_call_me_back, AirtelBipMeActivity.class},
            {R.string.eti_register_youandme_num, EtisalatRegisterMeAndYouNumber.class}};

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity act;

    /**
     * Runs main-thread work that setup, tab changes or taps posted, so their effects are visible
     * before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resolves a view id from its resource name, since each list's views share a prefix such as
     * "mtn" plus a suffix; returns 0 for an unknown name.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private ListView open(Object[] list) {
        act = Robolectric.buildActivity((Class<? extends Activity>) list[0]).setup().get();
        idle();
        // Tab 0 is already shown at start and -1 marks an activity's own list, so only tabs above
        // 0 need a page change.
        if ((int) list[1] > 0) {
            ((ViewPager) act.findViewById(R.id.container)).setCurrentItem((int) list[1]);
            idle();
        }
        // The list view's id is the prefix plus "_list"; when it is missing, the assert message
        // names the activity and tab.
        ListView view = act.findViewById(id(list[2] + "_list"));
        assertNotNull(list[0] + " tab " + list[1], view);
        return view;
    }

    private String text(View row, String p, String suffix) {
        return ((TextView) row.findViewById(id(p + suffix))).getText().toString();
    }

    /** The string key whose text is the row's name and whose key_code string is the row's code. */
    private String key(String name, String code) throws Exception {
        // Scans every string field and keeps one whose name plus "_code" also names a string. For
        // a row showing "Buy Data" and "*141#", key k passes when k's text is "Buy Data" and
        // k_code's text is "*141#".
        for (Field f : R.string.class.getFields()) {
            int codeId = app.getResources().getIdentifier(f.getName() + "_code", "string", app.getPackageName());
            if (codeId != 0 && app.getString(f.getInt(null)).equals(name) && app.getString(codeId).equals(code)) {
                return f.getName();
            }
        }
        return null;
    }

    /** The next started activity, leaving out the system's permission prompts. */
    private Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        return i;
    }

    /** Names repeat across networks, so only this list's network's rows count (mtn, glo, air, eti). */
    private Class<?> screenFor(String p, String name) {
        // The entry name's first three letters must match the prefix's, so "etisalat" is checked
        // as "eti" and "airtel" as "air"; a row whose name matches another network's screen string
        // still counts as a dial row.
        for (Object[] s : SCREENS) {
            if (app.getResources().getResourceEntryName((int) s[0]).startsWith(p.substring(0, 3))
                    && app.getString((int) s[0]).equals(name)) return (Class<?>) s[1];
        }
        return null;
    }

    /**
     * A row's details text is stored under its key plus "_code_details".
     */
    private String details(String key) {
        return app.getString(app.getResources().getIdentifier(key + "_code_details", "string", app.getPackageName()));
    }

    @Test
    public void eachListShowsOneRowPerCodeWithItsNameAndCodeFromTheStrings() throws Exception {
        for (Object[] list : LISTS) {
            ListView view = open(list);
            ListAdapter a = view.getAdapter();
            // The row count for each list comes from the table; the loop then checks that each row
            // traces back to a key pair and that no name is shown twice.
            assertEquals(list[0] + " tab " + list[1], (int) list[3], a.getCount());
            java.util.Set<String> names = new java.util.HashSet<>();
            for (int i = 0; i < a.getCount(); i++) {
                View row = a.getView(i, null, view);
                String name = text(row, (String) list[2], "_code_name");
                String code = text(row, (String) list[2], "_code");
                assertNotNull(name + " / " + code, key(name, code));
                assertTrue("duplicate row " + name, names.add(name));
            }
        }
    }

    @Test
    public void tappingRowOpensDetailsDialogWithItsCodeAndDetailsAndImageClosesIt() throws Exception {
        for (Object[] list : LISTS) {
            ListView view = open(list);
            String p = (String) list[2];
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                View row = view.getAdapter().getView(i, null, view);
                String code = text(row, p, "_code");
                // A tap on the row, not on its button, opens the details dialog; tapping the
                // dialog's image closes it.
                view.performItemClick(row, i, view.getAdapter().getItemId(i));
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(d.isShowing());
                assertEquals(code, ((TextView) d.findViewById(id(p + "_code"))).getText().toString());
                assertEquals(details(key(text(row, p, "_code_name"), code)),
                        ((TextView) d.findViewById(id(p + "_codes_details_id"))).getText().toString());
                d.findViewById(id(p + "_codes_details_image_id")).performClick();
                assertFalse(d.isShowing());
            }
        }
    }

    @Test
    public void eachRowButtonDialsItsShownCodeOrOpensItsInputDialogOrScreen() {
        // Granted up front, so every dial row calls at once instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        for (Object[] list : LISTS) {
            ListView view = open(list);
            String p = (String) list[2];
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                View row = view.getAdapter().getView(i, null, view);
                String name = text(row, p, "_code_name");
                String code = text(row, p, "_code");
                // Kept so the input-dialog branch can show that a new dialog appeared.
                Dialog before = ShadowDialog.getLatestDialog();
                row.findViewById(id(p + "_code_dial_button")).performClick();
                idle();
                Intent started = next();
                // A non-null screen means the button must have opened that activity, whatever the
                // code looks like.
                Class<?> screen = screenFor(p, name);
                if (screen != null) {
                    assertEquals(name, screen.getName(), started.getComponent().getClassName());
                } else if (code.matches(".*[A-Za-z].*") && list[0] != com.teldetra.forwa.a9jacodes.Test.class) {
                    // A code with a word in it (amount, pin) asks for that value first; the Test
                    // list's adapter dials every row but its four screen rows as shown.
                    assertNull(name + " dialed before asking", started);
                    Dialog input = ShadowDialog.getLatestDialog();
                    assertNotSame(name, before, input);
                    assertTrue(input.isShowing());
                    ((EditText) find(input.getWindow().getDecorView(), EditText.class)).setText("1234");
                    ((AlertDialog) input).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    idle();
                    started = next();
                    assertEquals(name, Intent.ACTION_CALL, started.getAction());
                    // Every run of letters and spaces in the shown code becomes the typed 1234, so
                    // a shown "*600*phone number*amount#" is expected to dial "*600*1234*1234#".
                    assertEquals(name, code.replaceAll("[A-Za-z][A-Za-z ]*", "1234"),
                            started.getData().getSchemeSpecificPart());
                } else {
                    assertEquals(name, Intent.ACTION_CALL, started.getAction());
                    assertEquals(name, code, started.getData().getSchemeSpecificPart());
                    // Dial rows toast the exact code they call.
                    assertEquals(name, code, ShadowToast.getTextOfLatestToast());
                }
                // Each tap must start at most one activity.
                assertNull(name + " started a second activity", next());
            }
        }
    }

    @Test
    public void withoutCallPermissionDialRowOnlyAsksWhileScreenRowStillOpens() {
        // Only the first five lists, the networks' own screens, are used, and call permission is
        // never granted here.
        for (int s = 0; s < 5; s++) {
            ListView view = open(LISTS[s]);
            String p = (String) LISTS[s][2];
            View screenRow = null;
            View dialRow = null;
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                View row = view.getAdapter().getView(i, null, view);
                if (screenFor(p, text(row, p, "_code_name")) != null) {
                    if (screenRow == null) screenRow = row;
                } else if (dialRow == null && !text(row, p, "_code").matches(".*[A-Za-z].*")) {
                    dialRow = row;
                }
            }
            screenRow.findViewById(id(p + "_code_dial_button")).performClick();
            assertEquals(screenFor(p, text(screenRow, p, "_code_name")).getName(),
                    next().getComponent().getClassName());
            // Opening a screen row must not have asked for CALL_PHONE.
            assertNotEquals(Manifest.permission.CALL_PHONE,
                    shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);

            // Cleared so the toast count below reflects only the dial tap, which must show none
            // while the permission is missing.
            ShadowToast.reset();
            dialRow.findViewById(id(p + "_code_dial_button")).performClick();
            idle();
            assertNull(LISTS[s][0] + " dialed without permission", next());
            assertEquals(Manifest.permission.CALL_PHONE,
                    shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    /**
     * Depth-first search for the first view of the given type, starting with v itself; null when
     * none exists.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
