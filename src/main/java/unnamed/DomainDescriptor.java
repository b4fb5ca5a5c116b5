/*
 * Value object that holds domain, description and tag strings under the fixed k41 key "----".
 * Equality and hashing use all three strings.
 */
package unnamed;

public final class DomainDescriptor extends k41 {
    public final String domain;
    public final String description;
    public final String tag;

    public DomainDescriptor(String domain, String description, String tag) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // This is an exact class comparison, not instanceof, so an instance of any other class
            // is never equal, even if it carries the same strings.
            if (obj != null && DomainDescriptor.class == obj.getClass()) {
                DomainDescriptor other = (DomainDescriptor) obj;
                if (this.description.equals(other.description) && this.domain.equals(other.domain) && this.tag.equals(other.tag)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds domain, then description, into 527 with multiplier 31 via w12.i, and then
        // adds the tag's hash.
        return w12.i(w12.i(527, this.domain, 31), this.description, 31) + this.tag.hashCode();
    }

    @Override
    public final String toString() {
        // The tag is not printed, even though equals and hashCode depend on it.
        StringBuilder sb = new StringBuilder(this.a);
        sb.append(": domain=");
        sb.append(this.domain);
        sb.append(", description=");
        sb.append(this.description);
        return sb.toString();
    }
}
