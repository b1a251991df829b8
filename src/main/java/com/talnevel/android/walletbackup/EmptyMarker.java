/*
 * Final class with no members and no behavior.
 */
package com.talnevel.android.walletbackup;

public final class EmptyMarker {
}
