package com.hc360.secret.common;

/**
 * 公用类
 * <p>
 * </p>
 *
 */
public class Common {

	/**
	 * property文件系统名称字段
	 */
	public static final String SYSID_PROPNAME = "sysid";

	/**
	 * property文件系统命令字段
	 */
	public static final String COMMOND_PROPNAME = "commond";

	/**
	 * property文件系统密钥文件字段
	 */
	public static final String COM_KEY = "commkey";

	/**
	 * 私钥文件文件名称
	 */
	public static final String PRIVATE_KEY_FILE = "PRIVATEKEY";

	/**
	 * 通信密钥文件名称
	 */
	public static final String COM_KEY_FILE = "COMMONKEY";

	/**
	 * 错误码1
	 */
	public static final String ERROR_CODE_1 = "001";

	/**
	 * 错误码2
	 */
	public static final String ERROR_CODE_2 = "002";

	/**
	 * 错误码3
	 */
	public static final String ERROR_CODE_3 = "003";

	/**
	 * 错误码4
	 */
	public static final String ERROR_CODE_4 = "004";

	/**
	 * 错误信息1
	 */
	public static final String ERROR_INFO_1 = "获得系统密钥失败";

	/**
	 * 错误信息2
	 */
	public static final String ERROR_INFO_2 = "获得系统公钥失败";

	/**
	 * 错误信息3
	 */
	public static final String ERROR_INFO_3 = "加密失败";

	/**
	 * 错误信息4
	 */
	public static final String ERROR_INFO_4 = "解密失败";
}
