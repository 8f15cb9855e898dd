/*
 * Encodes a Serializable object as a string of letters and back: serialize applies Java
 * serialization and writes each byte as two letters, and deserialize reverses both steps. Null
 * becomes the empty string and an empty or null string becomes null, so that case round-trips.
 */
package com.pierfrancescosoffritti.shuffly.prefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HexObjectCodec {

    public static Object deserialize(String dd) throws IOException {

        if(dd==null || dd.length() == 0)
            return null;

        try {
            byte[] b = fromHexString(dd);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            return object;

        } catch (Exception e) {
            // Any failure, including an odd-length string or an unknown class, arrives as
            // IOException with the cause attached.
            throw new IOException("Serialization error: " + e.getMessage(), e);
        }
    }

    public static String serialize(Serializable object) throws IOException {

        if(object == null)
            return "";
        else
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                oos.close();
                byte[] bytes = baos.toByteArray();
                return toHexString(bytes);
            } catch (Exception e) {
                throw new IOException("Serialization error: " + e.getMessage(), e);
            }

    }

    // each nibble is written as one letter from 'a' to 'p'
    public static String toHexString(byte[] block) {
        StringBuffer buf = new StringBuffer();
        int len = block.length;
        for (int i = 0; i < len; i++) {
                // The & 0xF drops sign extension, so byte -1 shifts to -1 but still yields 15,
                // letter 'p'.
                buf.append((char)(((block[i] >> 4) & 0xF) + 'a'));
                buf.append((char)(((block[i]) & 0xF) + 'a'));
        }
        return buf.toString();
    }

    public static byte[] fromHexString(String s) {
        int stringLength = s.length();
        byte[] b = new byte[stringLength/2];
        for (int i = 0; i < stringLength; i += 2) {
            // Subtracting 'a' undoes the encoding: "dm" gives (3 << 4) + 12 = 60, and "pp" gives
            // 255, which the byte cast turns into -1.
            int high = (s.charAt(i  ) - 'a') << 4;
            int low  = (s.charAt(i+1) - 'a');
            b[i/2] = (byte) (high + low);
        }
        return b;
    }

}
