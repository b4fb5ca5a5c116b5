package unnamed;

/** The images screens' name for CoroutineLauncher's window set-up (enableEdgeToEdge). */
public final class EdgeToEdgeHelper extends CoroutineLauncher {
}
