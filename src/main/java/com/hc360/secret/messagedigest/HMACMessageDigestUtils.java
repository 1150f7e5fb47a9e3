package com.hc360.secret.messagedigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC文摘工具类
 * <p>
 * </p>
 *
 */
public class HMACMessageDigestUtils {

	/**
	 * HMAC算法，名称即JCE算法名
	 */
	public static enum SecretType {
		HmacMD5, HmacSHA1, HmacSHA256
	}

	/**
	 * 生成HMAC
	 *
	 * @param data
	 *            数据
	 * @param key
	 *            密钥
	 * @param type
	 *            HMAC算法
	 * @return HMAC字节数组
	 * @throws Exception
	 */
	public static byte[] encode(byte[] data, byte[] key, SecretType type) throws Exception {
		Mac mac = Mac.getInstance(type.name());
		mac.init(new SecretKeySpec(key, type.name()));
		return mac.doFinal(data);
	}
}
