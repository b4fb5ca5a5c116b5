/*
 * Serializable holder for a book's id, name, title and image strings. All four start null.
 */
package unnamed;

import java.io.Serializable;

/**
 * The book (category) a list shows, passed under the bundle key "CAT_ID".
 */
public class CategorySelection implements Serializable {
    public String id;
    public String name;
    public String title;
    public String image;

    public CategorySelection() {
    }
}
