package unnamed;

/** Colour index default of the favourite rows. */
public final class Palette {
    public static int index = 0;
}
