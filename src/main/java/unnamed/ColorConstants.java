package unnamed;

/** Reading theme index default. */
public final class ColorConstants {
    public static int value = 0;
}
