/*
 * Turns hex text into bytes, reading two characters for each output byte; CommonUtils.decrypt
 * calls it.
 */
package com.privetia.senior.common;

// HEX处理工具
public final class HexUtils {

	public static byte[] hexToBytes(byte[] src, int length) {
		byte[] encryptedBytes = new byte[length];
		for (int i = 0; i < encryptedBytes.length; i++) {
			encryptedBytes[i] = (byte) Integer.valueOf(
					new String(src, i * 2, 2), 16).intValue();
		}
		return encryptedBytes;
	}
}
