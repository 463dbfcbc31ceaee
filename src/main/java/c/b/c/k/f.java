package c.b.c.k;

/**
 * Gives the user-agent string of the registered libraries; c_2 implements it.
 */
public interface f {
}
