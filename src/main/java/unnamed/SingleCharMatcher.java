/*
 * Matches only one fixed character and prints itself as CharMatcher.is with that character written
 * as a Unicode escape.
 */
package unnamed;

public final class SingleCharMatcher extends ObservableIterator {
	public final char character;

	public SingleCharMatcher(char character) {
		this.character = character;
	}

	@Override
	public final boolean elements(char c) {
		return c == this.character;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("CharMatcher.is('");
		// Writes the character as a \\uXXXX escape
		char[] escape = {'\\', 'u', '\0', '\0', '\0', '\0'};
		char c = this.character;
		for (int i = 0; i < 4; i++) {
			escape[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
			c >>= 4;
		}
		return builder.append(String.copyValueOf(escape)).append("')").toString();
	}
}
