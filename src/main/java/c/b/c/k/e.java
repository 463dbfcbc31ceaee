package c.b.c.k;

/**
 * A library name and version pair; a_2 is its implementation.
 */
public abstract class e {
}
