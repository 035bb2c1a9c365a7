/*
 * Drives the eleven input screens listed in SCREENS under Robolectric. Each Screen record gives
 * the screen's class, its send and contact button ids, the exact call or SMS data it must produce,
 * and its fields as (id, value, toast) triples. open denies CALL_PHONE and READ_CONTACTS and
 * clears toasts before building each activity, so every screen starts without either permission
 * and the tests grant them as needed. A FakeContacts provider, registered for the contacts
 * authority before each test, answers the screen's lookup of a picked contact with one
 * configurable row. The tests check the empty-field toasts in field order, the permission prompts,
 * the intent sent once every field is filled, and what a picked, cancelled or empty contact does
 * to the number field.
 */
package com.teldetra.forwa.a9jacodes;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The eleven screens that take a number, an amount or a PIN: their required-field toasts, the USSD
 * call or SMS each builds, the contact button and the picked contact.
 */
@RunWith(RobolectricTestRunner.class)
public class InputScreensTest {
    /**
     * The typed or picked number, which also appears inside the expected tel and smsto strings.
     */
    private static final String N = "08031234567";
    /**
     * The shared empty-field toast of the single-field number screens.
     */
    private static final String NO_NUMBER = "Please Enter a Phone Number or choose from your contacts";

    /** A screen: its class, send and contact button (0 = none), what it sends, then fields as (id, value, toast). */
    private static final class Screen {
        final Class<? extends Activity> cls;
        final int send, contact;
        final String sent;
        final Object[] fields;

        Screen(Class<? extends Activity> cls, int send, int contact, String sent, Object... fields) {
            this.cls = cls;
            this.send = send;
            this.contact = contact;
            this.sent = sent;
            this.fields = fields;
        }

        /**
         * fields is a flat list of triples, so three fields are nine entries and count returns 9 /
         * 3 = 3. Entries past the last whole triple are ignored.
         */
        int count() { return fields.length / 3; }
        /**
         * The id slot is cast from Object, so anything other than an Integer there throws
         * ClassCastException.
         */
        int id(int i) { return (Integer) fields[3 * i]; }
        String value(int i) { return (String) fields[3 * i + 1]; }
        String toast(int i) { return (String) fields[3 * i + 2]; }
    }

    /**
     * Field 0 of every screen with a contact button is the number field that a picked contact
     * fills. Index 1 is also opened directly for the PIN-mismatch check, so reordering the table
     * breaks that test. In the expected tel strings the '#' of the code appears as %23, because
     * the data string is the percent-encoded form.
     */
    private static final Screen[] SCREENS = {
        new Screen(MtnCreditTransfer.class, R.id.mtn_credit_send_button,
                R.id.person_credit_contact_imageButton_mtn, "tel:*600*" + N + "*100*1234%23",
                R.id.phoneNumberId, N, "Enter a phone number or choose from your contacts",
                R.id.amountId, "100", "Please enter an amount",
                R.id.me2uId, "1234", "Please enter your pin"),
        new Screen(MtnChangeTransferPin.class, R.id.mtn_changepin_send_button, 0,
                "tel:*600*1234*5678*5678%23",
                R.id.oldPin, "1234", "Old pin is required!",
                R.id.newPin1, "5678", "Enter a new pin!",
                R.id.newPin2, "5678", "Confirm your new pin!"),
        new Screen(MtnBipMeActivity.class, R.id.mtn_bipme_send_button,
                R.id.person_contact_imageButton_mtn, "tel:*555*" + N + "%23",
                R.id.bipme_edit_text, N, NO_NUMBER),
        new Screen(MtnPleaseSendMeCredit.class, R.id.mtn_creditme_send_button,
                R.id.person_contact_imageButton_mtn, "tel:*133*2*" + N + "%23",
                R.id.mtn_creditme_edit_text, N, NO_NUMBER),
        new Screen(AirtelCreditTransfer.class, R.id.airtel_send_button, R.id.airtel_contact,
                "smsto:432 2u " + N + " 100 1234",
                R.id.phoneNumberId, N, "Enter a phone number or choose from your contacts",
                R.id.amountId, "100", "Enter an amount!",
                R.id.me2uId, "1234", "Your pin is required!"),
        new Screen(AirtelChangeMe2uPin.class, R.id.okButton, 0, "smsto:432 PIN 1234 5678",
                R.id.oldPin, "1234", "Your old pin is required!",
                R.id.newPin, "5678", "Enter a new pin!"),
        new Screen(AirtelBipMeActivity.class, R.id.sendButton, R.id.phoneBookNumber,
                "tel:*126*" + N + "%23", R.id.phoneNumberET, N, NO_NUMBER),
        new Screen(AirtelPleaseCreditMe.class, R.id.sendButton, R.id.phoneBookNumber,
                "tel:*141*8*" + N + "%23", R.id.phoneNumberET, N, NO_NUMBER),
        new Screen(GloBipMeActivity.class, R.id.glo_bipme_send_button,
                R.id.person_contact_imageButton_glo, "tel:*123*" + N + "%23",
                R.id.bipme_edit_text, N, NO_NUMBER),
        new Screen(GloShareDataActivity.class, R.id.glo_share_data_send_button,
                R.id.person_contact_glo_share_data, "tel:*127*1*" + N + "%23",
                R.id.phoneNumberId, N, NO_NUMBER),
        new Screen(EtisalatRegisterMeAndYouNumber.class, R.id.etisalat_bipme_send_button,
                R.id.person_contact_imageButton_etisalat, "tel:*222*" + N + "%23",
                R.id.bipme_edit_text, N, NO_NUMBER),
    };

    /** Contacts provider stand-in: one row (number, name) or none, in the columns asked for. */
    private static final class FakeContacts extends ContentProvider {
        /**
         * Set by the tests before a pick. null makes every query return an empty cursor; otherwise
         * row[0] is the number and row[1] the display name.
         */
        String[] row;

        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // Columns follow the projection the screen asked for, so the values line up whatever
            // column order it uses. Columns other than number and display name get null, and the
            // URI, selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (row != null) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = Phone.NUMBER.equals(projection[i]) ? row[0]
                            : Phone.DISPLAY_NAME.equals(projection[i]) ? row[1] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String sel, String[] args) { return 0; }
    }

    /**
     * JUnit makes a new test instance per test method, so row starts as null in every test.
     */
    private final FakeContacts contacts = new FakeContacts();
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void registerContacts() {
        // Phone.CONTENT_URI uses this authority, so the screen's query on the picked contact's URI
        // reaches FakeContacts.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", contacts);
    }

    private Activity open(Screen s) {
        // Permissions are denied on every open because an earlier screen in the same loop may have
        // been granted them.
        app.denyPermissions(CALL_PHONE, READ_CONTACTS);
        // Clearing toasts here makes the count checks that follow apply to this screen alone.
        ShadowToast.reset();
        return Robolectric.buildActivity(s.cls).setup().get();
    }

    private static void fill(Activity a, Screen s) {
        // Sets every field to its table value, in table order.
        for (int i = 0; i < s.count(); i++) ((EditText) a.findViewById(s.id(i))).setText(s.value(i));
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** What the intent sends, in the table's form: "tel:..." for a call, "smsto:432 body" for an SMS. */
    private static String sent(Intent i) {
        // A call is compared on its data string alone. Anything else must be SENDTO, and its data
        // and "sms_body" extra are joined with a space; for example "smsto:432" plus "2u
        // 08031234567 100 1234" gives the table's form.
        if (Intent.ACTION_CALL.equals(i.getAction())) return i.getDataString();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        return i.getDataString() + " " + i.getStringExtra("sms_body");
    }

    @Test
    public void emptyFieldToastsAndFilledFieldsSendTheScreensCode() {
        for (Screen s : SCREENS) {
            Activity a = open(s);
            ShadowActivity sa = shadowOf(a);
            // A tap with every field empty must show only field 0's toast and start nothing.
            a.findViewById(s.send).performClick();
            assertEquals(s.cls.getSimpleName(), s.toast(0), ShadowToast.getTextOfLatestToast());
            assertNull(s.cls.getSimpleName(), sa.getNextStartedActivity());

            fill(a, s);
            if (s.sent.startsWith("tel:")) {
                // The call screens dial only once CALL_PHONE is held; without it a tap asks for it.
                a.findViewById(s.send).performClick();
                // Without CALL_PHONE the tap asks for exactly that one permission.
                assertArrayEquals(s.cls.getSimpleName(), new String[] {CALL_PHONE},
                        sa.getLastRequestedPermission().requestedPermissions);
                // The permission prompt is itself recorded as a started activity, and the null on
                // the next read shows that no call was started alongside it.
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sa.getNextStartedActivity().getAction());
                assertNull(s.cls.getSimpleName(), sa.getNextStartedActivity());
                app.grantPermissions(CALL_PHONE);
                fill(a, s);
            }
            a.findViewById(s.send).performClick();
            // With every field set, and CALL_PHONE held for call screens, one tap starts exactly
            // the expected intent.
            assertEquals(s.cls.getSimpleName(), s.sent, sent(sa.getNextStartedActivity()));
            // The only toast on each screen comes from the first, empty tap; the permission prompt
            // and the successful send add none.
            assertEquals(s.cls.getSimpleName(), 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void multiFieldScreensReportFirstEmptyFieldInOrderAndNewPinsMustMatch() {
        for (Screen s : SCREENS) {
            // Single-field screens are skipped because the first test already checks their one
            // toast.
            if (s.count() < 2) continue;
            Activity a = open(s);
            // Granting up front means a complete form would dial, so each case below must be
            // stopped by its blank field.
            app.grantPermissions(CALL_PHONE);
            for (int i = 0; i < s.count(); i++) {
                // All other fields filled, this one blank (spaces count as empty).
                ShadowToast.reset();
                fill(a, s);
                ((EditText) a.findViewById(s.id(i))).setText("  ");
                a.findViewById(s.send).performClick();
                assertEquals(s.cls.getSimpleName() + " field " + i, s.toast(i), ShadowToast.getTextOfLatestToast());
                assertNull(s.cls.getSimpleName(), shadowOf(a).getNextStartedActivity());
            }
        }
        // SCREENS[1] takes an old PIN and two new PINs. With everything filled but the second new
        // PIN set to "5679" against "5678", the mismatch toast is expected and nothing starts.
        Activity pin = open(SCREENS[1]);
        app.grantPermissions(CALL_PHONE);
        fill(pin, SCREENS[1]);
        ((EditText) pin.findViewById(R.id.newPin2)).setText("5679");
        pin.findViewById(R.id.mtn_changepin_send_button).performClick();
        assertEquals("Your new pins don't match!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    /** Clicks the contact button with READ_CONTACTS held and answers the picker with a contact URI. */
    private static void pick(Activity a, Screen s) {
        // READ_CONTACTS must already be granted; otherwise the tap starts the permission prompt
        // and the picker checks below fail.
        a.findViewById(s.contact).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(Phone.CONTENT_ITEM_TYPE, picker.intent.getType());
        assertEquals(0, picker.requestCode);
        // The appended row id is arbitrary, because FakeContacts ignores the URI and returns
        // whatever row currently holds.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));
    }

    @Test
    public void contactButtonAsksForContactsThenPickedContactFillsNumber() {
        // One row serves every screen, so each pick yields the same name and number.
        contacts.row = new String[] {N, "Ada Obi"};
        for (Screen s : SCREENS) {
            if (s.contact == 0) continue;
            Activity a = open(s);
            // The first tap is made without READ_CONTACTS.
            a.findViewById(s.contact).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            assertArrayEquals(s.cls.getSimpleName(), new String[] {READ_CONTACTS}, asked.requestedPermissions);
            // The only thing started is the permission prompt, not the picker.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                    shadowOf(a).getNextStartedActivityForResult().intent.getAction());
            assertNull(s.cls.getSimpleName(), shadowOf(a).getNextStartedActivityForResult());

            app.grantPermissions(READ_CONTACTS);
            pick(a, s);
            // The toast joins the contact's name and number with a colon, and the number goes into
            // field 0.
            assertEquals(s.cls.getSimpleName(), "Ada Obi:" + N, ShadowToast.getTextOfLatestToast());
            assertEquals(s.cls.getSimpleName(), N, text(a, s.id(0)));
        }
    }

    @Test
    public void cancelledPickerKeepsTypedNumber() {
        for (Screen s : SCREENS) {
            if (s.contact == 0) continue;
            Activity a = open(s);
            // With READ_CONTACTS granted, the next started-for-result intent is the picker itself.
            app.grantPermissions(READ_CONTACTS);
            fill(a, s);
            a.findViewById(s.contact).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            // A cancelled result with null data must leave the number that fill typed.
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
            assertEquals(s.cls.getSimpleName(), N, text(a, s.id(0)));
        }
    }

    @Test
    public void pickedContactWithNoRowShowsNothingAndKeepsLastPickedNumber() {
        for (Screen s : SCREENS) {
            if (s.contact == 0) continue;
            Activity a = open(s);
            app.grantPermissions(READ_CONTACTS);
            contacts.row = new String[] {N, "Ada Obi"};
            pick(a, s);
            // A null row makes the lookup return an empty cursor for the second pick.
            contacts.row = null;
            pick(a, s);
            // open cleared earlier toasts, so a count of one means only the first pick showed a
            // toast and the empty pick added none.
            assertEquals(s.cls.getSimpleName(), 1, ShadowToast.shownToastCount());
            assertEquals(s.cls.getSimpleName(), N, text(a, s.id(0)));
        }
    }
}
