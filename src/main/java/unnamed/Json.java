package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

// A JSON object: its keys and values, read from a tokenizer and written back by toString
public final class Json {
	private Hashtable values = new Hashtable();

	public Json(Tokenizer tokenizer) throws JsonException {
		if (tokenizer.nextClean() != '{') {
			throw tokenizer.error("Expected a '{'");
		}
		if (tokenizer.nextClean() == '}') {
			return;
		}
		tokenizer.back();
		while (true) {
			String key = String.valueOf(tokenizer.readValue());
			if (tokenizer.nextClean() != ':') {
				throw tokenizer.error("Expected a ':' after a key");
			}
			Object value = tokenizer.readValue();
			// A null value leaves the key out, as getString gives null for it anyway.
			if (value != null) {
				values.put(key, value);
			}
			switch (tokenizer.nextClean()) {
			case ',':
				break;
			case '}':
				return;
			default:
				throw tokenizer.error("Expected a ',' or '}'");
			}
		}
	}

	public final String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	// Writes a value as JSON text: strings quoted and escaped, anything else as its toString
	public static String encode(Object value) {
		if (value == null) {
			return "null";
		}
		if (!(value instanceof String)) {
			return value.toString();
		}
		String text = (String) value;
		StringBuffer buffer = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int escape = "\"\\\b\f\n\r\t".indexOf(c);
			if (escape >= 0) {
				buffer.append('\\').append("\"\\bfnrt".charAt(escape));
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				buffer.append("\\u00").append(hex.length() < 2 ? "0" : "").append(hex);
			} else {
				buffer.append(c);
			}
		}
		return buffer.append('"').toString();
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer("{");
		for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			if (buffer.length() > 1) {
				buffer.append(',');
			}
			buffer.append(encode(key)).append(':').append(encode(values.get(key)));
		}
		return buffer.append('}').toString();
	}
}
