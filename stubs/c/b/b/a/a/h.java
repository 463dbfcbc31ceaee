// Stand-in for the ad SDK: an interstitial. Loading reports it loaded at once, and showing it
// reports it closed at once; nothing is fetched or drawn.
package c.b.b.a.a;

import android.content.Context;
import android.os.Bundle;

public class h {
	public final Loader a_5 = new Loader();
	private b_2 listener = new b_2();

	public h(Context context) {
	}

	/** Sets the ad unit. */
	public void a(String adUnitId) {
	}

	public void a(b_2 listener) {
		this.listener = listener;
	}

	public class Loader {
		/** Loads the ad for a request's extras. */
		public void a(Bundle requestExtras) {
			listener.e();
		}

		/** Shows the loaded ad. */
		public void b() {
			listener.a();
		}
	}
}
