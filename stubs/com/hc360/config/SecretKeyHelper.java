/*
 * 替身（stub）：代替公司密钥平台的客户端。真正的平台不属于本库，在此无法获得。
 * 本替身自己完成平台的工作：系统第一次以其口令请求时，用 RSAKeyUtils 为其生成并签发密钥对，
 * 之后只对同一口令返回同一密钥。签发记录保存在一个 properties 文件中，路径由系统属性
 * secretkeyhelper.store 指定（默认为当前目录下的 secretkeystore.properties），另一进程可读到同一密钥。
 */
package com.hc360.config;

import com.hc360.secret.asymmetric.RSAKeyUtils;
import com.hc360.secret.symmetric.DESedeUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SecretKeyHelper {

	/**
	 * 获得系统密钥，首次请求时签发
	 *
	 * @param sysid
	 *            系统编号
	 * @param commond
	 *            系统口令
	 * @param version
	 *            密钥版本，本替身只签发一个版本
	 * @return String[]{加密后的公钥, 加密后的私钥, DESede Hex加密的版本号}；口令不符时返回null
	 */
	public static synchronized String[] getSecretKey(String sysid, String commond, String version) {
		if (sysid == null || commond == null) {
			return null;
		}
		Properties p = load();
		String issued = p.getProperty(sysid + ".commond");
		if (issued == null) {
			try {
				String[] keys = RSAKeyUtils.getRSASecretKey();
				p.setProperty(sysid + ".commond", commond);
				p.setProperty(sysid + ".privatekey", keys[0]);
				p.setProperty(sysid + ".publickey", keys[1]);
				p.setProperty(sysid + ".version", DESedeUtils.encrypt(
						String.valueOf(System.currentTimeMillis()), DESedeUtils.SecretType.Hex));
				OutputStream out = new FileOutputStream(store());
				try {
					p.store(out, "key platform stub");
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else if (!issued.equals(commond)) {
			return null;
		}
		return new String[]{p.getProperty(sysid + ".publickey"),
				p.getProperty(sysid + ".privatekey"), p.getProperty(sysid + ".version")};
	}

	/**
	 * 获得系统公钥
	 *
	 * @param sysid
	 *            系统编号
	 * @return 加密后的公钥；未签发过密钥的系统返回null
	 */
	public static synchronized String getPublicKey(String sysid) {
		return load().getProperty(sysid + ".publickey");
	}

	private static String store() {
		return System.getProperty("secretkeyhelper.store", "secretkeystore.properties");
	}

	private static Properties load() {
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(store());
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// 尚未签发任何密钥
		}
		return p;
	}
}
