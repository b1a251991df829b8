/*
 * Holds one process-wide mutable string in a static field, initially empty.
 */
package com.talnevel.android.walletbackup;

public class GlobalText {
	
	public static String value = "";
	
}
