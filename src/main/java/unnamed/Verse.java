package unnamed;

/** One word row of the dictionary table abc. */
public final class Verse {
    public int id;
    public String word;
    public String normalWord;
}
