/*
 * Immutable gain value unpacked from a packed int: bits 13-15 hold name, bits 10-12 originator,
 * bit 9 the sign and bits 0-8 the magnitude in tenths, so the largest magnitude, 511, gives 51.1.
 */
package unnamed;

public final class GainField {
  public final int name; // uint3: 1-7
  public final int originator; // uint3: 0-7
  public final float gain; // [-51.1, 51.1]

  public GainField(float gain, int name, int originator) {
    this.name = name;
    this.originator = originator;
    this.gain = gain;
  }

  /**
   * A zero name yields null. Example: 0x22FF has name 1, originator 0, the sign bit set and
   * magnitude 255, giving -25.5.
   */
  public static GainField decode(int input) {
    int name = (input >> 13) & 0x7;
    if (name == 0) {
      return null;
    }
    int sign = (input & 0x200) != 0 ? -1 : 1;

    return new GainField(
            sign * (input & 0x1FF) / 10f, // [-51.1, 51.1], one decimal place
            name,
            (input >> 10) & 0x7);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof GainField)) return false;
    GainField o = (GainField) obj;
    // Float.compare treats -0.0 and 0.0 as different and NaN as equal to itself, which matches
    // Float.hashCode used in hashCode.
    return name == o.name
            && originator == o.originator
            && Float.compare(gain, o.gain) == 0;
  }

  @Override
  public int hashCode() {
    int result = name;
    result = 31 * result + originator;
    result = 31 * result + Float.hashCode(gain);
    return result;
  }

  @Override
  public String toString() {
    return "GainField{" +
            "name=" + name +
            ", originator=" + originator +
            ", gain=" + gain +
            '}';
  }
}
