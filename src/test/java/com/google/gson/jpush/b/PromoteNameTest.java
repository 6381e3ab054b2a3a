/*
 * Checks JsonReaderInternalAccess.promoteNameToValue in three cases. On a stream reader it turns a
 * peeked object name into the matching string token. On a tree reader it makes the next key
 * readable as a value. On anything other than a name it throws IllegalStateException.
 */
package com.google.gson.jpush.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.jpush.internal.JsonReaderInternalAccess;
import com.google.gson.jpush.internal.bind.JsonTreeReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;

import org.junit.Test;

public class PromoteNameTest {

	private static JsonReader reader(String json) {
		return new JsonReader(new StringReader(json)); // loads JsonReader, which sets INSTANCE
	}

	private static void promote(JsonReader r) throws IOException {
		JsonReaderInternalAccess.INSTANCE.promoteNameToValue(r);
	}

	@Test
	public void namesBecomeMatchingStrings() throws IOException {
		String[] json = { "{\"a\":1}", "{'a':1}", "{a:1}" };
		// Expected peek codes, paired by index with json: each name code becomes the string code
		// four lower, e.g. 13 becomes 9 for the double-quoted name.
		int[] names = { 13, 12, 14 };
		int[] strings = { 9, 8, 10 };
		for (int i = 0; i < json.length; i++) {
			JsonReader r = reader(json[i]);
			assertEquals(json[i], names[i], r.doPeek());
			r.peeked = 0; // promote peeks by itself
			promote(r);
			assertEquals(json[i], strings[i], r.peeked);
		}
	}

	@Test
	public void treeReaderPromotesKeyToNextValue() throws IOException {
		// Made and dropped only so INSTANCE exists before promote runs on a tree reader.
		reader("{}");
		JsonTreeReader r = new JsonTreeReader(Collections.singletonMap("k", 5));
		promote(r);
		assertEquals("k", r.nextValue());
		assertEquals(5, r.nextValue());
	}

	@Test
	public void nonNameTokensThrow() throws IOException {
		JsonReader promoted = reader("{\"a\":1}");
		// After one promotion the token is a string, so a second call must fail.
		promote(promoted);
		assertThrows(IllegalStateException.class, () -> promote(promoted));

		// A string, a number, an empty object and empty input: none of these starts with a name,
		// and the message must begin with f() and end with q() of the same reader.
		for (String json : new String[] { "\"x\"", "1", "{}", "" }) {
			JsonReader r = reader(json);
			IllegalStateException e = assertThrows(json, IllegalStateException.class, () -> promote(r));
			assertTrue(e.getMessage(), e.getMessage().startsWith(r.f()));
			assertTrue(e.getMessage(), e.getMessage().endsWith(r.q()));
		}
	}
}
