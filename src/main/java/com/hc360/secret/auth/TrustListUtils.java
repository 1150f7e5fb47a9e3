package com.hc360.secret.auth;

import com.hc360.config.SecretKeyHelper;
import com.hc360.secret.SecretException;
import com.hc360.secret.SecretHelper;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 可信任系统列表类
 * <p>
 * </p>
 *
 */
public class TrustListUtils {

	/**
	 * 获取可信系统的系统公钥
	 * 
	 * @param trustSysid
	 *            可信任的系统系统号
	 * @return PublicKey对象，如果存在可信系统的公钥返回对应PublicKey对象；否则返回null
	 */
	public static PublicKey getTrustPublickey(String trustSysid)
			throws SecretException {
		// 1、是否可信任的系统公钥
		PublicKey pubkey = isTrust(trustSysid);
		// The platform lookup is tried only when isTrust gives null.
		if (pubkey == null) {
			// 2、从平台获得密钥
			pubkey = getPublicKey(trustSysid);
		}
		return pubkey;
	}

	/**
	 * 获取系统私钥，当前未实现
	 * 
	 * @return 始终返回null
	 * @throws SecretException
	 */
	private static PrivateKey getPrivateKey() throws SecretException {

		return null;
	}

	/**
	 * 是否可信任公钥
	 * 
	 * @param trustSysid
	 *            可信任系统编号
	 * @return 如果为可信任公钥，则返回对应PublicKey，否则返回null
	 */
	public static PublicKey isTrust(String trustSysid) throws SecretException {

		// Always null, so every caller takes the fallback in getTrustPublickey.
		return null;
	}

	/**
	 * 从后台获取指定系统的公钥
	 * 
	 * @param trustSysid
	 *            可信任系统编号
	 * @return 平台未签发密钥的系统返回null
	 */
	private static PublicKey getPublicKey(String trustSysid)
			throws SecretException {
		return SecretHelper.getPublicKey(SecretKeyHelper.getPublicKey(trustSysid));
	}
}
