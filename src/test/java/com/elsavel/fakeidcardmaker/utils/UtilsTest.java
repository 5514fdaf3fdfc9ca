/*
 * Checks the helpers in utils against the application Robolectric starts from the manifest. It
 * covers static preference accessors stored in the "Bhairav" shared preferences, two tables of the
 * SQLite helper, permission checks, and logging wrappers. The preference checks rely on the
 * application being PreferenceManager, so its static getters are ready before any test runs. Table
 * contents are read back with plain queries, not through the helper's own readers.
 */
package com.elsavel.fakeidcardmaker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The helpers in utils/, in the app the manifest starts. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MyDbHelper db = new MyDbHelper(app);

    @Test
    public void settingsAreStoredInTheAppPreferencesAndReset() {
        // The 2 under "result" is already there from app startup, before this test writes
        // anything.
        assertEquals(2, PreferenceManager.getResult());
        PreferenceManager.setUserName("Sita");
        PreferenceManager.putFileNameNumber(7);
        PreferenceManager.setHint(true);
        assertEquals("Sita", PreferenceManager.getUserName());
        assertEquals(7, PreferenceManager.getFileNameNumber());
        assertTrue(PreferenceManager.getHint());
        // Reading the raw preferences shows setUserName writes the "name" key of the "Bhairav"
        // file.
        assertEquals("Sita", app.getSharedPreferences("Bhairav", Context.MODE_PRIVATE).getString("name", null));
        // After resetAll, the getters return their defaults: an empty name, 0 for the number and
        // false for the hint.
        PreferenceManager.resetAll();
        assertEquals("", PreferenceManager.getUserName());
        assertEquals(0, PreferenceManager.getFileNameNumber());
        assertFalse(PreferenceManager.getHint());
    }

    private List<String> rows(String table, String... columns) {
        List<String> rows = new ArrayList<>();
        // Reads every row of the table. Only the first two requested columns are joined, as
        // "first|second".
        try (Cursor c = db.getReadableDatabase().query(table, columns, null, null, null, null, null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
        }
        return rows;
    }

    @Test
    public void favouritesAreAddedAndRemoved() {
        // insert takes an id and a gif name, and delete removes rows by gif name, so only the
        // "6|b.gif" row is left.
        db.insert("5", "a.gif");
        db.insert("6", "b.gif");
        db.delete("a.gif");
        assertEquals(List.of("6|b.gif"), rows(MyDbHelper.TABLE_NAME, MyDbHelper.COL_NAME_ID, MyDbHelper.COL_GIF));
    }

    @Test
    public void myGifsAreAddedAndRemoved() {
        // insertGif takes a gif and a city, and deleteGif removes rows by gif, so only the
        // "a.gif|Pune" row is left.
        db.insertGif("a.gif", "Pune");
        db.insertGif("b.gif", "Delhi");
        db.deleteGif("b.gif");
        assertEquals(List.of("a.gif|Pune"), rows(MyDbHelper.TABLE_NAME_MY, MyDbHelper.GIF, MyDbHelper.CITY));
    }

    @Test
    public void permissionChecksAreTrueUntilGranted() {
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.CAMERA};
        // Before the grant all three checks return true, and after granting all three they return
        // false. Each check answers true while its permission is not granted.
        assertTrue(CheckPermission.isStorage(app) && CheckPermission.isReadSMS(app) && CheckPermission.isCamera(app));
        shadowOf(app).grantPermissions(asked);
        assertFalse(CheckPermission.isStorage(app) || CheckPermission.isReadSMS(app) || CheckPermission.isCamera(app));
    }

    @Test
    public void debugLogsAtEachLevel() {
        Debug.d("card", "d");
        Debug.w("card", "w");
        Debug.e("card", "e");
        Debug.i("card", "i");
        List<String> logged = new ArrayList<>();
        // Each entry is recorded as its numeric log level followed by its message, and must match
        // the order of the calls above.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("card")) logged.add(item.type + item.msg);
        assertEquals(List.of(Log.DEBUG + "d", Log.WARN + "w", Log.ERROR + "e", Log.INFO + "i"), logged);
    }
}
