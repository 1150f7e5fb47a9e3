package com.hc360.secret.auth;

import java.util.Hashtable;
import java.util.Map;

/**
 * 会话映射工具类
 * <p>
 * session：对称密钥
 * </p>
 *
 */
public class SessionMap {
	/**
	 * session:对称密钥
	 */
	private static Map<Long, String> sessionMap = new Hashtable<Long, String>();

	/**
	 * 获取指定会话的key
	 * @param sessionid
	 * @return
	 */
	public String getKey(long sessionid) {
		// The map is static, so all instances share the same sessions.
		return sessionMap.get(sessionid);
	}

	/**
	 * 设置对称密钥
	 * @param sessionid
	 * @param sessionkey
	 */
	public void setKey(long sessionid, String sessionkey) {
		// A null key throws NullPointerException.
		sessionMap.put(sessionid, sessionkey);
	}

}
