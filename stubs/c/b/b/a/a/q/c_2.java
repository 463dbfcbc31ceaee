// Stand-in for the ad SDK: listens for the end of initialisation.
package c.b.b.a.a.q;

public interface c_2 {
	void a(b_2 initializationStatus);
}
