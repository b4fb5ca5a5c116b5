/*
 * Static set of feature names the webkit provider reports when the class is initialized.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportedFeatureSet {
    public static final HashSet supportedFeatures = new HashSet(Arrays.asList(WebkitProviderHolder.provider.getSupportedFeatures()));
}
