/*
 * Declares interface c, which adds no members to e.
 */
package com.google.android.gms.common.a;

import com.google.android.gms.common.e;

public interface c extends e
{

}
