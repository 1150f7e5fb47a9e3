/*
 * Builds a temporary jar holding JarUtils' own class file, a text entry and a large binary entry.
 * It then checks getBytes on an entry stream and calls writeJar through a copy of JarUtils loaded
 * from that jar. The helpers read returned jar bytes back into a map of entry names to contents.
 */
package com.hc360.secret.file;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class JarUtilsTest {

	@Test
	public void writeJarReplacesOrAddsEntryOnlyInsideJar() throws Exception {
		String cls = "com/hc360/secret/file/JarUtils.class";
		// The directory name contains a space, so the jar's URL carries an escaped space.
		File jar = new File(Files.createTempDirectory("jar utils").toFile(), "jarutils.jar");
		// deleteOnExit works in reverse order of registration, so the jar goes first and the
		// then-empty directory can be removed after it.
		jar.getParentFile().deleteOnExit();
		jar.deleteOnExit();
		// 200000 seeded random bytes, far more than one read, check that getBytes reads a stream
		// to its end.
		byte[] big = new byte[200000];
		new Random(1).nextBytes(big);
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new JarEntry(cls));
		// The class file is copied into the jar so that a loader can define JarUtils from this jar
		// itself.
		out.write(Files.readAllBytes(Paths.get(JarUtils.class.getResource("JarUtils.class").toURI())));
		out.putNextEntry(new JarEntry("a.txt"));
		out.write("old".getBytes());
		out.putNextEntry(new JarEntry("big.bin"));
		out.write(big);
		out.close();
		JarFile jf = new JarFile(jar);
		assertArrayEquals(big, JarUtils.getBytes(jf.getInputStream(jf.getEntry("big.bin"))));
		jf.close();

		// Because the parent is null, JarUtils comes from the temp jar rather than the test
		// classpath.
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, null);
		Method write = loader.loadClass("com.hc360.secret.file.JarUtils").getMethod("writeJar", String.class, byte[].class);
		// Replacing an existing entry must keep the other entries, including the class file.
		Map<String, String> replaced = entries((byte[]) write.invoke(null, "a.txt", "new".getBytes()));
		assertEquals("new", replaced.get("a.txt"));
		assertTrue(replaced.containsKey(cls));
		// a.txt is still old here, so the first call returned new bytes without changing what this
		// second call reads.
		Map<String, String> added = entries((byte[]) write.invoke(null, "b.txt", "b".getBytes()));
		assertEquals("old", added.get("a.txt"));
		assertEquals("b", added.get("b.txt"));
		loader.close();

		// The JarUtils loaded normally, which does not come from a jar, must give null.
		assertNull(JarUtils.writeJar("a.txt", "new".getBytes()));
	}

	private static Map<String, String> entries(byte[] jar) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		JarInputStream in = new JarInputStream(new ByteArrayInputStream(jar));
		// Entries are read in stream order, and each value is read until that entry ends.
		for (JarEntry e = in.getNextJarEntry(); e != null; e = in.getNextJarEntry()) {
			map.put(e.getName(), new String(readAll(in)));
		}
		return map;
	}

	private static byte[] readAll(JarInputStream in) throws Exception {
		java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// read returns -1 at the end of an entry; the test also stops on 0, which read returns
		// only for an empty buffer.
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
