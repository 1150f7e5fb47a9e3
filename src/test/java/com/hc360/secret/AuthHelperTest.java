/*
 * Exercises the session-key, RSA package and handshake helpers, together with settings reading,
 * listener start-up and trust key lookup. Each test builds its own keys through SecretHelper or
 * AuthHelper. The expectations rely on a configured system id of DEMO.
 */
package com.hc360.secret;

import static org.junit.Assert.*;

import com.hc360.secret.asymmetric.RSASecretKey;
import com.hc360.secret.asymmetric.RSAUtils;
import com.hc360.secret.auth.SecretKeyMap;
import com.hc360.secret.file.PropertiesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.PublicKey;
import java.util.Properties;

import org.junit.Test;

public class AuthHelperTest
{
	@Test
	public void sessionKeysEncryptBytes() throws Exception
	{
		// Two session keys taken one after the other must differ.
		String sessionKey = SecretHelper.getSessionKey();
		assertNotEquals(sessionKey, SecretHelper.getSessionKey());
		// The same session key then acts as the symmetric key for a round trip of UTF-8 bytes
		// through sessionEncrypt and sessionDecrypt.
		byte[] cipher = AuthHelper.sessionEncrypt(sessionKey, "会话".getBytes("UTF-8"));
		assertEquals("会话", new String(AuthHelper.sessionDecrypt(sessionKey, cipher), "UTF-8"));
		String[] keys = SecretHelper.getRSAKey();
		RSASecretKey key = SecretHelper.getRSAKey(keys);
		String pkg = SecretHelper.getRequestPackage(sessionKey, key);
		// The request package must be readable with only the pair's public key and must give back
		// the session key.
		assertEquals(sessionKey, SecretHelper.decryptRSA(pkg, key.getPublicKey()));
	}

	@Test
	public void handshakeGivesSessionKeyBack() throws Exception
	{
		String sysid = AuthHelper.getSysId();
		String sessionKey = SecretHelper.getSessionKey();
		// Request and response packages each carry the session key, and each must return it when
		// authenticated under the same sysid.
		assertEquals(sessionKey, AuthHelper.authRequestSignPackage(sysid, AuthHelper.getRequestSignPackage(sysid, sessionKey)));
		assertEquals(sessionKey, AuthHelper.authResponseSignPackage(sysid, AuthHelper.getResponseSignPackage(sysid, sessionKey)));
	}

	@Test
	public void unknownSystemFailsHandshake() throws Exception
	{
		try
		{
			// An id with no issued key must throw SecretException; any other exception type
			// escapes and fails the test.
			AuthHelper.authRequestSignPackage("never-issued", "00".getBytes());
			fail();
		}
		catch (SecretException e)
		{
			// Both the code prefix and the text must match exactly.
			assertEquals("002:获得系统公钥失败", e.getMessage());
		}
	}

	@Test
	public void settingsAreRead() throws Exception
	{
		assertEquals("DEMO", AuthHelper.getSysId());
		assertNotNull(AuthHelper.getSysCommond());
		assertNull(PropertiesUtils.getProperty("unknown"));
		Properties p = new Properties();
		p.setProperty("k", "值");
		// The temp file receives the bytes from setProperty, and getPropertyByte reads them back,
		// which checks that a non-ASCII value survives the trip.
		File f = File.createTempFile("secret", ".properties");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(PropertiesUtils.setProperty(p));
		out.close();
		assertEquals("值", PropertiesUtils.getPropertyByte(f.getPath()).getProperty("k"));
		// System.out is captured so the output of the main methods can be inspected. The finally
		// block puts it back even if a main throws; without that, later tests would print into the
		// buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try
		{
			AuthHelper.main(new String[0]);
			PropertiesUtils.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}
		// Splitting around lines that read exactly DEMO gives one piece more than the number of
		// such lines, because println leaves a line break after each match. The assertion
		// therefore expects two such lines across both main methods.
		assertEquals(2, buf.toString().split("(?m)^DEMO$").length - 1);
	}

	@Test
	public void listenerLoadsSystemKey() throws Exception
	{
		// The listener is started with a null context, so it must not need one. Afterwards
		// SecretKeyMap is expected to hold this system's key pair.
		new SecretListener().contextInitialized(null);
		RSASecretKey key = SecretKeyMap.getSecretKey();
		byte[] pkg = AuthHelper.getRequestSignPackage(AuthHelper.getSysId(), "s1");
		// The package bytes are hex text, which is ASCII, so decoding them with the default
		// charset is enough.
		assertEquals("s1", RSAUtils.decrypt(new String(pkg), key.getPublicKey()));
	}

	@Test
	public void trustPublickeyReadsPeerPackage() throws Exception
	{
		// The package for PEER is built before PEER's public key is looked up, and that key must
		// open the package.
		byte[] pkg = AuthHelper.getRequestSignPackage("PEER", "s2");
		PublicKey peer = AuthHelper.getTrustPublickey("PEER");
		assertEquals("s2", RSAUtils.decrypt(new String(pkg), peer));
		// An id that was never used gives null rather than an exception.
		assertNull(AuthHelper.getTrustPublickey("never-issued"));
	}
}
