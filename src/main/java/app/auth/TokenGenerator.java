/*
 * Generates random 16-byte tokens encoded as Base64 text.
 */
package app.auth;

import android.util.Base64;

import java.security.SecureRandom;

public final class TokenGenerator {
  public static final SecureRandom RANDOM = new SecureRandom();

  public static String generateToken() {
    byte[] bytes = new byte[16];
    RANDOM.nextBytes(bytes);
    // Flags 11 mean URL_SAFE, NO_WRAP and NO_PADDING, which gives 22 characters.
    return Base64.encodeToString(bytes, 11);
  }
}
