/*
 * encryptByPublicKeyStr loads the key on every call through loadPublicKey. It then splits the
 * UTF-8 text into blocks that fit one RSA operation, encrypts each block, and returns the
 * concatenated ciphertext in Base64.
 */
package cn.evvarix.base.util;

import cn.evvarix.base.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 加密：公钥取自 assets 中的 public.key（Base64 编码的 X.509 公钥）。
 * 应用不带也不生成密钥；没有该文件时 encryptByPublicKeyStr 抛出异常。
 */
public class SecretUtil {

	private static final String KEY_ALGORITHM = "RSA";
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

	/**
	 * @方法作用： 用 public.key 中的公钥加密 UTF-8 文本，返回 Base64 编码的密文
	 */
	public static String encryptByPublicKeyStr(String data) throws Exception {
		RSAPublicKey publicKey = loadPublicKey();
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] plain = data.getBytes("UTF-8");
		// PKCS1 填充每块最多加密 密钥字节数-11 个字节，超长时分块加密
		int blockSize = publicKey.getModulus().bitLength() / 8 - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With a 2048-bit key each block holds 256 - 11 = 245 bytes, so 500 bytes of text go out
		// as blocks of 245, 245 and 10; each is encrypted to 256 bytes, giving 768 bytes before
		// Base64.
		for (int offset = 0; offset < plain.length; offset += blockSize) {
			out.write(cipher.doFinal(plain, offset, Math.min(blockSize, plain.length - offset)));
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	private static RSAPublicKey loadPublicKey() throws Exception {
		InputStream in = BaseApplication.getInstance().getAssets()
				.open(BaseConstants.SI_REQ_USER_SECRET_KEY);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			byte[] chunk = new byte[1024];
			int len;
			while ((len = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, len);
			}
		} finally {
			in.close();
		}
		String text = buffer.toString("UTF-8")
				.replaceAll("-----(BEGIN|END) PUBLIC KEY-----", "");
		byte[] keyBytes = Base64.getMimeDecoder().decode(text.trim());
		return (RSAPublicKey) KeyFactory.getInstance(KEY_ALGORITHM)
				.generatePublic(new X509EncodedKeySpec(keyBytes));
	}
}
