/*
 * Robolectric tests that write rows into the glo, mtn, eti and airtel tables of a DataBaseHandler
 * and read them back through its getters. They check name order, empty results for missing ids and
 * single-row updates. Each table uses its own map keys, so putEverywhere, map and join turn the
 * same values into each table's key names and back into one string that can be compared.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DataBaseHandler rules the saved-code screens rest on, for all four tables. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {

    /**
     * Each test gets a new handler, and the expected ids assume its tables start empty.
     */
    private final DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());

    /** Saves name n with code "*n#" in every table; the i-th call gets id i in each. */
    private void putEverywhere(String n) {
        // For n "Zed" the code is "*Zed#".
        String c = "*" + n + "#";
        db.putglocodes(map("codeValue", c, "codeName", n));
        db.putmtncodes(map("mtncodeValue", c, "mtncodeName", n));
        db.putEticodes(map("eticodeValue", c, "eticodeName", n));
        db.putAirtelcodes(map("airtelcodeValue", c, "airtelcodeName", n));
    }

    @Test
    public void getAllReturnsEveryRowOrderedByName() {
        for (String n : new String[]{"Zed", "Alpha", "Mid"}) putEverywhere(n);
        // Zed, Alpha and Mid are inserted with ids 1, 2 and 3; sorted by name they come out as
        // Alpha (2), Mid (3), Zed (1).
        String expected = "2:*Alpha#:Alpha;3:*Mid#:Mid;1:*Zed#:Zed;";
        assertEquals(expected, join(db.getAllgloCodes(), "glocodeId", "codeValue", "codeName"));
        assertEquals(expected, join(db.getAllmtnCodes(), "mtncodeId", "mtncodeValue", "mtncodeName"));
        assertEquals(expected, join(db.getAllEtiCodes(), "eticodeId", "eticodeValue", "eticodeName"));
        // getAllTestCodes is expected to return the rows putAirtelcodes saved, under the airtel
        // key names.
        assertEquals(expected, join(db.getAllTestCodes(), "airtelcodeId", "airtelcodeValue", "airtelcodeName"));
    }

    @Test
    public void codeAndNameAreEmptyForAnUnknownId() {
        putEverywhere("A");
        // Id 1 returns the saved code and name; id 99 has no row, and both getters then return
        // empty strings, which gives the two empty fields at the end.
        assertEquals("*A#|A||", db.getgloCode("1") + "|" + db.getgloName("1") + "|"
                + db.getgloCode("99") + "|" + db.getgloName("99"));
        assertEquals("*A#|A||", db.getmtnCode("1") + "|" + db.getmtnName("1") + "|"
                + db.getmtnCode("99") + "|" + db.getmtnName("99"));
        assertEquals("*A#|A||", db.getEtiCode("1") + "|" + db.getEtiName("1") + "|"
                + db.getEtiCode("99") + "|" + db.getEtiName("99"));
        assertEquals("*A#|A||", db.getAirtelCode("1") + "|" + db.getAirtelName("1") + "|"
                + db.getAirtelCode("99") + "|" + db.getAirtelName("99"));
    }

    @Test
    public void updateChangesOnlyTheRowWithThatId() {
        putEverywhere("A");
        putEverywhere("B");
        // Each update call must report exactly one changed row, the one with id 2.
        assertEquals(1, db.updategloCodes(map("glocodeId", "2", "codeValue", "*9#", "codeName", "New")));
        assertEquals(1, db.updatemtnCodes(map("mtncodeId", "2", "mtncodeValue", "*9#", "mtncodeName", "New")));
        assertEquals(1, db.updateEtiCodes(map("eticodeId", "2", "eticodeValue", "*9#", "eticodeName", "New")));
        assertEquals(1, db.updateAirtelCodes(map("airtelcodeId", "2", "airtelcodeValue", "*9#", "airtelcodeName", "New")));
        // Row 1 keeps *A# and A, while row 2 now holds *9# and New.
        String expected = "*A#:A;*9#:New;";
        assertEquals(expected, join(db.getAllgloCodes(), "codeValue", "codeName"));
        assertEquals(expected, join(db.getAllmtnCodes(), "mtncodeValue", "mtncodeName"));
        assertEquals(expected, join(db.getAllEtiCodes(), "eticodeValue", "eticodeName"));
        assertEquals(expected, join(db.getAllTestCodes(), "airtelcodeValue", "airtelcodeName"));
    }

    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        // Reads kv as alternating key and value, so "k", "v" becomes one entry.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Rows as "k1:k2:...;" in list order. */
    private static String join(List<? extends Map<String, String>> rows, String... keys) {
        StringBuilder s = new StringBuilder();
        for (Map<String, String> row : rows) {
            // A missing key appends "null", since StringBuilder writes a null value that way.
            for (int i = 0; i < keys.length; i++) s.append(i > 0 ? ":" : "").append(row.get(keys[i]));
            s.append(';');
        }
        return s.toString();
    }
}
