/*
 * Three-state under-age-of-consent tag with the values -1, 0 and 1 passed to its constructor.
 */
package unnamed;

public enum UnderAgeOfConsentTag {
    TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED(-1),
    TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE(0),
    TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE(1);

    UnderAgeOfConsentTag(int value) {
    }
}
