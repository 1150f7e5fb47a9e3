/*
 * Encrypts and decrypts with DESede in CBC mode with PKCS5 padding. The text overloads turn UTF-8
 * text into Base64 or hex ciphertext and back. The byte overloads build a 24-byte key from the MD5
 * of the key string. The overloads without a key argument load the "commkey" property once under
 * the class lock, then pass it to the overloads that take a key.
 */
package com.hc360.secret.symmetric;

import com.hc360.secret.file.PropertiesUtils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class DESedeUtils {

	// null为尚未读取commkey；读取期间为空串，COMMONKEY文件本身以空密钥加密
	private static String DES_KEY = null;

	/**
	 * Both encrypt and decrypt use this same IV, and nothing here modifies it, so ciphertext
	 * decrypts only with the matching IV.
	 */
	private static final byte[] IV = new byte[8];

	public static enum SecretType {
		BASE64, Hex
	}

	/*
	 * 加密
	 * @param plaintext
	 *            明文字符串
	 * @return 密文字符串
	 * @throws Exception
	 */

	public static synchronized String encrypt(String plaintext,SecretType secrettype) throws Exception {
		System.out.println("DESede密钥为================：******");
		if(DES_KEY == null){
			DES_KEY = "";
			// If getProperty throws, DES_KEY stays empty rather than null, so later calls skip the
			// load and use the empty key.
			DES_KEY = PropertiesUtils.getProperty("commkey");
		}
		return encrypt(DES_KEY, plaintext,secrettype);
	}

	public static String encrypt(String key, String plaintext,SecretType secrettype)
			throws Exception {
		byte[] cip = encrypt(key, plaintext.getBytes("UTF-8"));
		String ciphertext = null;
		// Any type other than Hex, including BASE64, goes to the default branch; a null secrettype
		// makes the switch throw NullPointerException.
		switch (secrettype) {
		case Hex:
			ciphertext = new String(Hex.encodeHex(cip));
			break;
		default:
			// The MIME encoder breaks output into lines of at most 76 characters joined by CRLF;
			// the MIME decoder in decrypt ignores those separators.
			ciphertext = Base64.getMimeEncoder().encodeToString(cip);
		}
		return ciphertext;
	}

	/**
	 * 加密
	 * @param key
	 *            密钥
	 * @param plaintext
	 *            明文字节数组
	 * @return 密文字节数组
	 * @throws Exception
	 */
	public static byte[] encrypt(String key, byte[] plaintext) throws Exception {
		// 生成处理后的密钥
		byte[] keyBytes = DigestUtils.md5(key);
		// MD5 gives 16 bytes, so the loop copies bytes 0–15 and then wraps to 0–7 (st[16] =
		// keyBytes[0], st[23] = keyBytes[7]), which makes the third 8-byte DES key equal the
		// first.
		int len = keyBytes.length;// 源串的长度；
		int iLoop = 0;
		byte[] st = new byte[24];// 目的串；

		for (int i = 0; i < 24; i++) {
			st[i] = keyBytes[iLoop];
			if (++iLoop == len) {
				iLoop = 0;
			}
		}
		SecretKeySpec dks = new SecretKeySpec(st, "DESede");
		
		// 实例化向量
		IvParameterSpec ips = new IvParameterSpec(IV);
		// 实例化加密工具
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		// 初始化，设置为加密模式
		cipher.init(Cipher.ENCRYPT_MODE, dks, ips);
		// 加密
		return cipher.doFinal(plaintext);
	}

	/**
	 * 解密
	 * @param ciphertext
	 *            密文
	 * @return 明文
	 * @throws Exception
	 */
	public static synchronized String decrypt(String ciphertext,SecretType secrettype) throws Exception {
		System.out.println("DESede密钥为================：******");
		if(DES_KEY == null){
			DES_KEY = "";
			DES_KEY = PropertiesUtils.getProperty("commkey");
		}
		return decrypt(DES_KEY, ciphertext,secrettype);
	}

	/**
	 * 解密
	 * @param key
	 *            密钥
	 * @param ciphertext
	 *            密文
	 * @return 明文
	 * @throws Exception
	 */
	public static String decrypt(String key, String ciphertext,SecretType secrettype)
			throws Exception {
		byte[] cipbyte = null;
		switch (secrettype) {
		case Hex:
			// decodeHex rejects input of odd length or with non-hex characters by throwing
			// DecoderException.
			cipbyte = Hex.decodeHex(ciphertext.toCharArray());
			break;
		default:
			cipbyte = Base64.getMimeDecoder().decode(ciphertext);
		}

		// Decodes as UTF-8 to match the getBytes("UTF-8") in encrypt.
		return new String(decrypt(key, cipbyte), "UTF-8");
	}

	/**
	 * 解密
	 * @param key
	 *            密钥
	 * @param ciphertext
	 *            密文字节数组
	 * @return 明文字节数组
	 * @throws Exception
	 */
	public static byte[] decrypt(String key, byte[] ciphertext)
			throws Exception {
		// 生成处理后的密钥
		byte[] keyBytes = DigestUtils.md5(key);
		// This must stay identical to the key derivation in encrypt, or ciphertext from one side
		// will not decrypt on the other.
		int len = keyBytes.length;// 源串的长度；
		int iLoop = 0;
		byte[] st = new byte[24];// 目的串；

		for (int i = 0; i < 24; i++) {
			st[i] = keyBytes[iLoop];
			if (++iLoop == len) {
				iLoop = 0;
			}
		}
		SecretKeySpec dks = new SecretKeySpec(st, "DESede");
		// 实例化向量
		IvParameterSpec ips = new IvParameterSpec(IV);
		// 实例化解密工具
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		// 初始化，设置为解密模式
		cipher.init(Cipher.DECRYPT_MODE, dks, ips);
		// 解密
		return cipher.doFinal(ciphertext);
	}
}
