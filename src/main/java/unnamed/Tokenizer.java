/*
 * One index walks the text: nextClean skips every character up to and including space, and back
 * undoes one step. readValue reads strings itself but hands objects and arrays to the Json and
 * JsonArray constructors, which read from this same tokenizer, so nested values move the one
 * shared index forward.
 */
package unnamed;

// Reading state over JSON text, shared by Json and JsonArray
public final class Tokenizer {
	private final String text;
	private int index;

	public Tokenizer(String text) {
		this.text = text;
	}

	// Returns the next character that is not white space and moves past it; 0 at the end
	public final char nextClean() {
		while (index < text.length()) {
			char c = text.charAt(index++);
			if (c > ' ') {
				return c;
			}
		}
		// Stepping past the end makes a later back land on the end rather than on the last
		// character: with text "ab", nextClean leaves index at 3, back gives 2, and 0 is returned
		// again.
		index++;
		return 0;
	}

	// Steps back one character
	public final void back() {
		if (index > 0) {
			index--;
		}
	}

	public final JsonException error(String message) {
		return new JsonException(message + " at character " + index);
	}

	// Reads the value at the cursor: a string, object, array, literal or number
	public final Object readValue() throws JsonException {
		char c = nextClean();
		switch (c) {
		case '"':
			return readString();
		case '{':
			// Stepping back lets the constructor read the opening brace with its own nextClean.
			back();
			return new Json(this);
		case '[':
			back();
			return new JsonArray(this);
		}
		back();
		int start = index;
		// A bare word runs until a structural character, a quote, space, tab, CR or LF; an empty
		// word, as at a stray comma, fails below as Unexpected value ''.
		while (index < text.length() && ",:]}/\\\"[{;= \t\r\n".indexOf(text.charAt(index)) < 0) {
			index++;
		}
		String word = text.substring(start, index);
		if (word.equals("true")) {
			return Boolean.TRUE;
		}
		if (word.equals("false")) {
			return Boolean.FALSE;
		}
		if (word.equals("null")) {
			return null;
		}
		try {
			// For example, 12 gives an Integer, 3000000000 gives a Long and -3.5 gives a Double.
			if (word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0) {
				long value = Long.parseLong(word);
				if (value == (int) value) {
					return new Integer((int) value);
				}
				return new Long(value);
			}
			return Double.valueOf(word);
		} catch (NumberFormatException e) {
			throw error("Unexpected value '" + word + "'");
		}
	}

	private String readString() throws JsonException {
		StringBuffer buffer = new StringBuffer();
		while (index < text.length()) {
			char c = text.charAt(index++);
			if (c == '"') {
				return buffer.toString();
			}
			if (c == '\\' && index < text.length()) {
				c = text.charAt(index++);
				switch (c) {
				case 'b':
					c = '\b';
					break;
				case 'f':
					c = '\f';
					break;
				case 'n':
					c = '\n';
					break;
				case 'r':
					c = '\r';
					break;
				case 't':
					c = '\t';
					break;
				case 'u':
					if (index + 4 > text.length()) {
						throw error("Bad escape");
					}
					try {
						c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
					} catch (NumberFormatException e) {
						throw error("Bad escape");
					}
					index += 4;
					break;
				}
				// '"', '\\' and '/' stand for themselves
			}
			buffer.append(c);
		}
		throw error("Unterminated string");
	}
}
