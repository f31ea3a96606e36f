/*
 * Computes and checks Base64 HMAC-SHA512 digests of file contents, keyed by a UTF-8 secret.
 * verifyHmacSha512 goes through verifyHash, which cleans the expected value and compares it with
 * the digest that computeHmac streams from the file. A failed computation is signaled by null, and
 * verifyHash turns that into false.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tom_roush.pdfbox.util.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FileHmacUtils {

    private static final String ALGORITHM_SHA512 = "HmacSHA512";
    private static final String TAG = "HashGenerator";

    private static boolean verifyHash(String hashString, File file, String secretKey, String algorithm) {

        if (TextUtils.isEmpty(hashString) || file == null) {
            Log.e(TAG, "hashString empty or file null");
            return false;
        }
        // Line breaks are stripped because the computed digest is encoded without wrapping; a
        // wrapped expected value would otherwise never match.
        hashString = hashString.replace("\n", "");
        hashString = hashString.replace("\r", "");

        String digest = computeHmac(file, secretKey, algorithm);

        if (digest == null) {
            Log.e(TAG, "Calculated digest null");
            return false;
        }
        return digest.equalsIgnoreCase(hashString);
    }

    public static boolean verifyHmacSha512(String hashString, File file, String secretKey) {
        return verifyHash(hashString, file, secretKey, ALGORITHM_SHA512);
    }

    public static String computeHmacSha512(File file, String secretKey) {
        return computeHmac(file, secretKey, ALGORITHM_SHA512);
    }

    /**
     * Returns null when the algorithm is unavailable, the key is rejected or the file cannot be
     * read, so callers must handle null.
     */
    private static String computeHmac(File file, String secretKey, String algorithm) {
        String result = null;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(Charsets.UTF_8), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            try (InputStream inputStream = new FileInputStream(file)) {

                // Reads the file in 8192-byte chunks, so a large file is never loaded whole.
                byte[] dataBytes = new byte[8192];
                int nread;
                while ((nread = inputStream.read(dataBytes)) > 0) {
                    mac.update(dataBytes, 0, nread);
                }
            }

            byte[] rawMac = mac.doFinal();
            // NO_WRAP keeps the output on a single line with no trailing newline.
            result = Base64.encodeToString(rawMac, Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException | InvalidKeyException | IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
