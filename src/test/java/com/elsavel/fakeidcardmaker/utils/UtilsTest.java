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

/** Jobs 8 to 12: the helpers in utils/, in the app the manifest starts. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsAreStoredInTheAppPreferencesAndReset() {
        assertEquals(2, PreferenceManager.getResult());
        PreferenceManager.setUserName("Sita");
        PreferenceManager.setIsAdmin(1);
        PreferenceManager.setHint(true);
        PreferenceManager.putFileNameNumber(7);
        assertEquals("Sita", PreferenceManager.getUserName());
        assertEquals(1, PreferenceManager.isAdmin());
        assertTrue(PreferenceManager.getHint());
        assertEquals(7, PreferenceManager.getFileNameNumber());
        assertEquals("Sita", app.getSharedPreferences("Bhairav", Context.MODE_PRIVATE).getString("name", null));

        PreferenceManager.resetAll();
        assertEquals("", PreferenceManager.getUserName());
        assertEquals(0, PreferenceManager.isAdmin());
        assertFalse(PreferenceManager.getHint());
        assertEquals(0, PreferenceManager.getFileNameNumber());
    }

    private List<String> rows(MyDbHelper db, String table, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().query(table, columns, null, null, null, null, null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
        }
        return rows;
    }

    @Test
    public void favouritesAreAddedAndRemoved() {
        MyDbHelper db = new MyDbHelper(app);
        db.insert("5", "a.gif");
        db.insert("6", "b.gif");
        assertEquals(List.of("5|a.gif", "6|b.gif"), rows(db, MyDbHelper.TABLE_NAME, MyDbHelper.COL_NAME_ID, MyDbHelper.COL_GIF));
        db.delete("a.gif");
        assertEquals(List.of("6|b.gif"), rows(db, MyDbHelper.TABLE_NAME, MyDbHelper.COL_NAME_ID, MyDbHelper.COL_GIF));
    }

    @Test
    public void myGifsAreAddedAndRemoved() {
        MyDbHelper db = new MyDbHelper(app);
        db.insertGif("a.gif", "Pune");
        db.insertGif("b.gif", "Delhi");
        assertEquals(List.of("a.gif|Pune", "b.gif|Delhi"), rows(db, MyDbHelper.TABLE_NAME_MY, MyDbHelper.GIF, MyDbHelper.CITY));
        db.deleteGif("b.gif");
        assertEquals(List.of("a.gif|Pune"), rows(db, MyDbHelper.TABLE_NAME_MY, MyDbHelper.GIF, MyDbHelper.CITY));
    }

    @Test
    public void permissionChecksAreTrueUntilGranted() {
        assertTrue(CheckPermission.isStorage(app));
        assertTrue(CheckPermission.isReadSMS(app));
        assertTrue(CheckPermission.isCamera(app));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.CAMERA);
        assertFalse(CheckPermission.isStorage(app));
        assertFalse(CheckPermission.isReadSMS(app));
        assertFalse(CheckPermission.isCamera(app));
    }

    @Test
    public void debugLogsAtEachLevel() {
        Debug.d("card", "d message");
        Debug.w("card", "w message");
        Debug.e("card", "e message");
        Debug.i("card", "i message");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("card")) logged.add(item.type + " " + item.msg);
        assertEquals(List.of(Log.DEBUG + " d message", Log.WARN + " w message", Log.ERROR + " e message", Log.INFO + " i message"), logged);
    }
}
