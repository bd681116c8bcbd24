/*
 * Wraps a SQLite database holding one table, "main", of book entries, and turns its rows into
 * Sh_Flower objects. The nested helper creates the table on first open and fills it from a JSON
 * asset; a version bump drops the table and seeds it again. Callers must call open() before any
 * query or update, because every such method uses the db field that open() sets, and should call
 * close() afterwards. The list queries all hand their cursor to cursorToList, getItm copies its
 * single row itself, and updateFavItem writes back only the fav flag.
 */
package ir.galdanex.extera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class DBAdapter {

    /**
     * Projection used by every query. cursorToList and getItm look columns up by name, so each
     * column they read must stay in this array or its lookup fails.
     */
    String[] allColumns = new String[]
            {
                    KEY_ID,
                    KEY_TITLE,
                    KEY_SUBJECT,
                    KEY_IMAGE_ADRS,
                    KEY_CONTENT,
                    KEY_MORE,
                    KEY_FAV
            };

    // textTable_cols
    static final String KEY_TITLE = "title";
    static final String KEY_CONTENT = "content";
    static final String KEY_ID = "id";
    static final String KEY_IMAGE_ADRS = "img_adrs";
    static final String KEY_SUBJECT = "subject";
    public static final String KEY_MORE = "more";
    public static final String KEY_FAV = "fav";

    static final String DATABASE_MAINTABLE = "main";
    public static final String TAG = "hidden.dev";
    static final String DATABASE_NAME = "md_book";

    /**
     * Raising this runs onUpgrade, which drops "main" and recreates it with the shipped entries.
     */
    static final int DATABASE_VERSION = 1;
    /**
     * Column names must match the KEY_ constants and the keys in the JSON asset, because
     * insertBook uses each JSON key directly as a column name. fav falls back to 0 when an entry
     * leaves it out.
     */
    static final String CREATE_MAINTABLE =
            "CREATE TABLE \"main\" (\"title\" TEXT, \"content\" TEXT, \"more\" TEXT, \"fav\" INTEGER NOT NULL  DEFAULT 0, \"subject\" TEXT, \"img_adrs\" TEXT, \"id\" INTEGER PRIMARY KEY  NOT NULL )";




    /**
     * Created in the constructor; db stays null until open() is called.
     */
    DatabaseHelper DBHelper;
    SQLiteDatabase db;
    final Context context;
    public static final String SUB_TREE = "tree";
    public static final String SUB_FLOWER = "flower";
    public static final String SUB_edrarmadfoo = "edrarmadfoo";
    public static final String SUB_hamelegi = "hamelegi";
    public static final String SUB_diabet = "diabet";
    public static final String SUB_khoon = "khoon";
    public static final String SUB_tiroyid = "tiroyid";

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * SQLiteOpenHelper
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(CREATE_MAINTABLE);
                insertBook(db);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to "
                    + newVersion + ", which will destroy all old data");
            // No migration: every row, favourites included, is discarded before the table is
            // recreated with the shipped entries.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_MAINTABLE);

            onCreate(db);

        }

        /**
         * Inserts the book's entries from assets/md_book.json: one object per row, keyed by the
         * column names.
         */
        private void insertBook(SQLiteDatabase db) {
            try {
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole asset as one string.
                Scanner scanner = new Scanner(context.getAssets().open(DATABASE_NAME + ".json"), "UTF-8");
                JSONArray book = new JSONArray(scanner.useDelimiter("\\A").next());
                scanner.close();
                for (int i = 0; i < book.length(); i++) {
                    JSONObject item = book.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // getString stores every value as text, numbers included. SQLite's INTEGER
                        // affinity on id and fav turns text such as "3" back into an integer.
                        values.put(key, item.getString(key));
                    }
                    // If a JSON key is not a column, this row's insert fails. insert reports that
                    // by returning -1 rather than throwing, and the loop goes on to the next
                    // entry.
                    db.insert(DATABASE_MAINTABLE, null, values);
                }
            } catch (IOException | JSONException e) {
                // IO and JSON errors, such as a missing or malformed asset, are rethrown
                // unchecked. The SQLException catch in onCreate therefore does not swallow them.
                throw new RuntimeException(e);
            }
        }
    }

    // opens the database
    public DBAdapter open() throws SQLException {
        // The helper runs onCreate or onUpgrade here on first use, so the first call may also
        // parse the whole asset and insert it.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    // closes the database
    public void close() {
        DBHelper.close();
    }

    public List<Sh_Flower> getAllItms(String SUBJECT) {
        // String.valueOf leaves a non-null subject unchanged but turns null into the text "null".
        // A null subject therefore matches only rows whose subject is literally "null".
        Cursor cursor = db.query(true, DATABASE_MAINTABLE,
                allColumns, KEY_SUBJECT + " == ?", new String[]{String.valueOf(SUBJECT)}, null, null, null,
                null);
        List<Sh_Flower> items = cursorToList(cursor);
        cursor.close();
        return items;
    }

    public List<Sh_Flower> getAllItms() {
        Cursor cursor = db.query(DATABASE_MAINTABLE,
                allColumns, null, null, null, null, null);
        List<Sh_Flower> items = cursorToList(cursor);
        cursor.close();
        return items;
    }

    public List<Sh_Flower> getFavItms() throws SQLException {
        // fav is compared with the literal 1, so any other value counts as not a favourite, not
        // only 0.
        Cursor cursor = db.query(true, DATABASE_MAINTABLE,
                allColumns, KEY_FAV + " == " + 1, null, null, null, null,
                null);
        List<Sh_Flower> items = cursorToList(cursor);
        cursor.close();
        return items;
    }


    public List<Sh_Flower> findSh_Flower(String name, String sub) throws SQLException {
        // The name is wrapped as %name% without escaping, so a % or _ inside it acts as a
        // wildcard. For ASCII letters LIKE ignores case: "rose" finds "Rose Tree".
        Cursor cursor =
                db.query(true, DATABASE_MAINTABLE, allColumns,
                        KEY_TITLE + " LIKE ? AND " + KEY_SUBJECT + " == ?",
                        new String[]{"%" + name + "%", String.valueOf(sub)}, null, null, null, null);

        List<Sh_Flower> items = cursorToList(cursor);
        cursor.close();

        return items;

    }
    public List<Sh_Flower> findSh_Flower(String name) throws SQLException {
        Cursor cursor =
                db.query(true, DATABASE_MAINTABLE, allColumns,
                        KEY_TITLE + " LIKE ?  ", new String[]{"%" + name + "%"}, null, null, null, null);

        List<Sh_Flower> items = cursorToList(cursor);
        cursor.close();

        return items;

    }

    /**
     * An empty cursor gives an empty list, never null. moveToNext starts from before the first row
     * and visits every row in order.
     */
    private List<Sh_Flower> cursorToList(Cursor cursor) {
        List<Sh_Flower> items = new ArrayList<>();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Sh_Flower mokhatab = new Sh_Flower();
                mokhatab.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                mokhatab.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                mokhatab.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
                mokhatab.setImg_adrs(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_ADRS)));
                mokhatab.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
                mokhatab.setMore(cursor.getString(cursor.getColumnIndex(KEY_MORE)));
                mokhatab.setfav(cursor.getInt(cursor.getColumnIndex(KEY_FAV)));
                items.add(mokhatab);
            }
        }
        return items;
    }

    public Sh_Flower getItm(int ID) throws SQLException {
        Cursor cursor =
                db.query(true, DATABASE_MAINTABLE, allColumns,
                        KEY_ID + " == " + "'" + ID + "'" + " ", null, null, null, null, null);
        // If no row has this id, the result is a new Sh_Flower on which no setter was called, not
        // null.
        Sh_Flower mokhatab = new Sh_Flower();
        if (cursor != null && cursor.moveToFirst()) {
            mokhatab.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
            mokhatab.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
            mokhatab.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
            mokhatab.setImg_adrs(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_ADRS)));
            mokhatab.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
            mokhatab.setMore(cursor.getString(cursor.getColumnIndex(KEY_MORE)));
            mokhatab.setfav(cursor.getInt(cursor.getColumnIndex(KEY_FAV)));
        }
        cursor.close();
        return mokhatab;
    }

    public boolean updateFavItem(
            Sh_Flower flower) {
        ContentValues args = new ContentValues();
        args.put(KEY_FAV, flower.getfav());
        // Writes only fav, for the row with the flower's id. Returns true when at least one row
        // changed and false when the id matched none.
        return db.update(DATABASE_MAINTABLE, args, KEY_ID + "=" + flower.getId(), null) > 0;
    }


}
