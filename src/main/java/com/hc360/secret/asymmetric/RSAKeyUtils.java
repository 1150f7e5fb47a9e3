/*
 * Generates RSA key pairs and turns them into strings and back again. Each key's bytes are MIME
 * Base64 encoded and the text is then passed through DESedeUtils.encrypt in Hex mode.
 * getPrivateKey and getPublicKey undo this with DESedeUtils.decrypt, then MIME Base64 decoding,
 * then an RSA KeyFactory. getRSASecretKey(String[]) expects the private key at index 0 and the
 * public key at index 1, the same order the no-argument overload returns.
 */
package com.hc360.secret.asymmetric;

import com.hc360.secret.symmetric.DESedeUtils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * 非对称密钥工具类
 * <p>
 * 当前使用RSA非对称加密
 * </p>
 *
 */
public class RSAKeyUtils {

	/**
	 * 获得RSA密钥
	 *
	 * @return 返回RSAPrivateKeyspec和RSAPublicKeySpec组成的String[]，其中下标为序号为0为加密后的RSAPrivateKeyspec，下标为序号为1为加密后的RSAPublicKeySpec
	 * @throws Exception
	 */
	public static String[] getRSASecretKey() throws Exception {
		RSASecretKey key = getSecretKey();
		// The MIME encoder breaks its output into lines of 76 characters, and the MIME decoder
		// used in getPrivateKey and getPublicKey skips those line breaks, so the two must be
		// changed together.
		String privatekey = Base64.getMimeEncoder().encodeToString(key.getPrivateKeyByte());
		String publickey = Base64.getMimeEncoder().encodeToString(key.getPublicKeyByte());
		return new String[]{
				DESedeUtils.encrypt(privatekey, DESedeUtils.SecretType.Hex),
				DESedeUtils.encrypt(publickey, DESedeUtils.SecretType.Hex)};
	}

	/**
	 * 获得PrivateKey
	 *
	 * @param privatekey 经过DES加密后的RSAPrivateKey密钥对
	 * @return 返回PrivateKey
	 * @throws Exception
	 */
	public static PrivateKey getPrivateKey(String privatekey) throws Exception {

		// The decoded bytes must be a PKCS#8 encoding, or generatePrivate throws
		// InvalidKeySpecException.
		KeyFactory keyf = KeyFactory.getInstance("RSA");
		privatekey = DESedeUtils.decrypt(privatekey, DESedeUtils.SecretType.Hex);
		PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privatekey));
		return keyf.generatePrivate(priPKCS8);

	}

	/**
	 * 获得PublicKey
	 *
	 * @param publickey 经过DES加密后的RSAPublickey密钥对
	 * @return 返回PublicKey
	 * @throws Exception
	 */
	public static PublicKey getPublicKey(String publickey) throws Exception {

		KeyFactory keyf = KeyFactory.getInstance("RSA");
		publickey = DESedeUtils.decrypt(publickey, DESedeUtils.SecretType.Hex);
		// The public key, by contrast, is read as an X.509 SubjectPublicKeyInfo encoding.
		X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publickey));
		return keyf.generatePublic(pubX509);

	}

	/**
	 * 获得密钥
	 *
	 * @param keys 由私钥和公钥组成的String[]，其中下标号为0的为加密后的私钥密钥对的字符串，下标号为1为加密后的公钥密钥对的字符串
	 * @return RSA密钥，包括私钥和公钥密钥对
	 * @throws Exception
	 */
	public static RSASecretKey getRSASecretKey(String[] keys) throws Exception {
		// A null array or one with fewer than two entries gives null instead of an exception, and
		// entries past index 1 are ignored.
		if (keys == null || keys.length < 2) {
			return null;
		}
		RSASecretKey key = new RSASecretKey();
		key.setPrivateKey(RSAKeyUtils.getPrivateKey(keys[0]));
		key.setPublicKey(RSAKeyUtils.getPublicKey(keys[1]));
		return key;
	}

	/**
	 * 获得密钥
	 *
	 * @return 密钥
	 * @throws Exception
	 */
	private static RSASecretKey getSecretKey() throws Exception {
		RSASecretKey key = new RSASecretKey();
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		// The size of the modulus fixes how long both encoded strings become.
		kpg.initialize(1024); // 指定多少位的key
		KeyPair kp = kpg.genKeyPair();
		key.setPrivateKey(kp.getPrivate());
		key.setPublicKey(kp.getPublic());
		return key;
	}
}
