package com.talnevel.android.walletbackup;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Salted PIN hashing: HMAC-SHA256 keyed by a random salt of decimal digits.
 */
final class HmacUtil
{
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final SecureRandom random = new SecureRandom();

	private HmacUtil()
	{
	}

	/**
	 * A fresh salt of 16 random decimal digits.
	 */
	static String randomDigits()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++)
			sb.append(random.nextInt(10));
		return sb.toString();
	}

	/**
	 * HMAC-SHA256 of the PIN keyed by the salt, as lowercase hex; never empty.
	 */
	static String hmacSha256(String salt, String pin)
	{
		try
		{
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(salt.getBytes(UTF8), "HmacSHA256"));
			byte[] digest = mac.doFinal(pin.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Recomputes the hash of the typed PIN with the salt PasswordInfo holds and compares it with
	 * the stored hash. An empty stored hash means no PIN, which nothing matches.
	 */
	static boolean verifyHmac(String typedPin, String storedHash)
	{
		return !storedHash.isEmpty()
				&& hmacSha256(PasswordInfo.getInstance().getSalt(), typedPin).equals(storedHash);
	}
}
