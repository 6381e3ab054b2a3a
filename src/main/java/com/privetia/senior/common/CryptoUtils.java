/*
 * Decrypts a byte array with Triple DES under the provider's default mode and padding for
 * "DESede". Any failure, such as a key of the wrong length or bad padding, is printed and returned
 * as null, so callers must check for null.
 */
package com.privetia.senior.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

// 3DES 解密工具
public class CryptoUtils {

	/**
	 * DESede 解密，key 为 24 字节；失败返回 null
	 */
	public static byte[] decrypt(byte[] key, byte[] data) {
		try {
			SecretKey secretKey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
