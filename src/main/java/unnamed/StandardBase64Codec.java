/*
 * Encodes and decodes base64 with a 64-character alphabet and '=' padding, mapping each 24-bit
 * group of three bytes to four 6-bit characters.
 */
package unnamed;

import java.io.IOException;

public final class StandardBase64Codec extends BinaryEncoding {
	/**
	 * Builds the alphabet from the encode text and the characters of the decode text, with '=' as
	 * padding.
	 */
	public StandardBase64Codec(String encodeTableData, String decodeTableData) {
		this(new CharAlphabet(encodeTableData, decodeTableData.toCharArray()), '=');
	}

	@Override
	public final int decodeInto(byte[] target, CharSequence chars) throws DecodeException {
		chars = trimPadding(chars);
		// After trailing padding is trimmed, rejects any length whose remainder modulo
		// charsPerChunk the alphabet does not allow.
		if (!this.alphabet.validPaddingLengths[chars.length() % this.alphabet.charsPerChunk]) {
			throw new DecodeException("Invalid input length " + chars.length());
		} else {
			int bytesProduced = 0;

			// Every group of up to four characters yields up to three bytes.
			for(int charsProcessed = 0; charsProcessed < chars.length(); ) {
				// Two characters give the first byte, a third gives the second and a fourth the
				// third, so 4 characters yield 3 bytes and a final group of 2 yields 1; target
				// must already be large enough for them.
				int chars6Bits = this.alphabet.decode(chars.charAt(charsProcessed++)) << 18;
				chars6Bits = chars6Bits | this.alphabet.decode(chars.charAt(charsProcessed++)) << 12;
				target[bytesProduced++] = (byte)(chars6Bits >>> 16);

				if (charsProcessed < chars.length()) {
					char nextChar = chars.charAt(charsProcessed++);
					chars6Bits |= this.alphabet.decode(nextChar) << 6;
					target[bytesProduced++] = (byte)(255 & (chars6Bits >>> 8));

					if (charsProcessed < chars.length()) {
						nextChar = chars.charAt(charsProcessed++);
						chars6Bits |= this.alphabet.decode(nextChar);
						target[bytesProduced++] = (byte)(255 & chars6Bits);
					}
				}
			}
			return bytesProduced;
		}
	}

	public StandardBase64Codec(CharAlphabet charAlphabet, Character c) {
		super(charAlphabet, c);
		// Encoding indexes the table with 6-bit values from 0 to 63, so exactly 64 characters are
		// required.
		Assertions.require(charAlphabet.chars.length == 64);
	}

	@Override
	public final void encodeInto(StringBuilder target, byte[] bytes, int byteCount) throws IOException {
		Assertions.checkRange(0, byteCount, bytes.length);

		int i;
		for(i = 0; i + 3 <= byteCount; i += 3) {
			int bits24 = (bytes[i] & 255) << 16 | (bytes[i + 1] & 255) << 8 | (bytes[i + 2] & 255);
			char[] alphabet = this.alphabet.chars;
			target.append(alphabet[bits24 >>> 18]);
			target.append(alphabet[bits24 >>> 12 & 63]);
			target.append(alphabet[bits24 >>> 6 & 63]);
			target.append(alphabet[bits24 & 63]);
		}

		// Leftover bytes go to encodeChunk; for example, 5 bytes produce one full 4-character
		// group here and pass the remaining 2 on.
		if (i < byteCount) {
			encodeChunk(target, bytes, i, byteCount - i);
		}

	}

	@Override
	public final BinaryEncoding withAlphabet(CharAlphabet newAlphabet, Character newPadding) {
		return new StandardBase64Codec(newAlphabet, newPadding);
	}

}
