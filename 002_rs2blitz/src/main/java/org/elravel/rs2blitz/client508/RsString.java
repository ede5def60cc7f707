/*
 * A byte string whose length, position, is kept apart from the capacity of its array, together
 * with the static unzip that unpacks packed containers. append grows a builder in place and finish
 * trims it. check, compare, startsWith, slice, sub, split, normalized and hash read only the bytes
 * before position. slice, sub, split and normalized return new strings made through
 * StringFactory.wrap and leave this one as it is.
 */
package org.elravel.rs2blitz.client508;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;


public class RsString {
    public static int A;
    public static int B;
    public static int C;
    public static int D_2;
    public static int E_2;
    public static int F;
    public static int H;
    public static int I;
    public static int J;
    public static int L;
    public static int M;
    public static int N_2;
    public static int O;
    public static int P;
    public static int Q;
    public static int R;
    public static int T;
    public static int U;
    public static int W;
    public static int X;
    public static int Y;
    public static int Z;
    public static int aa;
    public static int ab;
    public static int ac;
    public static int ad;
    public static int af;
    public static int ag;
    public static int ah;
    public static int ai;
    public static int aj;
    public static int ak;
    public static int al;
    public static int am;
    public static int c;
    public static int d;
    public static int f;
    public static int g;
    public static int j;
    public static int k;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    public static int q;
    public static int r;
    public static int t;
    public static int u;
    public static int v;
    public static int w;
    public static int x;
    public static int y;
    public static int z;
    public static FocusHandler handler;
    // The characters are data[0] to data[position - 1].
    public byte[] data;
    /**
     * Both the length of the string and the index where append writes next.
     */
    public int position;

    // Unpacks a container: type byte, packed length, then the unpacked length unless stored
    // (type 0). Type 1 is bzip2 without its "BZh1" header, type 2 gzip.
    public static byte[] unzip(byte[] packed, boolean check) {
        Buffer buffer = new Buffer(packed);
        int type = buffer.readUnsignedByte(-6677);
        // length counts the packed bytes after the header, which is 5 bytes for stored data and 9
        // when an unpacked length follows.
        int length = buffer.readInt(1_355_769_544);
        if (type == 0) {
            // Stored data starts at 5, after the type byte and the length int; for example, length
            // 100 copies bytes 5 to 104.
            return Arrays.copyOfRange(packed, 5, 5 + length);
        }
        // The unpacked size comes from the header, so the output array is sized before any
        // decoding starts.
        byte[] data = new byte[buffer.readInt(1_355_769_544)];
        InputStream in = new ByteArrayInputStream(packed, 9, length);
        try {
            if (type == 1) {
                // When the data does not already begin with BZh, the four-byte header for block
                // size 1 is put in front so the bzip2 decoder accepts it.
                if (packed[9] != 'B' || packed[10] != 'Z' || packed[11] != 'h') {
                    in = new SequenceInputStream(new ByteArrayInputStream(new byte[] {'B', 'Z', 'h', '1'}), in);
                }
                in = new BZip2CompressorInputStream(in);
            } else {
                in = new GZIPInputStream(in);
            }
            // If the stream yields fewer bytes than the header promised, readFully throws
            // EOFException, which the catch below wraps.
            new DataInputStream(in).readFully(data);
        } catch (IOException ex) {
            // Wrapping the IOException spares callers from handling a checked exception.
            throw new RuntimeException(ex);
        }
        return data;
    }

    public RsString append(RsString string, int check) {
        // The array grows to twice the combined length; for example, position 10 plus 6 into
        // capacity 12 gives a new capacity of 32.
        if (this.position + string.position > this.data.length) {
            this.data = Arrays.copyOf(this.data, 2 * (this.position + string.position));
        }
        System.arraycopy(string.data, 0, this.data, this.position, string.position);
        this.position += string.position;
        return this;
    }

    // Drops the unused capacity of a builder.
    public RsString finish(boolean check) {
        // Afterwards data.length equals position, so a later append must grow the array again.
        this.data = Arrays.copyOf(this.data, this.position);
        return this;
    }

    public boolean check(boolean check, RsString other) {
        // Only the used bytes are compared, so spare capacity with different contents never
        // affects the result.
        return Arrays.equals(this.data, 0, this.position, other.data, 0, other.position);
    }

    // Compares byte by byte, unsigned; a prefix sorts first.
    public int compare(boolean check, RsString other) {
        // The result is negative, 0 or positive; byte 0xC8 sorts after 'z' because 200 is greater
        // than 122.
        return Arrays.compareUnsigned(this.data, 0, this.position, other.data, 0, other.position);
    }

    public boolean startsWith(RsString prefix, int check) {
        // The length test runs first, so the range compare never reads bytes of this string past
        // its position.
        return prefix.position <= this.position && Arrays.equals(this.data, 0, prefix.position, prefix.data, 0, prefix.position);
    }

    // The length in bytes.
    public int readUByte(byte check) {
        return this.position;
    }

    public RsString slice(int start, boolean check) {
        // start must lie between 0 and position; a start equal to position gives an empty string.
        return StringFactory.wrap(Arrays.copyOfRange(this.data, start, this.position));
    }

    // Without leading and trailing spaces and control bytes.
    public RsString sub(boolean check) {
        int start = 0;
        int end = this.position;
        // Any byte up to 32 counts as blank, so "  ab\t" becomes "ab", and a string of blanks
        // alone gives an empty string.
        while (start < end && (this.data[start] & 0xff) <= 32) {
            start++;
        }
        while (end > start && (this.data[end - 1] & 0xff) <= 32) {
            end--;
        }
        return StringFactory.wrap(Arrays.copyOfRange(this.data, start, end));
    }

    // The decimal number the string holds.
    public int readUnsignedSmart(byte check) {
        // Non-digits or an empty string throw NumberFormatException; a leading '-' or '+' is
        // accepted.
        return Integer.parseInt(new String(this.data, 0, this.position, StandardCharsets.ISO_8859_1));
    }

    public RsString[] split(int check, int separator) {
        java.util.List<RsString> parts = new java.util.ArrayList<>();
        int start = 0;
        // The loop runs through i == position so the final part is added too; "a,,b" split on ','
        // gives "a", "" and "b", and an empty string gives one empty part.
        for (int i = 0; i <= this.position; i++) {
            if (i == this.position || this.data[i] == separator) {
                parts.add(StringFactory.wrap(Arrays.copyOfRange(this.data, start, i)));
                start = i + 1;
            }
        }
        return parts.toArray(new RsString[0]);
    }

    // ASCII letters in lower case.
    public RsString normalized(byte check) {
        byte[] lower = Arrays.copyOf(this.data, this.position);
        for (int i = 0; i < lower.length; i++) {
            // Only A to Z move up by 32, so digits, punctuation and bytes above 127 stay as they
            // are.
            if (lower[i] >= 'A' && lower[i] <= 'Z') {
                lower[i] += 32;
            }
        }
        return StringFactory.wrap(lower);
    }

    // The name hash of the index tables: h = 31 * h + byte, over the unsigned bytes.
    public int hash(int check) {
        int hash = 0;
        for (int i = 0; i < this.position; i++) {
            // For example, "ab" gives 31 * 97 + 98 = 3105; longer strings overflow and wrap
            // silently in int arithmetic.
            hash = 31 * hash + (this.data[i] & 0xff);
        }
        return hash;
    }
}
