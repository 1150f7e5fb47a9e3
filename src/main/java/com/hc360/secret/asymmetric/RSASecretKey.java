/*
 * Holds an RSA private and public key as a mutable pair filled through setters. The byte getters
 * return each key's standard encoding, and they throw NullPointerException if that key was never
 * set.
 */
package com.hc360.secret.asymmetric;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * RSA密钥对
 * <p>
 * 由私钥和公钥组成
 * </p>
 *
 */
public class RSASecretKey {

	/**
	 * 私钥
	 */
	private PrivateKey privateKey;

	/**
	 * 公钥
	 */
	private PublicKey publicKey;

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * 获得私钥的编码字节（PKCS#8）
	 *
	 * @return 私钥字节数组
	 */
	public byte[] getPrivateKeyByte() {
		return privateKey.getEncoded();
	}

	/**
	 * 获得公钥的编码字节（X.509）
	 *
	 * @return 公钥字节数组
	 */
	public byte[] getPublicKeyByte() {
		return publicKey.getEncoded();
	}
}
