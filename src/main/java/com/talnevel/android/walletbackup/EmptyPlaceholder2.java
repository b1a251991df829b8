/*
 * Package-private class with no members and no behavior.
 */
package com.talnevel.android.walletbackup;

class EmptyPlaceholder2 {

}
