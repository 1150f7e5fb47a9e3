/*
 * Checks the RSA, DESede, AES, digest and system-key paths of SecretHelper by round trips and
 * published test vectors, and runs Main. One test loads a second copy of DESedeUtils in an
 * isolated class loader to see how a newly initialised copy decrypts.
 */
package com.hc360.secret;

import static org.junit.Assert.*;

import com.hc360.secret.asymmetric.RSASecretKey;
import com.hc360.secret.messagedigest.HMACMessageDigestUtils;
import com.hc360.secret.messagedigest.MessageDigestUtils;
import com.hc360.secret.symmetric.DESedeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Properties;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

public class SecretHelperTest
{
	@Test
	public void keyPairsParseAndMalformedKeyFails() throws Exception
	{
		String[] keys = SecretHelper.getRSAKey();
		// checkKeyDigest must accept the new pair and, further down, reject the same pair with its
		// public part replaced by hex 00.
		assertTrue(SecretHelper.checkKeyDigest(keys));
		RSASecretKey key = SecretHelper.getRSASecretKey(keys[0], keys[1]);
		// Keys parsed one at a time must equal those inside the RSASecretKey, so both paths decode
		// the strings the same way.
		assertEquals(key.getPrivateKey(), SecretHelper.getPrivateKey(keys[0]));
		assertEquals(key.getPublicKey(), SecretHelper.getPublicKey(keys[1]));
		assertFalse(SecretHelper.checkKeyDigest(new String[]{keys[0], "00"}));
	}

	@Test
	public void rsaTextBothWaysShortAndLong() throws Exception
	{
		String[] keys = SecretHelper.getRSAKey();
		PublicKey pub = SecretHelper.getPublicKey(keys[1]);
		PrivateKey pri = SecretHelper.getPrivateKey(keys[0]);
		StringBuilder longText = new StringBuilder();
		// Each repetition is 9 bytes of UTF-8 plus one or two digits, about 430 bytes in all. That
		// is more than one RSA block for a 1024- or 2048-bit key, so the chunking is exercised.
		for(int i = 0; i < 40; i++) longText.append("密文块").append(i);
		for(String text : new String[]{"abc", longText.toString()})
		{
			assertEquals(text, SecretHelper.decryptRSA(SecretHelper.encryptRSA(text, pub), pri));
			// Both directions are checked: text encrypted with the private key must open with the
			// public key.
			assertEquals(text, SecretHelper.decryptRSA(SecretHelper.encryptRSA(text, pri), pub));
		}
		// A null input must give null, not an exception.
		assertNull(SecretHelper.encryptRSA(null, pub));
		assertNull(SecretHelper.decryptRSA(null, pri));
	}

	@Test
	public void passwordsRoundTrip() throws Exception
	{
		String hex = SecretHelper.encrypt("口令123");
		// The hex output must be lowercase.
		assertTrue(hex.matches("[0-9a-f]+"));
		assertEquals("口令123", SecretHelper.decrypt(hex));
		String b64 = SecretHelper.DESEncrypt("口令123", DESedeUtils.SecretType.BASE64);
		assertEquals("口令123", SecretHelper.PasswdDecrypt(b64, DESedeUtils.SecretType.BASE64));
		// a fresh process's first decrypt, of a cipher that the empty key also unpads
		Properties common = new Properties();
		// keys/COMMONKEY is resolved against the working directory, and its decrypted text is
		// loaded as properties that supply commkey.
		common.load(new StringReader(DESedeUtils.decrypt("", new String(Files.readAllBytes(Paths.get("keys/COMMONKEY"))),
				DESedeUtils.SecretType.Hex)));
		String commkey = common.getProperty("commkey"), plain = null;
		// Encrypts numbered passwords under commkey and stops at the first i whose ciphertext
		// decrypts without an exception under the other key argument. plain records that password.
		for(int i = 0; plain == null; i++)
		{
			hex = DESedeUtils.encrypt(commkey, "口令" + i, DESedeUtils.SecretType.Hex);
			try
			{
				DESedeUtils.decrypt("", hex, DESedeUtils.SecretType.Hex);
				plain = "口令" + i;
			}
			catch (Exception e)
			{
			}
		}
		// With a null parent and only these two code locations, the loader defines its own
		// DESedeUtils and commons-codec classes, so any static state in that copy starts newly
		// initialised.
		URLClassLoader loader = new URLClassLoader(new URL[]{DESedeUtils.class.getProtectionDomain().getCodeSource().getLocation(),
				Hex.class.getProtectionDomain().getCodeSource().getLocation()}, null);
		// SecretType must be taken from the new loader, because the test's own enum is a different
		// class there and could not be passed to it.
		Class type = loader.loadClass(DESedeUtils.SecretType.class.getName());
		Method decrypt = loader.loadClass(DESedeUtils.class.getName()).getMethod("decrypt", String.class, type);
		// The first decrypt on the fresh copy must still return the password that was found.
		assertEquals(plain, decrypt.invoke(null, hex, Enum.valueOf(type, "Hex")));
		loader.close();
	}

	@Test
	public void aesRoundTripAndWrongPassword()
	{
		String cipher = SecretHelper.encryptByAES("pw", "明文text");
		assertEquals("明文text", SecretHelper.decryptByAES("pw", cipher));
		// A wrong password must give null rather than an exception.
		assertNull(SecretHelper.decryptByAES("other", cipher));
	}

	@Test
	public void systemKeyEncryptsAndDecrypts() throws Exception
	{
		// result[0] is the value that cipherdecrypt must turn back into the input, and result[1]
		// must be present.
		String[] result = SecretHelper.plainencrypt("12345");
		assertNotNull(result[1]);
		assertEquals("12345", SecretHelper.cipherdecrypt(result[0]));
		// main is run only to check that it completes without throwing.
		SecretHelper.main(new String[0]);
	}

	@Test
	public void digestMatchesVector() throws Exception
	{
		// FIPS 180-1 "abc"
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
				SecretHelper.messagedigest("abc", MessageDigestUtils.DigestType.SHA1));
	}

	@Test
	public void hmacMatchesVectorAndMainRuns() throws Exception
	{
		// RFC 2202 HMAC-SHA1 test case 2
		byte[] mac = HMACMessageDigestUtils.encode("what do ya want for nothing?".getBytes(), "Jefe".getBytes(),
				HMACMessageDigestUtils.SecretType.HmacSHA1);
		// The expected value is the published MAC for that case, and encodeHexString gives
		// lowercase hex.
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", Hex.encodeHexString(mac));
		// The file holds the three bytes "key" while Main runs. On systems that do not use drive
		// letters, this name is a single file in the working directory, backslash included.
		File keyFile = new File("D:\\key.txt");
		FileOutputStream out = new FileOutputStream(keyFile);
		out.write("key".getBytes());
		out.close();
		try
		{
			Main.main(new String[0]);
		}
		finally
		{
			// Runs even if main throws, so the file never outlives the test.
			keyFile.delete();
		}
	}
}
