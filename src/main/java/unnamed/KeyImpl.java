/*
 * Holds a key's parameters, format, key bytes and an Integer id requirement; the AbstractKey
 * getters return the parameters, bytes and id requirement, and keyFormat is read straight from the
 * field.
 */
package unnamed;

public final class KeyImpl extends AbstractKey {
    public final Integer idRequirement;
    public final KeyBytes keyData;
    public final PlaybackPreferences keyFormat;
    public final KeyParamsImpl parameters;

    public KeyImpl(KeyParamsImpl parameters, PlaybackPreferences keyFormat, KeyBytes keyData, Integer idRequirement) {
        this.parameters = parameters;
        this.keyFormat = keyFormat;
        this.keyData = keyData;
        this.idRequirement = idRequirement;
    }

    @Override
    public final KeyBytes getKeyData() {
        return this.keyData;
    }

    @Override
    public final Integer getIdRequirement() {
        return this.idRequirement;
    }

    @Override
    public final KeyParameters getParameters() {
        return this.parameters;
    }
}
