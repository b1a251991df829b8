/*
 * Stand-in for the analytics library's tracker (the analytics service is not rebuilt here): it
 * takes events and exceptions and sends nothing.
 */
package com.google.a.a.a;

public class bm {
	public void sendEvent(String category, String action, String label, Long value) {
	}

	public void a(String description, boolean fatal) {
	}
}
