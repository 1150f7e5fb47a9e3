/*
 * Reads a key from a local file and times one HMAC-SHA1 computation over a short text, printing
 * the elapsed milliseconds and the result.
 */
package com.hc360.secret;

import com.hc360.secret.messagedigest.HMACMessageDigestUtils;

import java.io.FileInputStream;

public class Main {
	
	public static void main(String[] args) throws Exception {
		FileInputStream fis = new FileInputStream("D:\\key.txt");
		byte[] key = new byte[635];
		fis.read(key);
		fis.close();
		// getBytes() below uses the platform default charset for this text.
		String data = "Mac数据";

		long start = System.currentTimeMillis();
		byte[] result = HMACMessageDigestUtils.encode(data.getBytes(), key, HMACMessageDigestUtils.SecretType.HmacSHA1);
		long end = System.currentTimeMillis();
		System.out.println(end - start);
		
		System.out.println(result);
	}
}
