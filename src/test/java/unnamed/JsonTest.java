/*
 * Checks JsonArray parsing through Tokenizer: escapes decode, numbers print back as written,
 * nested objects and arrays round-trip through toString, an empty slot and null both come out as
 * null, and a missing separator is reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonTest {
	@Test
	public void arrayReadsAndWritesBack() throws Exception {
		String text = " [\"a\\\"b\\\\c\\/d\\n\\u0041\" , 12, -3.5, {\"k\": [true, false]},, null ]";
		assertEquals("[\"a\\\"b\\\\c/d\\nA\",12,-3.5,{\"k\":[true,false]},null,null]",
				new JsonArray(new Tokenizer(text)).toString());
		assertEquals("[]", new JsonArray(new Tokenizer("[ ]")).toString());
	}

	@Test
	public void badSeparatorIsReported() throws Exception {
		try {
			new JsonArray(new Tokenizer("[1 2]"));
			fail();
		} catch (JsonException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Expected a ',' or ']'"));
		}
	}
}
