/*
 * A named key that adds a tag and a URL, with value equality over name, tag and URL together.
 */
package unnamed;

import java.util.Objects;

public final class UrlRequestKey extends NamedEntry {

    public final String tag;
    public final String url;

    public UrlRequestKey(String name, String tag, String url) {
        super(name);
        this.tag = tag;
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so other NamedEntry kinds never compare equal.
        if (o == null || UrlRequestKey.class != o.getClass()) return false;
        UrlRequestKey other = (UrlRequestKey) o;
        // tag may be null; name and url are dereferenced directly and must be non-null.
        return name.equals(other.name) && Objects.equals(this.tag, other.tag) && this.url.equals(other.url);
    }

    @Override
    public final int hashCode() {
        int i = AnnotationMapBuilder.hashStep(17 * 31, name, 31);
        String str = this.tag;
        // A null tag adds 0, in step with the null-tolerant tag comparison in equals.
        return this.url.hashCode() + (i + (str != null ? str.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        return name.concat(": url=") + this.url;
    }
}
