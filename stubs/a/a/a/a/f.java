/*
 * Stand-in for the crash-reporting kit's starter (the crash-reporting service is not rebuilt
 * here): it takes the kits and starts nothing.
 */
package a.a.a.a;

import android.content.Context;

public class f {
	public static void a(Context context, Object... kits) {
	}
}
