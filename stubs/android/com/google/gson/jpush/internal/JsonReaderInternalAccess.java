// Stand-in for Gson's JsonReaderInternalAccess as shaded in a push SDK
// (com.google.gson.jpush.internal); only what class b and JsonReader use.
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.JsonReader;

import java.io.IOException;

public abstract class JsonReaderInternalAccess {
	public static JsonReaderInternalAccess INSTANCE;

	public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
