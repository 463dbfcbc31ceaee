// Stand-in for the ad SDK: the status handed to an initialisation listener once start-up is complete.
package c.b.b.a.a.q;

public class b_2 {
}
