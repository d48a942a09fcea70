/*
 * Checks EncryptUtil.getQETAG against an etag built separately inside the test. Random files of
 * chosen sizes are written to a temporary folder. Each file's etag must match the value that
 * expected(data) derives from SHA-1 sums over 4 MiB blocks.
 */
package us.renbenix.selfportrait.model.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The upload etag as CONTRACTS.md words it, written without EncryptUtil's code. */
    private static String expected(byte[] data) throws Exception {
        // Block size: 4 << 20 = 4,194,304 bytes.
        int block = 4 << 20;
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        int count = 0;
        // The off == 0 clause makes an empty array still yield one block, the SHA-1 of zero bytes,
        // so count is never 0. For 8 MiB + 5 bytes the offsets are 0, 4 MiB and 8 MiB, so count is
        // 3.
        for (int off = 0; off == 0 || off < data.length; off += block, count++) {
            sums.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, off, Math.min(data.length, off + block))));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One block gives a 0x16 prefix and its raw 20-byte sum. More blocks give 0x96 and the
        // SHA-1 of the joined sums. Either way 21 bytes go to URL-safe Base64.
        if (count == 1) {
            out.write(0x16);
            out.write(sums.toByteArray());
        } else {
            out.write(0x96);
            out.write(MessageDigest.getInstance("SHA-1").digest(sums.toByteArray()));
        }
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }

    @Test
    public void etagOfEmptyOneBlockAndMultiBlockFiles() throws Exception {
        Random random = new Random(7);
        // The sizes are empty, under one block, exactly one block, one byte over (two blocks) and
        // three blocks. Seed 7 makes the bytes repeatable.
        for (int size : new int[]{0, 1000, 4 << 20, (4 << 20) + 1, (8 << 20) + 5}) {
            byte[] data = new byte[size];
            random.nextBytes(data);
            File file = tmp.newFile("f" + size);
            Files.write(file.toPath(), data);
            assertEquals("size " + size, expected(data), EncryptUtil.getQETAG(file.getPath()));
        }
    }
}
