/*
 * Thin wrappers that pass a tag and message to android.util.Log at debug, warning, error and info
 * levels.
 */
package com.elsavel.fakeidcardmaker.utils;

import android.util.Log;

public class Debug {
	/**
	 * A compile-time constant: while it is true every call logs, and setting it false silences all
	 * four methods.
	 */
	private static final boolean DEBUG = true;
	public static void d(String name, String msg) 
	{
		if ( DEBUG  ) Log.d(name,msg);
	}
	public static void w(String name, String msg) 
	{
		if ( DEBUG  ) Log.w(name,msg);
	}
	public static void e(String name, String msg) 
	{
		if ( DEBUG  ) Log.e(name,msg);
	}
	public static void i(String name, String msg) 
	{
		if ( DEBUG  ) Log.i(name,msg);
	}
}
