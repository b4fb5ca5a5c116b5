/*
 * A plain holder of one book's catalogue fields and its chapter list, filled row by row by
 * LocalContentLoader.getCategories.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One book of the audio catalogue with its chapters, in catalogue order.
 */
public class LocalCategory {
    public String id;
    public String name;
    public String subtitle;
    public String image;
    /**
     * Starts as an empty list, so chapters can be added right away.
     */
    public List<LocalItem> items = new ArrayList<>();
}
