/*
 * Application subclass that opens the private SharedPreferences file "Bhairav" in onCreate and
 * keeps the preferences and a single shared editor in static fields. Static accessors read keys
 * with fallback values ("" for strings, 0 for ints, false for hint, 2 for result), and each setter
 * commits synchronously. Every accessor depends on those static fields, so it works only after
 * this Application's onCreate has run.
 */
package com.elsavel.fakeidcardmaker.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public class PreferenceManager extends Application {

	// SharedPreferences.Editor class object declaration.
	static SharedPreferences.Editor prefEditor = null;

	// SharedPreferences class object declaration.
	static SharedPreferences preferences = null;
	static int counter = 0;
	static int classicCounter = 0;
	static Boolean FULL = false;
	static boolean completeAnimation = false;
	static int gamemode = 0;
	DisplayMetrics displaymetrics;
	static boolean start = false;

	@Override
	public void onCreate() {
		super.onCreate();

		preferences = getSharedPreferences("Bhairav", MODE_PRIVATE);
		prefEditor = preferences.edit();
		// Commits an editor that holds no changes yet, so nothing is written here.
		prefEditor.commit();

		// Writes result=2 on every process start, so getResult returns 2 after each launch until
		// it is set again.
		setResult(2);

	}

	public static int getFileNameNumber() {
		return preferences.getInt("file_no", 0);
	}

	public static void putFileNameNumber(int fileNo) {
		prefEditor.putInt("file_no", fileNo);
		prefEditor.commit();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static String getUserNo() {
		return preferences.getString("uno", "");
	}

	public static void setUserNo(String uno) {
		prefEditor.putString("uno", uno);
		prefEditor.commit();
	}

	public static String getCountryName() {
		return preferences.getString("CountryName", "");
	}

	public static void setCountryName(String CountryName) {
		prefEditor.putString("CountryName", CountryName);
		prefEditor.commit();
	}

	public static String getCartId() {
		return preferences.getString("cart_id", "");
	}

	public static void setCartid(String cart_id) {
		prefEditor.putString("cart_id", cart_id);
		prefEditor.commit();
	}

	public static String getUserType() {
		return preferences.getString("user_type", "");
	}

	public static void setUserType(String user_type) {
		prefEditor.putString("user_type", user_type);
		prefEditor.commit();
	}

	public static int isAdmin() {
		return preferences.getInt("is_admin", 0);
	}

	public static void setIsAdmin(int isAdmin) {
		prefEditor.putInt("is_admin", isAdmin);
		prefEditor.commit();
	}

	public static String getUserName() {
		return preferences.getString("name", "");
	}

	public static void setUserName(String fname) {
		prefEditor.putString("name", fname);
		prefEditor.commit();
	}

	public static int getResult() {
		// The fallback of 2 matches the value onCreate stores, so a fresh install and a relaunch
		// read the same.
		return preferences.getInt("result", 2);
	}

	public static void setResult(int result) {
		prefEditor.putInt("result", result);
		prefEditor.commit();
	}

	public static String getUserId_2() {
		return preferences.getString("userid", "");
	}

	public static void setUserId(String userid) {
		prefEditor.putString("userid", userid);
		prefEditor.commit();
	}

	public static void setEmail(String email) {
		prefEditor.putString("email", email);
		prefEditor.commit();
	}

	public static void setPassword(String Password) {
		prefEditor.putString("password", Password);
		prefEditor.commit();
	}

	public static String getPassword() {
		return preferences.getString("password", "");
	}

	public static String getEmail() {
		return preferences.getString("email", "");
	}

	public static void setHint(boolean hint) {
		prefEditor.putBoolean("hint", hint);
		prefEditor.commit();
	}

	public static boolean getHint() {
		return preferences.getBoolean("hint", false);
	}

	public static void resetAll() {
		// Removes every key in the "Bhairav" file, including the saved email and password.
		prefEditor.clear();
		prefEditor.commit();
	}

}
