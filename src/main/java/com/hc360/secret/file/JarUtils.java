/*
 * Builds, in memory, a copy of the JAR this class was loaded from, with one entry replaced or
 * added. getBytes reads a stream fully into a buffer sized by available(). writeJar reads every
 * entry of that JAR through getBytes into a TreeMap sorted by name. It then writes them all to a
 * JarOutputStream backed by a byte array, using value in place of the entry named filename, or
 * appending it at the end if no entry matches. The bytes are returned and not written to disk, and
 * any failure gives null.
 */
package com.hc360.secret.file;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Jar包内容处理工具类
 * <p>
 * </p>
 *
 */
public class JarUtils {

	/**
	 * 从指定文件流中获取内容
	 *
	 * @param in
	 * @return
	 */
	public static byte[] getBytes(InputStream in) {
		if (in == null) {
			return null;
		}
		byte[] b = null;
		try {
			// If available() throws, b stays null; if a later step throws, the allocated array is
			// returned as it stands.
			b = new byte[in.available()];
			new DataInputStream(in).readFully(b);
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * 将指定的byte[]写入到当前jar文件的指定内容中
	 *
	 * @param filename
	 *            当前jar包里的文件名
	 * @param value
	 *            内容
	 * @return 写入后的jar包内容，失败返回null
	 */
	public static byte[] writeJar(String filename, byte[] value) {
		// 1. 判断没有必须值返回null
		if (filename == null || value == null) {
			return null;
		}

		// 2. 获得jar数据内容的所有数据
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] jarbyte = null;
		// Works only when the class comes from a JAR file; from a class directory, opening the
		// JarFile throws and writeJar returns null.
		String jarpath = JarUtils.class.getProtectionDomain().getCodeSource()
				.getLocation().getFile();// 当前执行jar包的路径
		JarFile jarFile = null;
		JarOutputStream out = null;
		try {
			// 3. 获得当前jar的所有文件以及路径
			jarFile = new JarFile(new URI(jarpath).getPath());// 当前执行jar包的路径（URL编码已还原）
			// Sorting by name means the new JAR lists its entries in alphabetical order and not in
			// their order in the source JAR.
			TreeMap<String, byte[]> tm = new TreeMap<String, byte[]>();
			Enumeration<JarEntry> es = jarFile.entries();
			while (es.hasMoreElements()) {// 获得当前所有文件内容
				JarEntry je = es.nextElement();
				byte[] b = JarUtils.getBytes(jarFile.getInputStream(je));
				tm.put(je.getName(), b);
			}

			// 4. 将map中的所有文件内容写入新的jar
			out = new JarOutputStream(bos);
			Iterator<Map.Entry<String, byte[]>> it = tm.entrySet().iterator();
			byte[] b = null;
			boolean has = false;
			while (it.hasNext()) {
				Map.Entry<String, byte[]> me = it.next();
				// 从指定map中获得当前文件名称
				String entryname = me.getKey();
				JarEntry jeNew = new JarEntry(entryname);
				out.putNextEntry(jeNew);
				// 从指定map中获得当前文件名称的内容信息
				if (entryname.equals(filename)) {
					b = value;
					has = true;
				} else {
					b = me.getValue();
				}
				out.write(b, 0, b.length);
			}
			// With no match, filename becomes the last entry, after all the sorted ones.
			if (!has) {
				JarEntry jeNew = new JarEntry(filename);
				out.putNextEntry(jeNew);
				out.write(value, 0, value.length);
			}
			// finish writes the archive's central directory; taking the bytes before this would
			// give an incomplete archive.
			out.finish();
			jarbyte = bos.toByteArray();
		} catch (Exception e) {
			jarbyte = null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
			}
			try {
				if (jarFile != null) {
					jarFile.close();
				}
			} catch (Exception e) {
			}
		}

		return jarbyte;
	}
}
