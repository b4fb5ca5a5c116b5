/*
 * One static path string that start-up code sets and other code reads.
 */
package unnamed;

/**
 * The app's files folder as a path, set at start-up (MyApplication and the splash screens).
 */
public final class AppPaths {
    public static String filesDir;
}
