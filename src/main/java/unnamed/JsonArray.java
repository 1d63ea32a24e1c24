package unnamed;

import java.util.Vector;

public final class JsonArray {
    // Internal list storage using Vector
    private Vector elements = new Vector();

    // Creates an empty array
    public JsonArray() {
    }

    // Parse JSON array from tokenizer
    public JsonArray(Tokenizer tokenizer) throws JsonException {

        // Elements are stored in parse order. A null entry marks an empty slot.
        this();

        // First character is read and not checked
        tokenizer.nextClean();

        // Return if this array is empty
        if (tokenizer.nextClean() == ']') {
            return;
        }

        // Step back to the first element
        tokenizer.back();

        // Parse elements until array ends
        while (true) {
            // Check for empty slot indicated by comma
            if (tokenizer.nextClean() == ',') {
                // Add empty (null) element
                tokenizer.back();
                elements.addElement(null);
            } else {
                // Parse a value and add it to the list
                tokenizer.back();
                elements.addElement(tokenizer.readValue());
            }

            // Both ';' and ',' are accepted as separators between elements.
            switch (tokenizer.nextClean()) {
                case ';':
                case ',':
                    // Stop on a trailing ']', otherwise continue with the next element
                    if (tokenizer.nextClean() == ']') {
                        return;
                    } else {
                        tokenizer.back();
                        break;
                    }
                case ']':
                    // End of array reached
                    return;
                default:
                    // Invalid JSON structure
                    throw tokenizer.error("Expected a ',' or ']'");
            }
        }
    }

    // Join array elements into a string with separator
    private String join(String separator) throws JsonException {
        // An empty array joins to an empty string, so toString gives "[]".
        int size = elements.size();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(separator);
            }
            // Encode each element and append
            buffer.append(Json.encode(elements.elementAt(i)));
        }

        return buffer.toString();
    }

    // Convert array to JSON string
    public final String toString() {
        // Returns null rather than text if any element fails to encode.
        try {
            return new StringBuffer().append('[')
                                     .append(join(","))
                                     .append(']')
                                     .toString();
        } catch (Exception e) {
            return null;
        }
    }
}
