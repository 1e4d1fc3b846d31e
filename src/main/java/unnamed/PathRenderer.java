package unnamed;

/**
 * Base of BaseVariantOne and BaseVariantTwo; has no members of its own.
 */
public class PathRenderer {
}
