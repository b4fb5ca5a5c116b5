/*
 * Immutable record of one devotional except for the two counters. Each constructor parameter fills
 * the field of the same name in order.
 */
package unnamed;

/**
 * One devotional episode of the devotional API (see ReflectionApiHolder.parseEntry). The counts
 * change after a view or an amen is registered.
 */
public final class Devotional {
    /**
     * The numeric key used elsewhere, for example in the share file name and in audioCache.delete.
     */
    public final int id;
    public final String channelSlug;
    public final String channel;
    public final String title;
    public final String date;
    public final String audioUrl;
    /**
     * Free-form type text. DevotionalUtils.getMimeType normalizes it and treats null as unknown.
     */
    public final String audioType;
    public final String imageUrl;
    public final String description;
    public int views;
    public int amen;

    public Devotional(int id, String channelSlug, String channel, String title, String date, String audioUrl,
                      String audioType, String imageUrl, String description, int views, int amen) {
        this.id = id;
        this.channelSlug = channelSlug;
        this.channel = channel;
        this.title = title;
        this.date = date;
        this.audioUrl = audioUrl;
        this.audioType = audioType;
        this.imageUrl = imageUrl;
        this.description = description;
        this.views = views;
        this.amen = amen;
    }
}
