// Stand-in for Gson's JsonReader as shaded in a push SDK (com.google.gson.jpush.b):
// only the members class b calls, over a small reader that steps into an opening
// brace and peeks one token (a name in double/single/no quotes, or a simple value).
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.JsonReaderInternalAccess;

import java.io.IOException;
import java.io.Reader;

public class JsonReader {
	static {
		JsonReaderInternalAccess.INSTANCE = new b();
	}

	// Gson's peeked constants (only those used here).
	static final int END_OBJECT = 2, SINGLE_QUOTED = 8, DOUBLE_QUOTED = 9, UNQUOTED = 10,
			SINGLE_QUOTED_NAME = 12, DOUBLE_QUOTED_NAME = 13, UNQUOTED_NAME = 14, EOF = 17;

	int peeked;
	private final Reader in;
	private String text;
	private int pos, line = 1, lineStart;
	private boolean inObject;

	public JsonReader(Reader in) {
		this.in = in;
	}

	int doPeek() throws IOException {
		if (text == null) {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[256];
			for (int n; (n = in.read(buf)) != -1;) {
				sb.append(buf, 0, n);
			}
			text = sb.toString();
		}
		int c = skipSpace();
		if (c == '{' && !inObject) {
			inObject = true;
			pos++;
			c = skipSpace();
		}
		int kind = c == -1 ? EOF : c == '}' ? END_OBJECT
				: c == '"' ? DOUBLE_QUOTED : c == '\'' ? SINGLE_QUOTED : UNQUOTED;
		if (inObject && kind >= SINGLE_QUOTED && kind <= UNQUOTED) {
			kind += SINGLE_QUOTED_NAME - SINGLE_QUOTED; // a name: 8/9/10 -> 12/13/14
		}
		return peeked = kind;
	}

	private int skipSpace() {
		for (; pos < text.length(); pos++) {
			char c = text.charAt(pos);
			if (c == '\n') {
				line++;
				lineStart = pos + 1;
			} else if (c != ' ' && c != '\t' && c != '\r') {
				return c;
			}
		}
		return -1;
	}

	/** The peeked token's name. */
	String f() throws IOException {
		int p = peeked == 0 ? doPeek() : peeked;
		switch (p) {
		case END_OBJECT: return "END_OBJECT";
		case EOF: return "END_DOCUMENT";
		case SINGLE_QUOTED_NAME: case DOUBLE_QUOTED_NAME: case UNQUOTED_NAME: return "NAME";
		default: return "STRING";
		}
	}

	int getLineNumber() {
		return line;
	}

	/** The column number. */
	int u() {
		return pos - lineStart + 1;
	}

	/** The path to the current location. */
	String q() {
		return inObject ? "$." : "$";
	}
}
