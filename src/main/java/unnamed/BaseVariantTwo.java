/*
 * Declares a final PathRenderer subclass that adds no members of its own.
 */
package unnamed;

public final class BaseVariantTwo extends PathRenderer {
}
