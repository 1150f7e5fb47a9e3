package com.hc360.secret.auth;

import com.hc360.secret.asymmetric.RSASecretKey;

import java.util.Hashtable;
import java.util.Map;

/**
 * key: 加密密钥版本号
 * Value: 对应的密钥包
 */
public class SecretKeyMap {

	/**
	 * 平台系统密钥映射对象
	 * key：版本号，value：密钥包
	 */
	private static Map<String, RSASecretKey> secretKeyMap = new Hashtable<String, RSASecretKey>();

	/**
	 * 当前使用平台系统密钥
	 */
	private static RSASecretKey secretKey;

	/**
	 * 获取当前密钥
	 * @return
	 */
	public static RSASecretKey getSecretKey() {
		// Held apart from the versioned map, so setting one never changes the other. It is null
		// until set.
		return secretKey;
	}

	/**
	 * 设置当前可使用的密钥
	 * @param secretKey
	 */
	public static void setSecretKey(RSASecretKey secretKey) {
		SecretKeyMap.secretKey = secretKey;
	}

	/**
	 * 根据version获取制定version密钥
	 *
	 * @param version
	 *            版本号
	 * @return
	 */
	public static RSASecretKey getSecretKey(String version) {
		return secretKeyMap.get(version);
	}

	/**
	 * 动态设置key版本号
	 * 
	 * @param version
	 *            密钥版本号
	 * @param secretKey
	 *            密钥
	 */
	public static void setSecretKey(String version, RSASecretKey secretKey) {
		// Hashtable throws NullPointerException for a null version or key. An existing version is
		// overwritten.
		secretKeyMap.put(version, secretKey);
	}
}
