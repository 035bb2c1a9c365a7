/*
 * Drives the saved-codes screens of each network under Robolectric against the app's SQLite
 * database, opened through DataBaseHandler. A Net record names the layout id prefix, the new-code
 * form, list, edit and add screens, the table with its id, code and name columns, and the
 * network's missing-name toasts. Each test loops over its Net entries, empties the table, seeds
 * rows with put, builds a screen and drives it through view and menu ids that id resolves from the
 * prefix. Results are read back through rows, a code-sorted dump of the table, and through next,
 * which fails when nothing was started. popup taps a row's button, idles the main looper and taps
 * a named item in the PopupWindow that is showing.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The saved-codes screens of every network, driven through the app's own activities on
 * the real SQLite database. Test uses Airtel's table, views and edit screen, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCodesTest {

    /** One network: view-id prefix, screens, table and columns (id column = edit-screen extra). */
    private static final class Net {
        /**
         * p prefixes every view and menu id name that is looked up, key is both the id column and
         * the extra the edit screen reads, and value and name are the code and name columns.
         */
        final String p, table, key, value, name, newNameMsg, editNameMsg;
        /**
         * newForm is the form tested directly, while addForm is what the list's add items must
         * open.
         */
        final Class<? extends Activity> newForm, list, edit, addForm;

        Net(String p, Class<? extends Activity> newForm, Class<? extends Activity> list,
            Class<? extends Activity> edit, Class<? extends Activity> addForm, String table,
            String key, String value, String name, String newNameMsg, String editNameMsg) {
            this.p = p; this.newForm = newForm; this.list = list; this.edit = edit;
            this.addForm = addForm; this.table = table; this.key = key; this.value = value;
            this.name = name; this.newNameMsg = newNameMsg; this.editNameMsg = editNameMsg;
        }
    }

    private static final Net MTN = new Net("mtn", MtnNewUserCodes.class, UserMTNCodes.class,
            MtnEditUserCodes.class, MtnNewUserCodes.class, "mtncodes", "mtncodeId", "mtncodeValue",
            "mtncodeName", "please enter your code name!", "please name your code!");
    private static final Net GLO = new Net("glo", GloNewUserCode.class, UserGloCodes.class,
            GloEditUserCodes.class, GloNewUserCode.class, "glocodes", "glocodeId", "codeValue",
            "codeName", "please enter your code's name!", "please enter your code's name");
    private static final Net ETI = new Net("eti", EtisalatNewUserCode.class, UserEtisalatCodes.class,
            EtisalatEditUserCode.class, EtisalatNewUserCode.class, "eticodes", "eticodeId",
            "eticodeValue", "eticodeName", "please enter your code's name!", "please name your code!");
    private static final Net AIRTEL = new Net("airtel", AirtelNewUserCode.class, UserAirtelCodes.class,
            AirtelEditUserCodes.class, AirtelNewUserCode.class, "airtelcodes", "airtelcodeId",
            "airtelcodeValue", "airtelcodeName", "please enter your code's name!", "please name your code!");
    /**
     * Shares the prefix, table, columns, edit screen and add form of AIRTEL; only the new-code
     * form and list class differ. Loops over ALL therefore use the airtelcodes table twice, and
     * each pass empties it first.
     */
    private static final Net TEST = new Net("airtel", TestNewUserCode.class, UserTestCodes.class,
            AirtelEditUserCodes.class, AirtelNewUserCode.class, "airtelcodes", "airtelcodeId",
            "airtelcodeValue", "airtelcodeName", "please enter your code's name!", "please name your code!");
    private static final Net[] ALL = {MTN, GLO, ETI, AIRTEL, TEST};

    /**
     * Opened once per test instance. Every test deletes its table before seeding, so rows from
     * earlier tests or loop passes don't carry over.
     */
    private final SQLiteDatabase db =
            new DataBaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();

    @Test
    public void newCodeFormChecksFieldsSavesAndOpensList() {
        for (Net n : ALL) {
            db.delete(n.table, null, null);
            Activity form = Robolectric.buildActivity(n.newForm).setup().get();
            // The id name is built from the prefix, for example "mtn" gives "mtn_save_code", and
            // id fails the test if the layout has no such view.
            View save = form.findViewById(id(n.p + "_save_code"));
            save.performClick();
            // The code is checked before the name, so with both empty only the code toast appears.
            assertEquals("please enter a code!", ShadowToast.getTextOfLatestToast());
            text(form, R.id.addCode_edit_text, "*123#");
            save.performClick();
            assertEquals(n.newNameMsg, ShadowToast.getTextOfLatestToast());
            // Nothing is stored while the name is missing.
            assertEquals("", rows(n));
            text(form, R.id.addName_edit_text, "Balance");
            save.performClick();
            assertEquals("Code Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(n.newForm + " stored", "*123#=Balance;", rows(n));
            // Once saved, the form starts the list screen and finishes itself.
            assertEquals(n.list.getName(), next(form).getComponent().getClassName());
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void listShowsCodesByNameRowOpensEditMenuOpensForm() {
        for (Net n : ALL) {
            db.delete(n.table, null, null);
            // Rows are inserted out of name order, and alpha keeps its row id for the extra check.
            put(n, "*3#", "Zed");
            long alpha = put(n, "*1#", "Alpha");
            put(n, "*2#", "Mid");
            Activity list = Robolectric.buildActivity(n.list).setup().get();
            ListView lv = list.findViewById(android.R.id.list);
            // The list must show rows sorted by name, so insertion order Zed, Alpha, Mid is
            // displayed as Alpha, Mid, Zed.
            String[] names = {"Alpha", "Mid", "Zed"}, codes = {"*1#", "*2#", "*3#"};
            assertEquals(3, lv.getAdapter().getCount());
            for (int i = 0; i < 3; i++) {
                View row = row(lv, i);
                assertEquals(names[i], shown(row, n.p + "_added_code_name"));
                assertEquals(codes[i], shown(row, n.p + "_added_code"));
            }
            // Tapping the first displayed row, Alpha, must pass its row id as a String extra under
            // key.
            lv.performItemClick(row(lv, 0), 0, 0);
            Intent edit = next(list);
            assertEquals(n.edit.getName(), edit.getComponent().getClassName());
            assertEquals(String.valueOf(alpha), edit.getStringExtra(n.key));

            // The menu is filled by the list's own onCreateOptionsMenu, and both add items must
            // open addForm.
            Menu menu = new RoboMenu(list);
            list.onCreateOptionsMenu(menu);
            for (String item : new String[]{"_user_add_code", "_user_add_code2"}) {
                list.onOptionsItemSelected(menu.findItem(id(n.p + item)));
                assertEquals(n.addForm.getName(), next(list).getComponent().getClassName());
            }
        }
    }

    @Test
    public void rowPopupDialsEditsSharesAndDeletesThatRow() {
        for (Net n : ALL) {
            db.delete(n.table, null, null);
            String rowId = String.valueOf(put(n, "*556#", "Data"));
            Activity list = Robolectric.buildActivity(n.list).setup().get();
            View row = row(list.findViewById(android.R.id.list), 0);

            popup(row, n, "_popup_dial");
            Intent dial = next(list);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The code's '#' appears as %23 in the URI string.
            assertEquals("tel:*556%23", dial.getData().toString());
            popup(row, n, "_pop_edit");
            Intent edit = next(list);
            assertEquals(n.edit.getName(), edit.getComponent().getClassName());
            assertEquals(rowId, edit.getStringExtra(n.key));
            popup(row, n, "_pop_share");
            assertShare(next(list), "*556#", "Data");
            // Deleting from the popup empties the table, because the row was its only one.
            popup(row, n, "_pop_delete");
            assertEquals("", rows(n));
        }
    }

    /** With several rows built, each row's popup must act on its own row, not the last one built. */
    @Test
    public void popupActsOnTheTappedRowAmongSeveral() {
        for (Net n : ALL) {
            db.delete(n.table, null, null);
            // Insertion order A, B, C matches display order, so row i belongs to ids[i].
            long[] ids = {put(n, "*1#", "A"), put(n, "*2#", "B"), put(n, "*3#", "C")};
            Activity list = Robolectric.buildActivity(n.list).setup().get();
            ListView lv = list.findViewById(android.R.id.list);
            // All three row views are built before any popup is used, so a popup that took its row
            // from the last view built would act on row 2 every time.
            View[] rows = {row(lv, 0), row(lv, 1), row(lv, 2)};
            for (int i = 0; i < 3; i++) {
                popup(rows[i], n, "_pop_edit");
                assertEquals(n.list + " row " + i, String.valueOf(ids[i]),
                        next(list).getStringExtra(n.key));
                popup(rows[i], n, "_popup_dial");
                // For example, i = 0 expects "tel:*1%23".
                assertEquals("tel:*" + (i + 1) + "%23", next(list).getData().toString());
            }
            popup(rows[0], n, "_pop_delete");
            assertEquals("*2#=B;*3#=C;", rows(n));
        }
    }

    /** Test has no edit screen of its own: it uses AirtelEditUserCodes, covered through AIRTEL. */
    @Test
    public void editScreenLoadsDialsSavesSharesAndDeletesWithConfirmation() {
        // TEST is left out because its edit screen is AIRTEL's.
        for (Net n : new Net[]{MTN, GLO, ETI, AIRTEL}) {
            db.delete(n.table, null, null);
            // The extra row shows that saving and deleting touch only the row named by rowId.
            put(n, "*9#", "Other");
            String rowId = String.valueOf(put(n, "*556#", "Data"));
            Activity edit = startEdit(n, rowId);
            assertEquals("*556#", ((EditText) edit.findViewById(R.id.addCode_edit_text)).getText().toString());
            assertEquals("Data", ((EditText) edit.findViewById(R.id.addName_edit_text)).getText().toString());

            edit.findViewById(id(n.p + "_dial_code_button")).performClick();
            Intent dial = next(edit);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:*556%23", dial.getData().toString());

            // The menu as the activity itself created it, so the share item's visibility is the
            // screen's own.
            Menu menu = shadowOf(edit).getOptionsMenu();
            MenuItem share = menu.findItem(id("action_share_" + n.p + "_code"));
            assertTrue(share.isVisible());
            edit.onOptionsItemSelected(share);
            assertShare(next(edit), "*556#", "Data");

            View save = edit.findViewById(id(n.p + "_save_code"));
            text(edit, R.id.addCode_edit_text, "");
            save.performClick();
            // The edit screen's code toast is compared exactly, without a trailing '!'.
            assertEquals("please enter a code", ShadowToast.getTextOfLatestToast());
            text(edit, R.id.addCode_edit_text, "*557#");
            text(edit, R.id.addName_edit_text, "");
            save.performClick();
            assertEquals(n.editNameMsg, ShadowToast.getTextOfLatestToast());
            // Failed saves start nothing and leave the table as seeded.
            assertNull(shadowOf(edit).getNextStartedActivity());
            assertEquals("*556#=Data;*9#=Other;", rows(n));
            text(edit, R.id.addName_edit_text, "Data2");
            save.performClick();
            // Saving updates the same row in place: Data becomes *557#=Data2 and Other stays.
            assertEquals("*557#=Data2;*9#=Other;", rows(n));
            assertEquals(n.list.getName(), next(edit).getComponent().getClassName());
            assertTrue(edit.isFinishing());

            // A fresh edit screen for the same row, which now holds *557#.
            edit = startEdit(n, rowId);
            edit.findViewById(id(n.p + "_delete_code_image_button")).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id(n.p + "_dialog_cancel")).performClick();
            // Cancel closes the dialog, keeps the row and leaves the screen open.
            assertFalse(dialog.isShowing());
            assertEquals("*557#=Data2;*9#=Other;", rows(n));
            assertFalse(edit.isFinishing());
            edit.findViewById(id(n.p + "_delete_code_image_button")).performClick();
            // OK deletes only this row, then the screen starts the list and finishes.
            ShadowDialog.getLatestDialog().findViewById(id(n.p + "_dialog_ok")).performClick();
            assertEquals("*9#=Other;", rows(n));
            assertEquals(n.list.getName(), next(edit).getComponent().getClassName());
            assertTrue(edit.isFinishing());
        }
    }

    private static int id(String name) {
        // getIdentifier returns 0 for an unknown name, and the check below turns that into a
        // failure naming the missing id.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) fail("no id " + name);
        return id;
    }

    private static void text(Activity a, int viewId, String s) {
        ((EditText) a.findViewById(viewId)).setText(s);
    }

    private static String shown(View row, String view) {
        return ((TextView) row.findViewById(id(view))).getText().toString();
    }

    private static Intent next(Activity a) {
        // Each call takes one intent off the queue, so back-to-back calls read successive starts.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) fail(a.getClass().getSimpleName() + " started nothing");
        return i;
    }

    private static View row(ListView lv, int position) {
        // Builds a fresh view for the position straight from the adapter with no view to recycle,
        // independent of the list's layout; every call gives a new view.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static Activity startEdit(Net n, String rowId) {
        // Passes the row id as a String extra under key, as the list does when a row is tapped.
        return Robolectric.buildActivity(n.edit, new Intent().putExtra(n.key, rowId)).setup().get();
    }

    private static void assertShare(Intent share, String code, String name) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the start of the text is checked, so anything after the sentence passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello I am using this code:" + code + " for " + name + "."));
    }

    /** Taps the row's button and picks the popup item named by suffix from the shown menu list. */
    private static void popup(View row, Net n, String item) {
        // The row's dial button opens the popup, and idling runs any work that shows it.
        row.findViewById(id(n.p + "_added_code_dial_button")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup shown", window != null && window.isShowing());
        // The popup's content is taken to be a ListView whose items are MenuItems, matched by
        // their resolved ids.
        ListView menuList = (ListView) window.getContentView();
        ListAdapter items = menuList.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == id(n.p + item)) {
                menuList.performItemClick(items.getView(i, null, menuList), i, items.getItemId(i));
                // Idling again lets posted work from the item's handler, such as a start or a list
                // reload, finish before the caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no popup item " + item);
    }

    private long put(Net n, String code, String name) {
        ContentValues v = new ContentValues();
        v.put(n.value, code);
        v.put(n.name, name);
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return db.insert(n.table, null, v);
    }

    /** The table's rows as "code=name;" sorted by code. */
    private String rows(Net n) {
        StringBuilder s = new StringBuilder();
        // Ordering by the code column gives the same string whatever the insertion order. For
        // example, rows *9# Other and *557# Data2 give "*557#=Data2;*9#=Other;" because '5' sorts
        // before '9'.
        try (Cursor c = db.rawQuery("SELECT " + n.value + ", " + n.name + " FROM " + n.table
                + " ORDER BY " + n.value, null)) {
            while (c.moveToNext()) s.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        return s.toString();
    }

    /** A saved code's # reaches the dialer as part of the number, not as a URI fragment. */
    @Test
    public void popupDialKeepsTheHashOfTheCode() {
        for (Net n : ALL) {
            db.delete(n.table, null, null);
            put(n, "*123*4#", "Hash");
            Activity list = Robolectric.buildActivity(n.list).setup().get();
            popup(row(list.findViewById(android.R.id.list), 0), n, "_popup_dial");
            // getSchemeSpecificPart decodes the URI and excludes any fragment, so the full
            // "*123*4#" appears only if the '#' was sent as part of the number.
            assertEquals(n.list.getName(), "*123*4#", next(list).getData().getSchemeSpecificPart());
        }
    }

    /** Delete from the first row's popup removes that code, and the list reloads to the one left. */
    @Test
    public void popupDeleteRemovesThatRowAndReloadsTheList() {
        for (Net n : ALL) {
            db.delete(n.table, null, null);
            put(n, "*1#", "A");
            put(n, "*2#", "B");
            Activity list = Robolectric.buildActivity(n.list).setup().get();
            ListView lv = list.findViewById(android.R.id.list);
            popup(row(lv, 0), n, "_pop_delete");
            assertEquals("*2#=B;", rows(n));
            // The adapter itself must reflect the deletion: one row remains, and row 0 now shows
            // B.
            assertEquals(n.list.getName(), 1, lv.getAdapter().getCount());
            assertEquals("B", shown(row(lv, 0), n.p + "_added_code_name"));
        }
    }
}
