// Stand-in for the ad SDK: an ad request; a holds its (empty) targeting extras.
package c.b.b.a.a;

import android.os.Bundle;

public class d {
	public final Bundle a = new Bundle();

	public static class a_2 {
		public d a() {
			return new d();
		}
	}
}
