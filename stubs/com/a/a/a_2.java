/*
 * Stand-in for the crash-reporting kit that Application hands to a.a.a.a.f (the crash-reporting
 * service is not rebuilt here).
 */
package com.a.a;

public class a_2 {
}
