// Stand-in for the Google ads SDK (never serves an ad): the child-directed treatment tag.
package unnamed;

public enum AudienceTag implements RegionProvider {
    DEFAULT
}
