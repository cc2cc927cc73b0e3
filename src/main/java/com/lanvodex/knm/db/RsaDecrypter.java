package com.lanvodex.knm.db;

import codec.Base64Decoder;
import codec.Decoder;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * This class does RSA decryption.
 *
 */
public final class RsaDecrypter {

	/**
	 * Decrypt String using RSA algorithm, with the key read from the assets.
	 *
	 * @param s
	 *            the string you want to decrypt
	 * @param context
	 *            the context whose assets hold the key
	 * @return the decrypted string
	 * @throws IOException If there is a problem reading the resources
	 * @throws ClassNotFoundException If there is a problem reading the RSA key
	 * @throws InvalidKeyException If there is a problem using the RSA key to decrypt
	 * @throws NoSuchAlgorithmException If there is a problem using the RSA key to decrypt
	 * @throws BadPaddingException If there is a problem using the RSA key to decrypt
	 * @throws IllegalBlockSizeException If there is a problem using the RSA key to decrypt
	 * @throws NoSuchPaddingException If there is a problem using the RSA key to decrypt
	 */
	public static String decrypt(String s, Context context)
			throws IOException, ClassNotFoundException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = null;
		ObjectInputStream ois = null;
		try {
			// The key is deserialized from this asset on every call; it is not cached.
			ois = new ObjectInputStream(context.getAssets().open("img/game/prt.png"));
			key = (Key) ois.readObject();
		} finally {
			ois.close();
		}

		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, key);


		Decoder decoder = new Base64Decoder();
		// This getBytes overload keeps only the low 8 bits of each char, so s must be plain ASCII
		// Base64 text.
		byte[] textCrypted = new byte[s.length()];
		s.getBytes(0, s.length(), textCrypted, 0);
				
		ByteArrayInputStream bais = new ByteArrayInputStream(textCrypted);
		ByteArrayOutputStream cipherBytes = new ByteArrayOutputStream();
		// The Base64 text is decoded to raw bytes before RSA decryption.
		decoder.decode(bais, cipherBytes);
		byte[] text = cipher.doFinal(cipherBytes.toByteArray());
		// The bytes are turned into text with the platform default charset, which is UTF-8 on
		// Android.
		return new String(text);
	}

}
