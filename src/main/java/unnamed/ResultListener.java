/*
 * A callback that receives a ContentItem together with two int values.
 */
package unnamed;

public interface ResultListener {
    void onResult(ContentItem item, int first, int second);
}
