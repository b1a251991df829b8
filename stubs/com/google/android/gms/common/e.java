/*
 * Stand-in for the play-services marker interface that com.google.android.gms.common.a.c extends;
 * it declares no members.
 */
package com.google.android.gms.common;

public interface e {
}
