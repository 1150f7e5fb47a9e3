/*
 * Encrypts and decrypts UTF-8 text with RSA/ECB/PKCS1Padding, cutting the data into chunks sized
 * from the key's modulus and joining the results, with ciphertext carried as lowercase hex. Either
 * key of a pair can encrypt, and the other key must decrypt.
 */
package com.hc360.secret.asymmetric;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;

/**
 * RSA加解密工具类
 * <p>
 * 公钥加密的密文用私钥解密，私钥加密的密文用公钥解密；密文为Hex字符串
 * </p>
 *
 */
public class RSAUtils {

	/**
	 * 加密
	 *
	 * @param plaintext
	 *            明文（UTF-8），超过一个RSA块时分块加密
	 * @param key
	 *            公钥或私钥
	 * @return Hex密文
	 * @throws Exception
	 */
	public static String encrypt(String plaintext, Key key) throws Exception {
		byte[] data = plaintext.getBytes("UTF-8");
		// PKCS1填充每块占用11字节
		byte[] cip = doFinal(Cipher.ENCRYPT_MODE, key, data, blockSize(key) - 11);
		return new String(Hex.encodeHex(cip));
	}

	/**
	 * 解密
	 *
	 * @param ciphertext
	 *            Hex密文
	 * @param key
	 *            与加密密钥成对的公钥或私钥
	 * @return 明文
	 * @throws Exception
	 */
	public static String decrypt(String ciphertext, Key key) throws Exception {
		byte[] cip = Hex.decodeHex(ciphertext.toCharArray());
		// Decryption reads whole modulus-length blocks, because each encrypted chunk comes out
		// exactly one modulus long. For example, a 1024-bit key encrypts 117-byte chunks into
		// 128-byte blocks, and each block decrypts back to at most 117 bytes.
		return new String(doFinal(Cipher.DECRYPT_MODE, key, cip, blockSize(key)), "UTF-8");
	}

	/**
	 * 按块长度逐块加密或解密
	 */
	private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
		// A new Cipher is created on each call, so no cipher state is shared between calls or
		// threads.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With 250 bytes and a block of 117, the chunks are 117, 117 and 16. Empty input skips the
		// loop and gives an empty array, so an empty string encrypts to an empty hex string.
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}

	/**
	 * 密钥模长的字节数
	 */
	private static int blockSize(Key key) {
		// Rounds the modulus bit length up to whole bytes: 1024 bits gives (1024+7)/8 = 128. A key
		// that is not an RSAKey fails here with ClassCastException.
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}
}
