package unnamed;

public abstract class FloatingPointParser extends NumberBase {
	public static final boolean isParsableNumber(String str) {
		int len = str.length() - 1;
		int i = 0;
		while (i <= len && str.charAt(i) <= ' ') i++;
		if (i > len) return false;
		while (len > i && str.charAt(len) <= ' ') len--;
		if ((str.charAt(i) == '+') || (str.charAt(i) == '-')) i++;
		if (i > len) return false;

		boolean isHex = false;
		if (str.charAt(i) == '0') {
			if (i + 1 > len) return true;
			if ((str.charAt(i+1) | 0x20) == 'x') {
				i += 2;  // skip past the x that identifies this as a 'hex' number
				int validHexLen = 0;
				while (i <= len) {
					final char c = str.charAt(i);
					if (((c - '0') & 0xFFFF) < 10 || (((c | 0x20) - 'a') & 0xFFFF) < 6) {
						i++;
						validHexLen++;
					} else {
						break;
					}
				}
				boolean validHex = 0 != validHexLen;
				// a hex number must go on with its p exponent
				if (i > len) return false;
				if (str.charAt(i) == '.') {
					i++;
					int validHexLen2 = 0;
					while (i <= len) {
						final char c = str.charAt(i);
						if (((c - '0') & 0xFFFF) < 10 || (((c | 0x20) - 'a') & 0xFFFF) < 6) {
							i++;
							validHexLen2++;
						} else {
							break;
						}
					}
					validHex |= 0 != validHexLen2;
				}
				if (!validHex) {
					return false;
				}
				if (i > len) return false;
				isHex = true;
			}
		}

		if (!isHex) {
			int validDeclLen = 0;
			while (i <= len) {
				final char c = str.charAt(i);
				if (((c - '0') & 0xFFFF) < 10) {
					i++;
					validDeclLen++;
				} else {
					break;
				}
			}
			boolean validDecl = 0 != validDeclLen;
			if (i > len) return validDecl;

			if (str.charAt(i) == '.') {
				i++;

				final int decimalPartStart = i;
				while (i <= len) {
					final char c = str.charAt(i);
					if (((c - '0') & 0xFFFF) < 10) {
						i++;
					} else {
						break;
					}
				}
				validDecl |= decimalPartStart != i;
			}

			if (!validDecl) {
				String nextStringExpected = null;
				switch (len - i) {
					case 2:
						nextStringExpected = "";
						break;
					case 7:
						nextStringExpected = "Infinity";
						break;
				}
				if (nextStringExpected != null && StringUtils2.regionMatches(str,
																												 nextStringExpected,
																												 i,
																												 false) == i) {
					validDecl = true;
					i = len + 1;
				}
			}

			if (!validDecl) {
				return false;
			}

			if (i > len) {
				// E part is optional when we have a valid number
				return true;
			}
		}

		// check for expected E part: p/P for hex sequences or e/E for decimals
		final int nextChar = str.charAt(i++) | 0x20;
		if (nextChar != (isHex ? 'p' : 'e')) {
			// trailing f/d/F/D, but only for a decimal number
			return !isHex && (nextChar == 'f' || nextChar == 'd') && i > len;
		}

		if (i > len) return false;
		if (str.charAt(i) == '+' || str.charAt(i) == '-') {
			i++;
			if (i > len) return false;
		}

		while (i <= len) {
			final char c = str.charAt(i);
			if (((c - '0') & 0xFFFF) < 10) {
				i++;
			} else {
				break;
			}
		}
		if (i <= len) {
			// only a single trailing f/d/F/D may follow the exponent
			if (i != len) return false;
			final int suffix = str.charAt(i) | 0x20;
			return suffix == 'f' || suffix == 'd';
		}
		return true;
	}
}
