/*
 * Reads settings kept in files that DESedeUtils encrypted in Hex mode. getProperty(key) loads
 * accountsecret.properties from the classpath to get directory settings and picks a file from the
 * key. "commkey" maps to comkeyurl/COMMONKEY, and "sysid" or "commond" map to
 * privatekeyurl/<sysid>/PRIVATEKEY, with sysid read in lower case from accountsysid.properties.
 * getPropertyByte reads that file, decrypts its text and parses the result as properties.
 * setProperty does the reverse: it stores, encrypts and returns the bytes. Errors are printed and
 * turned into null.
 */
package com.hc360.secret.file;

import com.hc360.secret.common.Common;
import com.hc360.secret.symmetric.DESedeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * property文件工具
 * <p>
 * </p>
 *
 */
public class PropertiesUtils {

	/**
	 * Property文件名称
	 */
	public static final String PROPERTIES_FILE = "accountsecret.properties";

	/**
	 * sysid文件名称
	 */
	public static final String SYSPROPERTIES_FILE = "accountsysid.properties";

	/**
	 * 文件路径分隔符
	 */
	private static final String FILE_SPLIT = "/";

	/**
	 * 获得当初系统属性值
	 *
	 * @param key
	 *            属性名
	 * @return 属性值
	 */
	public static String getProperty(String key) {
		Properties property = getProperty();
		String filepath = null;
		if (property == null) {
			return null;
		}
		// Example: comkeyurl=/data/keys gives /data/keys/COMMONKEY.
		if (Common.COM_KEY.equals(key)) {// 通信密钥对路径
			filepath = property.getProperty("comkeyurl")
					+ PropertiesUtils.FILE_SPLIT + Common.COM_KEY_FILE;
		} else if (Common.SYSID_PROPNAME.equals(key)
				|| Common.COMMOND_PROPNAME.equals(key)) {// 私钥路径
			// Example: privatekeyurl=/data/pk with sysid "ABC" gives /data/pk/abc/PRIVATEKEY.
			filepath = property.getProperty("privatekeyurl")
					+ PropertiesUtils.FILE_SPLIT + getSysid()
					+ PropertiesUtils.FILE_SPLIT + Common.PRIVATE_KEY_FILE;
		}

		// Any other key leaves filepath null, so FileInputStream throws NullPointerException
		// inside getPropertyByte, which then returns null.
		Properties p = getPropertyByte(filepath);
		if (p == null) {
			return null;
		}
		return p.getProperty(key);
	}

	/**
	 * 从属性文件里获得属性值
	 *
	 * @return 属性对象
	 */
	private static Properties getProperty() {
		Properties p = new Properties();
		InputStream in = null;
		try {
			in = PropertiesUtils.class.getResourceAsStream(FILE_SPLIT
					+ PROPERTIES_FILE);
			// A missing resource makes getResourceAsStream return null and load throw, which is
			// caught, so an empty Properties object is returned.
			p.load(in);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	/**
	 * 从类路径下的accountsysid.properties文件中获取系统编号
	 *
	 * @return 系统编号（小写）
	 */
	private static String getSysid() {
		Properties p = new Properties();
		InputStream in = null;
		try {
			in = PropertiesUtils.class.getResourceAsStream(FILE_SPLIT
					+ SYSPROPERTIES_FILE);
			p.load(in);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (p == null || p.getProperty(Common.SYSID_PROPNAME) == null) {
			return null;
		}

		// Lowercasing keeps the directory name the same however sysid is capitalized in the file.
		return p.getProperty(Common.SYSID_PROPNAME).toLowerCase();

	}

	/**
	 * 测试
	 */
	public static void main(String args[]) throws Exception{
		// Prints the sysid looked up through the encrypted private key file, not the one in
		// accountsysid.properties.
		System.out.println(PropertiesUtils.getProperty(Common.SYSID_PROPNAME));
	}

	/**
	 * 从指定路径获得property文件
	 *
	 * @param filepath
	 *            指定路径
	 * @return 如果该路径的文件存在，则返回属性文件；否则返回null
	 */
	public static Properties getPropertyByte(String filepath) {
		Properties p = new Properties();
		FileInputStream in = null;
		byte[] propertydes = null;
		String property = null;
		try {
			in = new FileInputStream(filepath);
			if (in != null) {
				// The whole file is read in one read call into a buffer sized by available(), and
				// the bytes are decoded with the default charset before decryption.
				propertydes = new byte[in.available()];
				in.read(propertydes);
				property = DESedeUtils.decrypt(new String(propertydes),
						DESedeUtils.SecretType.Hex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}

		// property is null when the file could not be read or decryption did not return text, and
		// the method then returns null.
		if (property != null) {
			ByteArrayInputStream bis = null;
			try {
				bis = new ByteArrayInputStream(property.getBytes());
				p.load(bis);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			p = null;
		}
		return p;
	}

	/**
	 * 将传入prooperty对象进行加密为字节流
	 * 
	 * @param p
	 *            待加密的property文件
	 * @return 加密后byte字节流
	 */
	public static byte[] setProperty(Properties p) {
		ByteArrayOutputStream fos = null;
		byte[] property = null;
		String desproperty = null;
		try {
			fos = new ByteArrayOutputStream();
			// Even with an empty comment, store writes a comment line and a date line; load skips
			// both when the bytes are read back through getPropertyByte.
			p.store(fos, "");
			property = fos.toByteArray();
			desproperty = DESedeUtils.encrypt(new String(property),
					DESedeUtils.SecretType.Hex);
			// A null from encrypt makes the whole result null.
			if (desproperty != null) {
				property = desproperty.getBytes();
			} else {
				property = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {

			}
		}
		return property;
	}
}
