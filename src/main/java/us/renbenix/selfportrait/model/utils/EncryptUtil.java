/*
 * Reads the file one block at a time into a reused 4 MiB buffer and hashes each block on its own.
 * Every block digest is also fed into a running digest. The block count then picks which 20-byte
 * digest follows the prefix byte.
 */
package us.renbenix.selfportrait.model.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The upload etag: the file in 4 MiB blocks; one block gives 0x16 + SHA-1(block), more blocks
 * give 0x96 + SHA-1(SHA-1(block 1) + SHA-1(block 2) + ...); URL-safe Base64 with padding.
 */
public class EncryptUtil {
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    /**
     * Returns "" when the file cannot be read.
     */
    public static String getQETAG(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest blockSha1s = MessageDigest.getInstance("SHA-1");
            byte[] firstSha1 = null;
            int blocks = 0;
            byte[] buffer = new byte[BLOCK_SIZE];
            while (true) {
                int len = readBlock(in, buffer);
                // An empty file still makes one pass: its first read gives 0 with no block counted
                // yet, so the SHA-1 of no bytes becomes its single block.
                if (len <= 0 && blocks > 0) {
                    break;
                }
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(buffer, 0, Math.max(len, 0));
                byte[] digest = sha1.digest();
                if (blocks == 0) {
                    firstSha1 = digest;
                }
                blockSha1s.update(digest);
                blocks++;
                // A short block is the last one. A file of exactly 4 MiB fills one block; the next
                // read gives 0 and the check above ends the loop with one block. A file of 4 MiB
                // plus one byte gives two blocks.
                if (len < BLOCK_SIZE) {
                    break;
                }
            }
            // One prefix byte and a 20-byte SHA-1, which Base64 turns into 28 characters.
            byte[] result = new byte[21];
            if (blocks == 1) {
                result[0] = 0x16;
                System.arraycopy(firstSha1, 0, result, 1, 20);
            } else {
                result[0] = (byte) 0x96;
                System.arraycopy(blockSha1s.digest(), 0, result, 1, 20);
            }
            return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Fills the buffer as far as the stream allows; returns the bytes read (0 at the end).
     */
    private static int readBlock(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            // read may return fewer bytes than asked for, so the loop keeps every block but the
            // last full; a short read would otherwise end the hashing early at the length check.
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
