package com.hc360.secret.symmetric;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * AES加解密工具类
 * <p>
 * 密钥由口令的MD5生成，与DESedeUtils相同，同一口令在任何进程中得到同一密钥
 * </p>
 *
 */
public class AESUtils {

	private static final byte[] IV = new byte[16];

	/**
	 * 加密
	 *
	 * @param password
	 *            口令
	 * @param plaintext
	 *            明文
	 * @return 密文字节数组
	 * @throws Exception
	 */
	public static byte[] encrypt(String password, String plaintext) throws Exception {
		return getCipher(Cipher.ENCRYPT_MODE, password).doFinal(plaintext.getBytes("UTF-8"));
	}

	/**
	 * 解密
	 *
	 * @param password
	 *            口令
	 * @param ciphertext
	 *            密文字节数组
	 * @return 明文（UTF-8）字节数组
	 * @throws Exception
	 */
	public static byte[] decrypt(String password, byte[] ciphertext) throws Exception {
		return getCipher(Cipher.DECRYPT_MODE, password).doFinal(ciphertext);
	}

	private static Cipher getCipher(int mode, String password) throws Exception {
		SecretKeySpec key = new SecretKeySpec(DigestUtils.md5(password), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(IV));
		return cipher;
	}

	/**
	 * 将二进制转换成16进制字符串
	 *
	 * @param buf
	 * @return
	 */
	public static String parseByte2HexStr(byte[] buf) {
		return new String(Hex.encodeHex(buf, false));
	}

	/**
	 * 将16进制字符串转换为二进制
	 *
	 * @param hexStr
	 * @return 非16进制字符串返回null
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		try {
			return Hex.decodeHex(hexStr.toCharArray());
		} catch (DecoderException e) {
			return null;
		}
	}
}
