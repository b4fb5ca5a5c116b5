package unnamed;

/**
 * Describes a key template by its type URL and output prefix type.
 */
public final class KeyTemplateDescriptor extends KeyParameters {
  public final String typeUrl;
  public final OutputPrefixType outputPrefixType;

  public KeyTemplateDescriptor(String typeUrl, OutputPrefixType outputPrefixType) {
    this.typeUrl = typeUrl;
    this.outputPrefixType = outputPrefixType;
  }

  @Override
  public final boolean hasOutputPrefix() {
    // Every type except RAW has an output prefix.
    return outputPrefixType != OutputPrefixType.RAW;
  }

  @Override
  public final String toString() {
    String outputPrefixTypeString;
    // Mapped by the ordinal of the output prefix type
    switch (outputPrefixType.ordinal()) {
      case 1:
        outputPrefixTypeString = "TINK";
        break;
      case 2:
        outputPrefixTypeString = "LEGACY";
        break;
      case 3:
        outputPrefixTypeString = "RAW";
        break;
      case 4:
        outputPrefixTypeString = "CRUNCHY";
        break;
      default:
        outputPrefixTypeString = "UNKNOWN";
    }
    return StringConcat.concat(
        "(typeUrl=", typeUrl, ", outputPrefixType=", outputPrefixTypeString, ")");
  }
}
