/*
 * Wraps a SerializedKey and derives three things from it: its id requirement, a
 * KeyTemplateDescriptor made from its key type and output prefix type, and the output prefix
 * bytes. createKeyData chooses the prefix by prefix type: RAW gives an empty sequence, TINK gives
 * tinkPrefix(id), and LEGACY or CRUNCHY gives legacyPrefix(id).
 */
package unnamed;

public final class KeyFormatHolder extends KeyObject {
    public final SerializedKey params;

    @Override
    public final Integer getIdRequirement() {
        return this.params.idRequirement;
    }

    @Override
    public final KeyParameters toKeyFactory() {
        return new KeyTemplateDescriptor(this.params.keyType, this.params.outputPrefixType);
    }

    public KeyFormatHolder(SerializedKey keyParams) {
        // Calling ordinal() on a null keyMaterialType throws, so parameters without a material
        // type are rejected here.
        keyParams.keyMaterialType.ordinal();
        this.params = keyParams;
    }

    public final ByteSequence createKeyData() {
        SerializedKey params = this.params;
        PrefixType prefixType = params.outputPrefixType;
        Integer num = this.params.idRequirement;
        if (prefixType.equals(PrefixType.RAW)) {
            return ByteSequence.copyFrom(new byte[0]);
        }
        if (prefixType.equals(PrefixType.TINK)) {
            return PrefixUtil.tinkPrefix(num);
        }
        // Any prefix type other than the four handled ones is logged, and the method returns null
        // instead of bytes.
        if (!prefixType.equals(PrefixType.LEGACY) && !prefixType.equals(PrefixType.CRUNCHY)) {
            Logger4.error("Unknown output prefix type");
            return null;
        }
        return PrefixUtil.legacyPrefix(num);
    }
}
