package com.hc360.secret;

import com.hc360.config.SecretKeyHelper;
import com.hc360.secret.asymmetric.RSAKeyUtils;
import com.hc360.secret.asymmetric.RSASecretKey;
import com.hc360.secret.asymmetric.RSAUtils;
import com.hc360.secret.messagedigest.MessageDigestUtils;
import com.hc360.secret.random.RandomKeyUtils;
import com.hc360.secret.symmetric.AESUtils;
import com.hc360.secret.symmetric.DESedeUtils;

import java.security.PrivateKey;
import java.security.PublicKey;

public class SecretHelper 
{
	
	/**
	 * 随机生成<b>密码</b>非对称密匙对
	 * @return
	 * String[0]-私匙
	 * String[1]-公匙
	 * @throws SecretException
	 */
	public static String[] getRSAKey() throws SecretException
	{
		try {
			return RSAKeyUtils.getRSASecretKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 检查是否为可用的密钥
	 * @param keys
	 * @return
	 * @throws SecretException
	 */
	public static boolean checkKeyDigest(String[] keys) throws SecretException
	{
		if(getRSAKey(keys) != null)	return true;
		return false;
	}
	
	/**
	 * 根据<b>base64公钥和私钥</b>,生成RSA密匙对
	 * @param privatekey
	 * @param publickey
	 * @return
	 * @throws SecretException
	 */
	public static RSASecretKey getRSASecretKey(String privatekey,String publickey) throws SecretException
	{
		return SecretHelper.getRSAKey(new String[]{privatekey, publickey});
	}
	
	/**
	 * 根据<b>base64公钥</b>,生成RSA公匙
	 * @param publickey
	 * @return
	 * @throws SecretException
	 */
	public static PublicKey getPublicKey(String publickey) throws SecretException
	{
		if (publickey == null) 
		{
			return null;
		}
		try {
			return RSAKeyUtils.getPublicKey(publickey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据<b>base64私钥</b>,生成RSA私匙
	 * @param privatekey
	 * @return
	 * @throws SecretException
	 */
	public static PrivateKey getPrivateKey(String privatekey) throws SecretException
	{
		if (privatekey == null) 
		{
			return null;
		}
		try {
			return RSAKeyUtils.getPrivateKey(privatekey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}
	
	/**
	 * 根据已有的<b>base64字符串密匙</b>,解析生成RSA秘匙对
	 * @param keys 长度为２
	 * key[0] 私匙
	 * key[1] 公匙
	 * @return
	 * @throws SecretException
	 */
	public static RSASecretKey getRSAKey(String[] keys) throws SecretException
	{
		try {
			return RSAKeyUtils.getRSASecretKey(keys);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 明文加密
	 * @param plaintext：明文
	 * @param publickey：已知的公匙
	 * @return 密文
	 * @throws SecretException
	 */
	public static String encryptRSA(String plaintext, PublicKey publickey) throws SecretException
	{
		if(plaintext == null || publickey == null) return null;
		try {
			return RSAUtils.encrypt(plaintext, publickey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 明文加密
	 * @param plaintext：明文
	 * @param privatekey：已知的私匙
	 * @return 密文
	 * @throws SecretException
	 */
	public static String encryptRSA(String plaintext, PrivateKey privatekey) throws SecretException
	{
		if(plaintext == null || privatekey == null) return null;
		try {
			return RSAUtils.encrypt(plaintext, privatekey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 密文解密
	 * @param ciphertext：密文
	 * @param privatekey：已知的私匙
	 * @return 明文
	 * @throws SecretException
	 */
	public static String decryptRSA(String ciphertext, PrivateKey privatekey) throws SecretException
	{
		if(ciphertext == null || privatekey == null) return null;
		try {
			return RSAUtils.decrypt(ciphertext, privatekey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 密文解密
	 * @param ciphertext：密文
	 * @param publickey：已知的公匙
	 * @return 明文
	 * @throws SecretException
	 */
	public static String decryptRSA(String ciphertext, PublicKey publickey) throws SecretException
	{
		if(ciphertext == null || publickey == null) return null;
		try {
			return RSAUtils.decrypt(ciphertext, publickey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获得当前系统的密钥，第三项经DES解密后返回
	 * @return
	 */
	public static String[] getSysKey()
	{
		String sysid = AuthHelper.getSysId();
		String syscommond = AuthHelper.getSysCommond();
		String[] keys = SecretKeyHelper.getSecretKey(sysid, syscommond, null);
		if(keys != null && keys.length >=3)
		{
			try {
				keys[2] = decrypt(keys[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return keys;
	}
	
	/**
	 * 按版本明文加密，未实现，始终返回null
	 * @param version
	 * @param plaintext
	 * @return
	 * @throws SecretException
	 */
	public static String[] plainencrypt(String version,String plaintext) throws SecretException
	{
	
		return null;
	}
		
	public static void main(String[] args) throws Exception
	{
		System.out.println(SecretHelper.plainencrypt("12345"));
	}
		
	/**
	 * 明文使用系统AES密钥加密，并将密文与系统密钥信息一起返回
	 * @param plaintext
	 * @return
	 * @throws SecretException
	 */
	public static String[] plainencrypt(String plaintext) throws SecretException
	{
		String[] keys = SecretHelper.getSysKey();
		if(keys != null && keys.length >=3)
		{
			String ciphertext = SecretHelper.encryptByAES(keys[1], plaintext);
			if(ciphertext != null)
				return new String[]{ciphertext,keys[2]};
		}
		return null;
	}
	
	/**
	 * 按版本密文解密，未实现，始终返回null
	 * @param version
	 * @param ciphertext
	 * @return
	 * @throws SecretException
	 */
	public static String cipherdecrypt(String version,String ciphertext) throws SecretException
	{
		return null;
	}
	
	/**
	 * 密文解密
	 * @param ciphertext
	 * @return
	 * @throws SecretException
	 */
	public static String cipherdecrypt(String ciphertext) throws SecretException
	{
		String[] keys = SecretHelper.getSysKey();
		if(keys != null && keys.length >=3)
		{
			return SecretHelper.decryptByAES(keys[1], ciphertext);
		}
		return null;
	}
	
	public static String getSessionKey()
	{
		return RandomKeyUtils.getSessionKey();
	}
	
	public static String getRequestPackage(String sessionkey,RSASecretKey key) throws SecretException
	{
		if(key == null)
		{
			return null;
		}
		return encryptRSA(sessionkey, key.getPrivateKey());
	}

	
	
	
	/**
	 * 密码加密<b>(DES Hex)</b>
	 * @param plaintext
	 * @return
	 * @throws SecretException
	 */
	public static String encrypt(String plaintext) throws SecretException
	{
		if(plaintext == null)
			return null;
		return DESEncrypt(plaintext, DESedeUtils.SecretType.Hex);
	}
	
	/**
	 * AES加密
	 * @param password 密钥
	 * @param plaintext 明文
	 * @return
	 */
	public static String encryptByAES(String password, String plaintext)
	{
		if(password == null || plaintext ==null)
			return null;
		String ciphertext = null;
		try {
			byte[] cipherbyte = AESUtils.encrypt(password, plaintext);
			ciphertext = AESUtils.parseByte2HexStr(cipherbyte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ciphertext;
	}
	
	/**
	 * 密码加密<b>(DES)</b>
	 * @param plaintext
	 * @param type
	 * @return
	 * @throws SecretException
	 */
	public static String DESEncrypt(String plaintext, DESedeUtils.SecretType type) throws SecretException
	{
		if(plaintext == null)
			return null;
		try {
			return DESedeUtils.encrypt(plaintext, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 密码解密<b>(DES Hex)</b>
	 * @param ciphertext
	 * @return
	 * @throws SecretException
	 */
	public static String decrypt(String ciphertext) throws SecretException
	{
		if(ciphertext == null)
			return null;
		return PasswdDecrypt(ciphertext, DESedeUtils.SecretType.Hex);
	}
	
	/**
	 * AES解密
	 * @param password 密钥
	 * @param ciphertext 密文
	 * @return
	 */
	public static String decryptByAES(String password, String ciphertext)
	{
		if(password == null || ciphertext ==null)
			return null;
		String plaintext = null;
		byte[] cipher = AESUtils.parseHexStr2Byte(ciphertext);
		try {
			plaintext = new String(AESUtils.decrypt(password, cipher),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plaintext;
	}
	
	/**
	 * 密码解密<b>(DES)</b>
	 * @param ciphertext
	 * @param type
	 * @return
	 * @throws SecretException
	 */
	public static String PasswdDecrypt(String ciphertext, DESedeUtils.SecretType type) throws SecretException
	{
		if(ciphertext == null)
			return null;
		try {
			return DESedeUtils.decrypt(ciphertext, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按版本生产文摘，未实现，始终返回null
	 * @param version
	 * @param data
	 * @param type
	 * @return
	 * @throws SecretException
	 */
	public static String messagedigest(String version,String data, MessageDigestUtils.DigestType type) throws SecretException
	{
		return null;
	}
	
	/**
	 * 生产文摘
	 * @param data
	 * @param type
	 * @return
	 * @throws SecretException
	 */
	public static String messagedigest(String data, MessageDigestUtils.DigestType type) throws SecretException
	{
		return MessageDigestUtils.hash(data, type);
	}
	
}
