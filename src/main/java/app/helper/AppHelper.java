package app.helper;

/**
 * The type of a field that a few settings screens declare and never use.
 */
public class AppHelper {
}
