/*
 * create stretches the passphrase with PBKDF2-HMAC-SHA256 over 1000 rounds into a 256-bit AES key.
 * Every encrypt and decrypt reuses that key and the given iv, so decrypt only reverses text from a
 * helper built with the same passphrase, salt and iv. Each call makes its own Cipher, so no cipher
 * state carries over between calls.
 */
package app.prefs

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC text encryption with a key derived from a passphrase and a salt; the result is Base64.
 */
class CryptoHelper private constructor(private val key: SecretKeySpec, private val iv: ByteArray) {

    fun encrypt(text: String): String? {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(encrypted: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        // Input that is not valid Base64, or was not encrypted with this key and iv, makes decode
        // or doFinal throw, or gives garbled text.
        return String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

        fun create(key: String, salt: String, iv: ByteArray): CryptoHelper {
            val spec = PBEKeySpec(key.toCharArray(), salt.toByteArray(Charsets.UTF_8), 1000, 256)
            val derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            return CryptoHelper(SecretKeySpec(derived, "AES"), iv)
        }
    }
}
