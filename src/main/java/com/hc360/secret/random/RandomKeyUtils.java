/*
 * Makes session keys from one shared SecureRandom: 24 random bytes written as a 48-character
 * lowercase hex string.
 */
package com.hc360.secret.random;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;

/**
 * 随机密钥工具类
 * <p>
 * </p>
 *
 */
public class RandomKeyUtils {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成随机会话密钥
	 *
	 * @return 16进制会话密钥字符串，每次调用均不同
	 */
	public static String getSessionKey() {
		byte[] key = new byte[24];
		RANDOM.nextBytes(key);
		return new String(Hex.encodeHex(key));
	}
}
