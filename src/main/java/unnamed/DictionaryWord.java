/*
 * Plain holder for a dictionary word's id, text and normalized form.
 */
package unnamed;

/** One word row of the dictionary table abc. */
public final class DictionaryWord {
    public int id;
    public String word;
    public String normalWord;
}
