/*
 * Turns a pending object-member name into an ordinary value token for the reader internals.
 * Tree-backed readers do this themselves, while streaming readers have their cached peek state
 * rewritten in place. The error message for any other token is built from the static table z,
 * which the static initializer fills once when the class loads.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.JsonReaderInternalAccess;
import com.google.gson.jpush.internal.bind.JsonTreeReader;

import java.io.IOException;

final class b extends JsonReaderInternalAccess {

	@Override
	public final void promoteNameToValue(JsonReader reader) throws IOException {
		if (reader instanceof JsonTreeReader) {
			((JsonTreeReader) reader).promoteNameToValue();
		} else {
			// A cached peek of 0 means no token is held yet, so doPeek runs before the value is
			// inspected.
			int p = reader.peeked;
			if (p == 0) {
				p = reader.doPeek();
			}
			// turn a peeked name token into the matching string token
			if (p == 13) {
				reader.peeked = 9;
			} else if (p == 12) {
				reader.peeked = 8;
			} else if (p != 14) {
				// Any token other than the three name kinds is rejected; the message joins z
				// entries 2, 1, 0 and 3 around the reader's f(), line number, u() and q() results.
				throw new IllegalStateException(z[2] + reader.f()
						+ z[1] + reader.getLineNumber() + z[0]
						+ reader.u() + z[3] + reader.q());
			} else {
				reader.peeked = 10;
			}
		}
	}

	/**
	 * Four message fragments, indexed as promoteNameToValue uses them; assigned once by the static
	 * block.
	 */
	private static final String[] z;

	// Decodes the XOR-obfuscated message table.
	static {
		String[] table = new String[4];
		String encoded = "";
		int next = -1;
		String[] strings = table;
		int slot = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int state;
			// A one-character input goes straight to the per-character step (state 0); a longer
			// one starts at the end-of-input check (state 1).
			if (length == 1) {
				pos = 0;
				state = 0;
			} else {
				pos = 0;
				state = 1;
			}
			while (true) {
				if (state == 0) {
					int keyPos = pos;
					char[] buffer = chars;
					while (true) {
						char c = buffer[pos];
						int key;
						// Each character is XORed with one of five fixed keys, picked by its
						// position modulo 5.
						switch (keyPos % 5) {
						case 0:
							key = 110;
							break;
						case 1:
							key = 83;
							break;
						case 2:
							key = 97;
							break;
						case 3:
							key = 76;
							break;
						default:
							key = 115;
							break;
						}
						buffer[pos] = (char) (key ^ c);
						pos = keyPos + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyPos = pos;
						pos = length;
					}
					state = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// next orders the slots: the first string fills slot 0, then slots 1, 2 and 3,
					// and only after slot 3 is the array published to z.
					switch (next) {
					case 0:
						table[slot] = value;
						encoded = "";
						slot = 2;
						table = strings;
						next = 1;
						continue outer;
					case 1:
						table[slot] = value;
						slot = 3;
						table = strings;
						encoded = "";
						next = 2;
						continue outer;
					case 2:
						table[slot] = value;
						z = strings;
						break outer;
					default:
						table[slot] = value;
						encoded = "";
						slot = 1;
						table = strings;
						next = 0;
						continue outer;
					}
				}
				state = 0;
			}
		}
	}

}
