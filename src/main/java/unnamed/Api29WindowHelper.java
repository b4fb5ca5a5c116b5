package unnamed;

/** The Bible screens' name for InsetsBuilderHelper (configureWindow). */
public final class Api29WindowHelper extends InsetsBuilderHelper {
}
