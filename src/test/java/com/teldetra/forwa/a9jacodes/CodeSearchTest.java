/*
 * Robolectric tests that type into each list's toolbar search view and compare the rows the list
 * then shows with the rows it showed for an empty query. open() stores the list and the search
 * view of the last opened screen. type() sets the query, lets the filter's results land and reads
 * back every shown row's name. The last test types on a MainActivity tab that has no list and
 * checks that the query is kept without a crash.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The action bar's search box filters the shown list by name as the user types; clearing it
 * brings every row back.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeSearchTest {

    /** Activity, MainActivity tab (-1: own screen), id prefix of the list's views, toolbar, search item. */
    private static final Object[][] LISTS = {
            {Mtn.class, -1, "mtn", R.id.toolbarmtn, R.id.search_code_mtn},
            {Glo.class, -1, "glo", R.id.toolbarglo, R.id.search_code},
            {Airtel.class, -1, "airtel", R.id.toolbarairtel, R.id.search_code},
            {Eti.class, -1, "etisalat", R.id.toolbareti, R.id.search_code},
            {com.teldetra.forwa.a9jacodes.Test.class, -1, "airtel", R.id.toolbartest, R.id.search_code},
            {MainActivity.class, 0, "glo", R.id.toolbar, R.id.search_code},
            {MainActivity.class, 1, "mtn", R.id.toolbar, R.id.search_code},
            {MainActivity.class, 2, "etisalat", R.id.toolbar, R.id.search_code},
            {MainActivity.class, 3, "airtel", R.id.toolbar, R.id.search_code}};

    private final Application app = RuntimeEnvironment.getApplication();
    private ListView list;
    private SearchView search;

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Only tabs above 0 need a page change, since tab 0 shows first and -1 marks an activity's own
     * list.
     */
    private void open(Object[] l) {
        Activity act = Robolectric.buildActivity((Class<? extends Activity>) l[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if ((int) l[1] > 0) {
            ((ViewPager) act.findViewById(R.id.container)).setCurrentItem((int) l[1]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list = act.findViewById(id(l[2] + "_list"));
        // The search view is the action view of the toolbar's search menu item, whose id differs
        // on the mtn screen.
        search = (SearchView) ((Toolbar) act.findViewById((int) l[3])).getMenu().findItem((int) l[4]).getActionView();
    }

    /** Names of the rows the list shows after the user has typed query. */
    private List<String> type(String query, String p) {
        // Passing false sets the text without submitting it, so only the handling of text changes
        // can filter the list.
        search.setQuery(query, false);
        // Idling lets the filter's published results reach the adapter before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id(p + "_code_name")))
                    .getText().toString());
        }
        return names;
    }

    /**
     * Lowercases each name before matching, so part must be lowercase; the result is the expected
     * row set for a query in any case.
     */
    private static List<String> containing(List<String> names, String part) {
        List<String> kept = new ArrayList<>();
        for (String n : names) {
            if (n.toLowerCase().contains(part)) kept.add(n);
        }
        return kept;
    }

    @Test
    public void typingFiltersEachListByNameAndClearingRestoresEveryRow() {
        for (Object[] l : LISTS) {
            open(l);
            String p = (String) l[2];
            List<String> all = type("", p);
            List<String> shown = type("data", p);
            assertEquals(l[0] + " tab " + l[1], containing(all, "data"), shown);
            // The query must keep at least one row and drop at least one, so a filter that does
            // nothing or hides everything fails.
            assertTrue(l[0] + " tab " + l[1], shown.size() > 0 && shown.size() < all.size());
            assertEquals(all, type("", p));
        }
    }

    @Test
    public void filterIgnoresCaseShowsNoRowsOnNoMatchAndEmptyQueryShowsAll() {
        for (int s = 0; s < 5; s++) {
            open(LISTS[s]);
            String p = (String) LISTS[s][2];
            List<String> all = type("", p);
            List<String> balance = containing(all, "balance");
            assertTrue(LISTS[s][0] + " has balance rows", balance.size() > 0);
            // The mixed-case query must keep exactly the rows whose lowercased names contain
            // "balance".
            assertEquals(balance, type("bALANCE", p));
            // A query that no name contains leaves the list empty.
            assertEquals(LISTS[s][0] + " no match", new ArrayList<String>(), type("zzqq", p));
            assertEquals(all, type("", p));
        }
    }

    @Test
    public void typingOnMainActivitysFifthTabWhichHasNoListDoesNotCrash() {
        // Opens MainActivity at the fifth tab's position; the test only checks that typing there
        // keeps the query and raises nothing.
        open(new Object[]{MainActivity.class, 4, "airtel", R.id.toolbar, R.id.search_code});
        search.setQuery("data", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("data", search.getQuery().toString());
    }
}
