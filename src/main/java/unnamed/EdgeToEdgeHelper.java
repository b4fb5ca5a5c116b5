package unnamed;

/** The images screens' name for ScreenSetup's window set-up (enableEdgeToEdge). */
public final class EdgeToEdgeHelper extends ScreenSetup {
}
