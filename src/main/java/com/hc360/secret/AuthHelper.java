/*
 * Builds and checks the RSA handshake that lets two systems share a session key, then encrypts
 * traffic with that key. The sender looks up its own key pair from the key platform, using a
 * system id plus the local command read from properties. It encrypts the session key with the
 * private half and sends the bytes. The receiver fetches the sender's public key by system id and
 * decrypts the bytes with it. Both sides then run payloads through DESede keyed by the session
 * string, and the response methods simply reuse the request logic.
 */
package com.hc360.secret;

import com.hc360.config.SecretKeyHelper;
import com.hc360.secret.asymmetric.RSASecretKey;
import com.hc360.secret.asymmetric.RSAUtils;
import com.hc360.secret.auth.TrustListUtils;
import com.hc360.secret.common.Common;
import com.hc360.secret.file.PropertiesUtils;
import com.hc360.secret.symmetric.DESedeUtils;

import java.security.PublicKey;

public class AuthHelper 
{
	/**
	 * 获得对方系统公钥
	 * @param trustSysid
	 * @return
	 * @throws SecretException
	 */
	public static PublicKey getTrustPublickey(String trustSysid) throws SecretException
	{
		return TrustListUtils.getTrustPublickey(trustSysid);
	}
	
	/**
	 * 生成加密包
	 * 通过系统id及当前系统协商的会话密钥，生成请求加密包
	 * @param sysid
	 * @param sessionKey
	 * @return
	 * @throws SecretException
	 */
	public static byte[] getRequestSignPackage(String sysid, String sessionKey) throws SecretException
	{
		byte[] result = null;
		String commond = getSysCommond();
		// keys[0] is passed as the public key and keys[1] as the private key below, so the array
		// order returned by SecretKeyHelper matters.
		String[] keys = SecretKeyHelper.getSecretKey(sysid, commond, null);
		System.out.println("getRequestSignPackage2=="+sysid+";keys.size="+(keys==null?0:keys.length));
		if(keys != null && keys.length > 0)
		{
			// SecretHelper.getRSASecretKey returns null when parsing fails; that null then
			// surfaces inside the try as an exception mapped to ERROR_CODE_3.
			RSASecretKey key = SecretHelper.getRSASecretKey(keys[1], keys[0]);			
			try {
				String encrykey = RSAUtils.encrypt(sessionKey, key.getPrivateKey());
				if(encrykey != null)
					result = encrykey.getBytes();
			} catch (Exception e) {
				e.printStackTrace();
				throw new SecretException(Common.ERROR_CODE_3, Common.ERROR_INFO_3+e.getMessage());
			}
		}
		else
		{
			throw new SecretException(Common.ERROR_CODE_1, Common.ERROR_INFO_1);
		}
		System.out.println("getRequestSignPackage============"+result.length);
		return result;
	}
	
	/**
	 * 生成加密包
	 * 通过系统id及当前系统协商的会话密钥，生成响应加密包
	 * @param sysid
	 * @param sessionKey
	 * @return
	 * @throws SecretException
	 */
	public static byte[] getResponseSignPackage(String sysid, String sessionKey) throws SecretException
	{
		return getRequestSignPackage(sysid, sessionKey);
	}
	
	/**
	 * 解析加密包
	 * 解析请求加密包得到会话key
	 * @param clientsysid
	 * @param requestSignPackage
	 * @return
	 * @throws SecretException
	 */
	public static String authRequestSignPackage(String clientsysid, byte[] requestSignPackage) throws SecretException
	{
		System.out.println("authRequestSignPackage========================="+requestSignPackage.length);
		String sessionkey=null;
		// An unknown or blank client id fails fast with ERROR_CODE_2 before any key parsing.
		String publickey = SecretKeyHelper.getPublicKey(clientsysid);
		if(publickey == null || "".equals(publickey))
		{
			throw new SecretException(Common.ERROR_CODE_2, Common.ERROR_INFO_2);
		}
		PublicKey pubkey = SecretHelper.getPublicKey(publickey);
		try {
			sessionkey = RSAUtils.decrypt(new String(requestSignPackage), pubkey);
		} catch (Exception e) {
			throw new SecretException(Common.ERROR_CODE_4, Common.ERROR_INFO_4+e.getMessage());
		}
		return sessionkey;
	}
	
	/**
	 * 解析加密包
	 * 解析响应加密包得到会话key
	 * @param serversysid
	 * @param responseSignPackage
	 * @return
	 * @throws SecretException
	 */
	public static String authResponseSignPackage(String serversysid, byte[] responseSignPackage) throws SecretException
	{
		return authRequestSignPackage(serversysid, responseSignPackage);
	}
	
	/**
	 * 使用协商session加密
	 * @param sessionid
	 * @param plaintext
	 * @return
	 * @throws SecretException
	 */
	public static byte[] sessionEncrypt(String sessionid, byte[] plaintext) throws SecretException
	{
		try {
			// The session string is handed straight to DESedeUtils as key material; any failure,
			// in either direction, is reported as ERROR_CODE_3.
			return DESedeUtils.encrypt(sessionid, plaintext);
		} catch (Exception e) {
			throw new SecretException(Common.ERROR_CODE_3, Common.ERROR_INFO_3+e.getMessage());
		}
	}
	
	/**
	 * 使用协商session解密
	 * @param sessionid
	 * @param ciphertext
	 * @return
	 * @throws SecretException
	 */
	public static byte[] sessionDecrypt(String sessionid, byte[] ciphertext) throws SecretException
	{
		try {
			return DESedeUtils.decrypt(sessionid, ciphertext);
		} catch (Exception e) {
			throw new SecretException(Common.ERROR_CODE_3, Common.ERROR_INFO_3+e.getMessage());
		} 
	}
	
	/**
	 * 读取系统配置，在项目启动时调用，从密钥平台获得本系统的密钥对
	 * @return
	 * @throws SecretException
	 */
	public static RSASecretKey initSecretKey() throws SecretException
	{
		// Uses this system's own id, unlike getRequestSignPackage which takes the id as a
		// parameter; SecretListener calls this at web application start.
		String sysid = getSysId();
		String commond = getSysCommond();
		String[] keys = SecretKeyHelper.getSecretKey(sysid, commond, null);
		if(keys == null || keys.length == 0)
		{
			throw new SecretException(Common.ERROR_CODE_1, Common.ERROR_INFO_1);
		}
		return SecretHelper.getRSASecretKey(keys[1], keys[0]);
	}
	
	public static void main(String[] args)
	{
		// Prints the configured system id as a quick configuration check.
		System.out.println(AuthHelper.getSysId());
	}
	
	/**
	 * 获得当前系统的口令
	 * @return
	 */
	public static String getSysCommond()
	{
		return PropertiesUtils.getProperty("commond");
	}
	
	/**
	 * 获得当前系统的系统id
	 * @return
	 */
	public static String getSysId()
	{
		return PropertiesUtils.getProperty("sysid");
	}
	
}
