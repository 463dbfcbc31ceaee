package c.b.c.g;

/**
 * Options naming the app whose data-collection flag a_2 reads.
 */
public final class c_2 {
}
