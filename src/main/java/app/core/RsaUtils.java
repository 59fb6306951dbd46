/*
 * Encrypts text with an RSA public key read from PEM-style text. readPublicKey strips the marker
 * lines and passes the Base64 body to parsePublicKey, which builds the key from its X.509
 * encoding. encrypt then splits the text into byte-limited chunks, encrypts each with encryptBlock
 * and joins the hex of every ciphertext.
 */
package app.core;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public final class RsaUtils {
    private static String toHex(byte[] data) {
        char[] result = new char[(data.length * 2)];
        for (int i = 0; i < data.length; i++) {
            // Each byte becomes two uppercase hex digits, high nibble first. Masking drops sign
            // extension, so byte -1 gives nibbles 15 and 15, that is "FF". Nibbles above 9 (the
            // '\t' code) get 'A' - 10 added, so 12 becomes 'C'.
            char high = (char) ((data[i] & 240) >> 4 & 15);
            int index = i * 2;
            high += high > '\t' ? 'A' - 10 : '0';
            result[index] = high;
            high = (char) (data[i] & 15);
            result[index + 1] = (char) (high + (high > '\t' ? (char) ('A' - 10) : '0'));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(new String(result));
        return stringBuilder.toString();
    }

    /**
     * Each chunk is encrypted on its own and the hex results are concatenated. E.g. a 2048-bit key
     * gives chunks of at most 256 - 11 = 245 bytes and 512 hex characters per chunk. Empty text gives
     * "".
     */
    public static String encrypt(String text, RSAPublicKey publicKey) throws Exception {
        int i;
        String chunk1 = "";
        // PKCS#1 v1.5 padding takes 11 bytes of each block.
        String[] chunk = splitIntoChunks(text, (publicKey.getModulus().bitLength() / 8) - 11);
        int length = chunk.length;
        String result = chunk1;
        for (i = 0; i < length; i++) {
            // getBytes uses the default charset, the same one splitIntoChunks measured with, so
            // each chunk fits one block. PKCS#1 padding is random, so the same text gives
            // different hex on each call.
            result = result + toHex(encryptBlock(chunk[i].getBytes(), publicKey));
        }
        return result;
    }

    public static RSAPublicKey readPublicKey(InputStream inputStream) throws Exception {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = br.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.isEmpty() && readLine.charAt(0) != '-') {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            return parsePublicKey(sb.toString());
        } catch (IOException e) {
            // Read errors and a null stream both become a plain Exception with its own message,
            // and the original cause is not attached.
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    public static RSAPublicKey parsePublicKey(String str) throws Exception {
        try {
            // Flag 0 is Base64.DEFAULT. Only the three caught types are remapped; other
            // exceptions, such as a Base64 decoding error, propagate as thrown.
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    public static byte[] encryptBlock(byte[] plainText, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. A new Cipher is made for each block, and the input must
        // fit in one block, which is why encrypt splits first.
        cipher.init(1, publicKey);
        return cipher.doFinal(plainText);
    }

    private static String[] splitIntoChunks(String text, int chunkSize) {
        // chunkSize must be positive. Splits at character boundaries so each chunk encodes to at
        // most chunkSize bytes, e.g. 500 ASCII characters with size 245 give chunks of 245, 245 and
        // 10; empty text gives none.
        List<String> chunks = new ArrayList<>();
        int start = 0;
        int bytes = 0;
        for (int i = 0; i < text.length(); ) {
            // The loop steps by code point, so a surrogate pair is never split across chunks.
            int next = text.offsetByCodePoints(i, 1);
            int n = text.substring(i, next).getBytes().length;
            // The i > start guard stops a character longer than chunkSize from producing an empty
            // chunk; that character becomes a chunk of its own. For example, with chunkSize 2 a
            // character that encodes to 3 bytes becomes a 3-byte chunk.
            if (bytes + n > chunkSize && i > start) {
                chunks.add(text.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += n;
            i = next;
        }
        if (start < text.length()) {
            chunks.add(text.substring(start));
        }
        return chunks.toArray(new String[0]);
    }
}
