/*
 * Converts a stored definition's raw bytes into a String by decoding them as UTF-8.
 */
package ufo.com.chemistry;

import java.nio.charset.StandardCharsets;

/**
 * Turns the Definition BLOB of base.db, the definition's HTML as UTF-8 bytes, back into text.
 */
public class BlobDecoder {

    public static String decode(byte[] blob) {
        return new String(blob, StandardCharsets.UTF_8);
    }
}
