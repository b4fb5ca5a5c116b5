package unnamed;

/**
 * The files folder path, set at start-up by the splash screens.
 */
public class ScreenSetup {
    public static String filesDirPath;
}
