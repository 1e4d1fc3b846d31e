package unnamed;

/**
 * Line style of the date labels; DateAxisLabeler keeps one but reads nothing from it.
 */
public class LabelStyle {
}
