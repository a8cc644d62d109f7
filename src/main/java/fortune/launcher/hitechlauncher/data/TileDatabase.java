/*
 * Persists the launcher's numbered tiles in one SQLite table, TAB_TILE_INFO, with one row per tile
 * holding a display name and a launch target string. A caller constructs the class with a Context
 * and calls open() to get a writable database through the nested helper. It then reads with
 * loadTiles() or rewrites a tile with updateTile(), and finally calls close(). On first open the
 * helper creates the table and seeds tiles 1 to 8. When the stored schema version is below 6, the
 * table is dropped and reseeded, so edited tiles revert to the defaults.
 */
package fortune.launcher.hitechlauncher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class TileDatabase {

    /**
     * Both stay null until open(); updateTile and loadTiles dereference database, so calling
     * either of them before open() throws NullPointerException.
     */
    private TileDatabaseHelper helper;
    private SQLiteDatabase database;
    private final Context context;

    public TileDatabase(Context ctx) {
        this.context = ctx;
    }

    /**
     * Getting the writable database is what runs the helper's onCreate or onUpgrade, so the
     * default rows exist once this returns; returning this lets construction and opening be
     * chained.
     */
    public TileDatabase open() {
        helper = new TileDatabaseHelper(context);
        database = helper.getWritableDatabase();

        return this;
    }

    /**
     * Overwrites name and target of every row whose TILE_NO equals no; when no row matches,
     * nothing changes and no row is inserted.
     */
    public void updateTile(int no, String appName, String packageName) {
        ContentValues values = new ContentValues();
        values.put("APP_NAME", appName);
        values.put("PACKAGE_NAME", packageName);
        database.update("TAB_TILE_INFO", values, "TILE_NO=" + no, null);
    }

    /**
     * Closing the helper closes the database obtained in open(); open() must be called again
     * before any further query or update.
     */
    public void close() {
        helper.close();
    }

    /**
     * Reads all rows ordered by TILE_NO with DISTINCT set, so identical rows appear once. Returns
     * null rather than an empty list when the table is empty, so callers must check for null.
     * Columns are read by position 0 to 2, matching the projection order.
     */
    public List<TileInfo> loadTiles() {
        Cursor cursor = database.query(true, "TAB_TILE_INFO",
                new String[] {"TILE_NO", "APP_NAME", "PACKAGE_NAME"},
                null, null, null, null, "TILE_NO ASC", null);

        if (cursor.getCount() != 0) {
            List<TileInfo> results = new LinkedList<TileInfo>();
            TileInfo row;
            // Positions on the first row; the loop then walks forward until the cursor passes the
            // last row.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                row = new TileInfo();
                row.setTileNo(cursor.getInt(0));
                row.setAppName(cursor.getString(1));
                row.setPackageName(cursor.getString(2));
                results.add(row);

                cursor.moveToNext();
            }

            cursor.close();
            return results;
        } else {
            cursor.close();
            return null;
        }
    }

    private static class TileDatabaseHelper extends SQLiteOpenHelper {

        public TileDatabaseHelper(Context ctx) {
            // Raising the version number makes the next open call onUpgrade, which wipes and
            // reseeds the table.
            super(ctx, "hightechlauncher.db", null, 6);
        }

        /**
         * Seeds tiles 1 to 8. A target is either a bare package name or a list of alternatives
         * separated by '|', each alternative pairing an activity class name with a package through
         * '##'.
         */
        private void insertDefaultTiles(SQLiteDatabase db) {
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(1,'Phone','com.android.dialer.DialtactsActivity##com.samsung.android.phone" +
                    "|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts" +
                    "|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts" +
                    "|com.android.dialer.DialtactsActivity##com.android.dialer" +
                    "|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer" +
                    "|com.android.dialer.TwelveKeyDialer##com.android.dialer" +
                    "|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM" +
                    "|com.android.dialer.DialtactsActivity##com.android.contacts');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(2,'Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging" +
                    "|com.android.mms.ui.MmsTabActivity##com.android.mms" +
                    "|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging" +
                    "|com.android.mms.ui.ConversationList##com.android.mms" +
                    "|com.android.mms.ui.ConversationList##com.android.dialer" +
                    "|com.android.mms.ui.BootActivity##com.android.mms" +
                    "|com.android.contacts.activities.MessageActivity##com.lewa.PIM" +
                    "|com.android.mms.ui.ConversationComposer##com.android.mms');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(3,'Gmail','com.google.android.gm');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(4,'Setting','com.android.settings.Settings##com.android.settings" +
                    "|com.android.settings.MainSettings##com.android.settings" +
                    "|com.android.settings.SettingsActivity##com.android.settings" +
                    "|com.android.settings.LewaSettings##com.android.settings" +
                    "|com.android.settings.GridSettings##com.android.settings');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(5,'YouTube','com.google.android.youtube');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(6,'Chrome','com.android.chrome');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(7,'Maps','com.google.android.apps.maps');");

            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) " +
                    "values(8,'Camera','com.sec.android.app.camera.Camera##com.sec.android.app.camera" +
                    "|com.android.camera.Camera##com.android.camera" +
                    "|com.android.camera.CameraLauncher##com.cyngn.cameranext" +
                    "|com.oneplus.camera.OPCameraActivity##com.oneplus.camera" +
                    "|com.huawei.camera##com.huawei.camera" +
                    "|com.android.camera.CameraLauncher##com.android.gallery3d" +
                    "|com.android.camera.CameraActivity##com.android.camera" +
                    "|com.android.camera.CameraLauncher##com.lewa.gallery3d" +
                    "|com.motorola.camera.Camera##com.motorola.camera');");

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Any exception from creating or seeding is printed and not rethrown, so open() still
            // returns a database even if the table or some rows were not created.
            try {
                Log.i("create sql tables: ", "create");
                db.execSQL("CREATE TABLE [TAB_TILE_INFO] ([TILE_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200));");

                insertDefaultTiles(db);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the table and rebuilds it through onCreate, discarding any changes made with
            // updateTile; no rows are carried over.
            db.execSQL("DROP TABLE IF EXISTS TAB_TILE_INFO");
            onCreate(db);
        }
    }
}
