package com.hc360.secret.messagedigest;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 文摘工具类
 * <p>
 * </p>
 *
 */
public class MessageDigestUtils {

	/**
	 * 文摘算法
	 */
	public static enum DigestType {
		MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256");

		private final String algorithm;

		DigestType(String algorithm) {
			this.algorithm = algorithm;
		}
	}

	/**
	 * 生成文摘
	 *
	 * @param data
	 *            数据（UTF-8）
	 * @param type
	 *            文摘算法
	 * @return 16进制文摘字符串
	 */
	public static String hash(String data, DigestType type) {
		return new DigestUtils(type.algorithm).digestAsHex(data);
	}
}
