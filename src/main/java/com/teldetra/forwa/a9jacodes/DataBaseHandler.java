/*
 * Keeps four parallel SQLite tables of codes, each row holding an auto-assigned integer id, a code
 * value and a name, and offers the same set of operations on each table: insert, delete by id,
 * look up the name or the value by id, list all rows sorted by name, update by id, and fetch one
 * row as a map. Rows travel in and out as HashMaps whose keys are the table's own column names, so
 * a map read from a getAll or getInfo method can be edited and passed straight to the matching
 * update method. The glocodes table uses unprefixed column names while the other three prefix
 * theirs with the table name, so callers must use each table's exact keys.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBaseHandler extends SQLiteOpenHelper {

    /**
     * Opens the file codesdatabase.db at schema version 1; raising that number makes the helper
     * run onUpgrade on the next open, which wipes every stored row.
     */
    public DataBaseHandler(Context context) {
        super(context, "codesdatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String query;

        // Declaring the id INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, so an insert
        // that leaves it out gets the next free number, e.g. 1, 2, 3 on an empty table. The column
        // order id, value, name is what the positional reads in the getAll and getInfo methods
        // depend on.
        query = "CREATE TABLE glocodes( glocodeId INTEGER PRIMARY KEY, codeValue TEXT, codeName TEXT) ";
        sqLiteDatabase.execSQL(query);
        query = "CREATE TABLE mtncodes( mtncodeId INTEGER PRIMARY KEY, mtncodeValue TEXT, mtncodeName TEXT) ";
        sqLiteDatabase.execSQL(query);
        query = "CREATE TABLE eticodes( eticodeId INTEGER PRIMARY KEY, eticodeValue TEXT, eticodeName TEXT) ";
        sqLiteDatabase.execSQL(query);
        query = "CREATE TABLE airtelcodes( airtelcodeId INTEGER PRIMARY KEY, airtelcodeValue TEXT, airtelcodeName TEXT) ";
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        String query;
        // Every table is dropped before onCreate runs because CREATE TABLE without IF NOT EXISTS
        // fails on a table that still exists; as a result all saved codes are lost on any version
        // change.
        query = "DROP TABLE IF EXISTS glocodes ";
        sqLiteDatabase.execSQL(query);
        query = "DROP TABLE IF EXISTS mtncodes ";
        sqLiteDatabase.execSQL(query);
        query = "DROP TABLE IF EXISTS eticodes ";
        sqLiteDatabase.execSQL(query);
        query = "DROP TABLE IF EXISTS airtelcodes ";
        sqLiteDatabase.execSQL(query);

        onCreate(sqLiteDatabase);

    }

    /**
     * Inserts one row into glocodes from the map's codeValue and codeName entries and leaves the
     * id for SQLite to assign. A missing key yields null, which is stored as SQL NULL, and the new
     * row id, or -1 on failure, that insert returns is discarded.
     */
    public void putglocodes(HashMap<String, String> codesMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("codeValue", codesMap.get("codeValue"));
        values.put("codeName", codesMap.get("codeName"));

        db.insert("glocodes", null, values);
        // The handle is closed after each insert; the helper opens it again on the next
        // getWritableDatabase call.
        db.close();
    }

    /**
     * Same insert as putglocodes but into mtncodes, reading the mtncodeValue and mtncodeName keys.
     */
    public void putmtncodes(HashMap<String, String> codesMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("mtncodeValue", codesMap.get("mtncodeValue"));
        values.put("mtncodeName", codesMap.get("mtncodeName"));

        db.insert("mtncodes", null, values);
        db.close();
    }
    /**
     * Same insert into eticodes, reading the eticodeValue and eticodeName keys.
     */
    public void putEticodes(HashMap<String, String> codesMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("eticodeValue", codesMap.get("eticodeValue"));
        values.put("eticodeName", codesMap.get("eticodeName"));

        db.insert("eticodes", null, values);
        db.close();
    }
    /**
     * Same insert into airtelcodes, reading the airtelcodeValue and airtelcodeName keys.
     */
    public void putAirtelcodes(HashMap<String, String> codesMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("airtelcodeValue", codesMap.get("airtelcodeValue"));
        values.put("airtelcodeName", codesMap.get("airtelcodeName"));

        db.insert("airtelcodes", null, values);
        db.close();
    }

    /**
     * deleting a code
     */

    public void deletegloCode(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The id is bound as text; because glocodeId has integer affinity, SQLite converts a
        // numeric string such as "5" before comparing, so it matches row 5. A non-numeric id, or a
        // null one that the concatenation turns into "null", matches no row and deletes nothing.
        db.execSQL("DELETE FROM glocodes WHERE glocodeId=?", new Object[]{"" + id});

    }
    /**
     * Removes the mtncodes row with the given id, binding it as text the same way deletegloCode
     * does.
     */
    public void deletemtnCode(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM mtncodes WHERE mtncodeId=?", new Object[]{"" + id});

    }
    /**
     * Removes the eticodes row with the given id, with the same text binding.
     */
    public void deleteEtiCode(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM eticodes WHERE eticodeId=?", new Object[]{"" + id});

    }
    /**
     * Removes the airtelcodes row with the given id, with the same text binding.
     */
    public void deleteAirtelCode(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM airtelcodes WHERE airtelcodeId=?", new Object[]{"" + id});

    }

    /**
     * getting a name
     */

    public String getgloName(String id) {

        // Returns the codeName of the row with the given id, or an empty string when no row
        // matches or the query throws, since the catch only prints the error and leaves mName
        // unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT codeName FROM glocodes WHERE glocodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                // Only the first row is read; the id is the primary key, so at most one row can
                // match.
                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("codeName"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * Same lookup as getgloName against mtncodes, returning mtncodeName or an empty string.
     */
    public String getmtnName(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT mtncodeName FROM mtncodes WHERE mtncodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("mtncodeName"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * Same lookup against eticodes, returning eticodeName or an empty string.
     */
    public String getEtiName(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT eticodeName FROM eticodes WHERE eticodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("eticodeName"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * Same lookup against airtelcodes, returning airtelcodeName or an empty string.
     */
    public String getAirtelName(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT airtelcodeName FROM airtelcodes WHERE airtelcodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("airtelcodeName"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * getting a code
     */

    public String getgloCode(String id) {

        // Works like getgloName but returns the codeValue column, again falling back to an empty
        // string.
        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT codeValue FROM glocodes WHERE glocodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("codeValue"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * Returns mtncodeValue for the id, or an empty string when nothing matches.
     */
    public String getmtnCode(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT mtncodeValue FROM mtncodes WHERE mtncodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("mtncodeValue"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * Returns eticodeValue for the id, or an empty string when nothing matches.
     */
    public String getEtiCode(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT eticodeValue FROM eticodes WHERE eticodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("eticodeValue"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }
    /**
     * Returns airtelcodeValue for the id, or an empty string when nothing matches.
     */
    public String getAirtelCode(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String mName = "";
        Cursor cursor = null;
        String query = "SELECT airtelcodeValue FROM airtelcodes WHERE airtelcodeId=?";

        try {
            cursor = db.rawQuery(query, new String[]{"" + id});
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                mName = cursor.getString(cursor.getColumnIndex("airtelcodeValue"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return mName;
    }

    /**
     * getting all codes
     */

    public ArrayList<HashMap<String, String>> getAllgloCodes() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        // Rows come back sorted by codeName in SQLite's default binary text order, so NULL names
        // come first and upper-case names sort before lower-case ones.
        String selectQuery = "SELECT * FROM glocodes ORDER BY codeName ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the result is then an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> word = new HashMap<>();
                // Columns are read by position 0, 1 and 2, matching the CREATE TABLE order, and
                // the integer id comes back as its decimal string, e.g. 7 becomes "7".
                word.put("glocodeId", cursor.getString(0));
                word.put("codeValue", cursor.getString(1));
                word.put("codeName", cursor.getString(2));

                // Each row gets its own map keyed by the column names, the same keys
                // updategloCodes reads.
                wordList.add(word);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    public ArrayList<HashMap<String, String>> getAllmtnCodes() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        // Same listing for mtncodes, sorted by mtncodeName and keyed by the mtncode column names.
        String selectQuery = "SELECT * FROM mtncodes ORDER BY mtncodeName ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> word = new HashMap<>();
                word.put("mtncodeId", cursor.getString(0));
                word.put("mtncodeValue", cursor.getString(1));
                word.put("mtncodeName", cursor.getString(2));

                wordList.add(word);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
    public ArrayList<HashMap<String, String>> getAllEtiCodes() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        // Same listing for eticodes, sorted by eticodeName and keyed by the eticode column names.
        String selectQuery = "SELECT * FROM eticodes ORDER BY eticodeName ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> word = new HashMap<>();
                word.put("eticodeId", cursor.getString(0));
                word.put("eticodeValue", cursor.getString(1));
                word.put("eticodeName", cursor.getString(2));

                wordList.add(word);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
    public ArrayList<HashMap<String, String>> getAllTestCodes() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        // Lists the airtelcodes table, sorted by airtelcodeName, with each map keyed by the
        // airtelcode column names.
        String selectQuery = "SELECT * FROM airtelcodes ORDER BY airtelcodeName ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> word = new HashMap<>();
                word.put("airtelcodeId", cursor.getString(0));
                word.put("airtelcodeValue", cursor.getString(1));
                word.put("airtelcodeName", cursor.getString(2));

                wordList.add(word);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }


    /**
     * updating a code
     */
    public int updategloCodes(HashMap<String, String> codeMap) {

        // Overwrites codeValue and codeName of the row whose id is the map's glocodeId entry, and
        // returns the number of rows changed: 1 when the id exists and 0 when it does not. Both
        // fields are always written, so a map lacking one of them sets that column to NULL.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("codeValue", codeMap.get("codeValue"));
        values.put("codeName", codeMap.get("codeName"));


        // Updating row

        return db.update("glocodes", values, "glocodeId  =?", new String[]{codeMap.get("glocodeId")});
    }

    /**
     * Same update on mtncodes, choosing the row by the mtncodeId entry and returning the changed
     * row count.
     */
    public int updatemtnCodes(HashMap<String, String> codeMap) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("mtncodeValue", codeMap.get("mtncodeValue"));
        values.put("mtncodeName", codeMap.get("mtncodeName"));


        // Updating row

        return db.update("mtncodes", values, "mtncodeId  =?", new String[]{codeMap.get("mtncodeId")});
    }

    /**
     * Same update on eticodes, choosing the row by the eticodeId entry.
     */
    public int updateEtiCodes(HashMap<String, String> codeMap) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("eticodeValue", codeMap.get("eticodeValue"));
        values.put("eticodeName", codeMap.get("eticodeName"));


        // Updating row

        return db.update("eticodes", values, "eticodeId  =?", new String[]{codeMap.get("eticodeId")});
    }

    /**
     * Same update on airtelcodes, choosing the row by the airtelcodeId entry.
     */
    public int updateAirtelCodes(HashMap<String, String> codeMap) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("airtelcodeValue", codeMap.get("airtelcodeValue"));
        values.put("airtelcodeName", codeMap.get("airtelcodeName"));


        // Updating row

        return db.update("airtelcodes", values, "airtelcodeId  =?", new String[]{codeMap.get("airtelcodeId")});
    }


    /**
     * get code details
     */
    public HashMap<String, String> getgloCodeInfo(String id) {

        // Returns the row as a map with the same keys as getAllgloCodes, or an empty map when the
        // id matches nothing.
        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM glocodes WHERE glocodeId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + id});

        if (cursor.moveToFirst()) {
            // The loop rewrites the same three keys for each row, but the id is the primary key,
            // so it runs at most once.
            do {
                wordList.put("glocodeId", cursor.getString(0));
                wordList.put("codeValue", cursor.getString(1));
                wordList.put("codeName", cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
    /**
     * Same single-row fetch from mtncodes; the result is empty when the id is not found.
     */
    public HashMap<String, String> getmtnCodeInfo(String id) {

        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM mtncodes WHERE mtncodeId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + id});

        if (cursor.moveToFirst()) {
            do {
                wordList.put("mtncodeId", cursor.getString(0));
                wordList.put("mtncodeValue", cursor.getString(1));
                wordList.put("mtncodeName", cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
    /**
     * Same single-row fetch from eticodes; the result is empty when the id is not found.
     */
    public HashMap<String, String> getEtiCodeInfo(String id) {

        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM eticodes WHERE eticodeId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + id});

        if (cursor.moveToFirst()) {
            do {
                wordList.put("eticodeId", cursor.getString(0));
                wordList.put("eticodeValue", cursor.getString(1));
                wordList.put("eticodeName", cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
    /**
     * Same single-row fetch from airtelcodes; the result is empty when the id is not found.
     */
    public HashMap<String, String> getAirtelCodeInfo(String id) {

        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM airtelcodes WHERE airtelcodeId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + id});

        if (cursor.moveToFirst()) {
            do {
                wordList.put("airtelcodeId", cursor.getString(0));
                wordList.put("airtelcodeValue", cursor.getString(1));
                wordList.put("airtelcodeName", cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

}
