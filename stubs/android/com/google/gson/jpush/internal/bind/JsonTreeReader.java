// Stand-in for Gson's JsonTreeReader as shaded in a push SDK
// (com.google.gson.jpush.internal.bind): a reader over a java.util.Map whose
// promoteNameToValue() makes the next entry's key the next value.
package com.google.gson.jpush.internal.bind;

import com.google.gson.jpush.b.JsonReader;

import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;

public final class JsonTreeReader extends JsonReader {
	private static final Reader UNREADABLE = new Reader() {
		@Override
		public int read(char[] buf, int off, int len) {
			throw new AssertionError();
		}

		@Override
		public void close() {
		}
	};

	private final Deque<Object> stack = new ArrayDeque<>();

	public JsonTreeReader(Map<?, ?> map) {
		super(UNREADABLE);
		stack.push(map.entrySet().iterator());
	}

	public void promoteNameToValue() {
		Object top = stack.peek();
		if (!(top instanceof Iterator) || !((Iterator<?>) top).hasNext()) {
			throw new IllegalStateException("Expected a name");
		}
		Map.Entry<?, ?> entry = (Map.Entry<?, ?>) ((Iterator<?>) top).next();
		stack.push(entry.getValue());
		stack.push(String.valueOf(entry.getKey()));
	}

	/** Returns and consumes the next value (a promoted key or an entry's value). */
	public Object nextValue() {
		if (stack.isEmpty() || stack.peek() instanceof Iterator) {
			throw new IllegalStateException("Expected a value");
		}
		return stack.pop();
	}
}
