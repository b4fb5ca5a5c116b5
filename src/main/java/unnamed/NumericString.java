/*
 * A Number that keeps its text unparsed and parses it again on every conversion. Equality and
 * hashCode compare the text, so "1" and "1.0" are unequal even though they have the same value.
 */
package unnamed;

public final class NumericString extends Number {
    public final String value;

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NumericString) {
            return this.value.equals(((NumericString) obj).value);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        String str = this.value;
        try {
            // Falls back in steps. Example: "4294967297" fails Integer.parseInt but parses as a
            // long, and the int cast keeps the low 32 bits, giving 1. Text that neither parser
            // accepts, such as "1.5", goes to ErrorReporter.parseBigNumber.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(str);
            } catch (NumberFormatException e2) {
                return ErrorReporter.parseBigNumber(str).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        String str = this.value;
        try {
            // Text that Long.parseLong rejects, such as decimals or out-of-range values, goes to
            // parseBigNumber instead.
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return ErrorReporter.parseBigNumber(str).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }

    public NumericString(String str) {
        this.value = str;
    }
}
