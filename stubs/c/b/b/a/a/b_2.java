// Stand-in for the ad SDK: an interstitial's listener. Each callback does nothing unless overridden.
package c.b.b.a.a;

public class b_2 {
	/** The ad has loaded. */
	public void e() {
	}

	/** The ad was closed. */
	public void a() {
	}

	/** The ad failed to load, with an error code. */
	public void a(int errorCode) {
	}
}
