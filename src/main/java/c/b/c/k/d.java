package c.b.c.k;

/**
 * Provider of the library versions registered at run time, handed to c_2.
 */
public interface d {
}
