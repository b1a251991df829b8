/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talnevel.android.walletbackup;

class EmptyPlaceholder {}
