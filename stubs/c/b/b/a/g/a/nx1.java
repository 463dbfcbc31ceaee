// Stand-in for the ad SDK: its start-up, which completes at once and tells the listener so.
package c.b.b.a.g.a;

import android.content.Context;

import c.b.b.a.a.q.b_2;
import c.b.b.a.a.q.c_2;

public class nx1 {
	private static final nx1 INSTANCE = new nx1();

	public static nx1 a() {
		return INSTANCE;
	}

	public void a(Context context, String appId, c_2 listener) {
		listener.a(new b_2());
	}
}
