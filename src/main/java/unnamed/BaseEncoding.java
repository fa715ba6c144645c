/*
 * Describes an encoding alphabet: its characters, the bits each one carries, the chunk sizes those
 * bits imply, and a 128-entry ASCII table that maps each character back to its index. The
 * two-argument constructor builds that table and rejects non-ASCII or repeated characters, while
 * the four-argument one uses the supplied table as given. Equality and hashing look only at the
 * characters and the ignoreCase flag.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** 编码字母表：字符表及其 ASCII 反查表。 */
public final class BaseEncoding {
  public final String name;
  public final char[] chars;
  public final int bitsPerChar;
  public final int charsPerChunk;
  public final int bytesPerChunk;
  public final int mask;
  public final byte[] decodabet;
  public final boolean ignoreCase;

  public BaseEncoding(String name, char[] chars, byte[] decodabet, boolean ignoreCase) {
    this.name = name;
    Objects.requireNonNull(chars);
    this.chars = chars;
    try {
      int length = chars.length;
      // An ArithmeticException from log2Exact is rethrown as IllegalArgumentException that names
      // the alphabet length.
      bitsPerChar = IntOps.log2Exact(length);
    } catch (ArithmeticException e) {
      throw new IllegalArgumentException("Illegal alphabet length " + chars.length, e);
    }
    int trailingZeros = Integer.numberOfTrailingZeros(bitsPerChar);
    // Parsed as 1 << (3 - trailingZeros). For 64 characters, 6 bits have one trailing zero, giving
    // 4 characters and 6 >> 1 = 3 bytes per chunk; for 32 characters, 5 bits give 8 characters and
    // 5 bytes.
    this.charsPerChunk = 1 << 3 - trailingZeros;
    bytesPerChunk = bitsPerChar >> trailingZeros;
    // For a 64-character alphabet the mask is 63, which selects the low six bits.
    this.mask = chars.length - 1;
    this.decodabet = decodabet;
    boolean[] validPadding = new boolean[this.charsPerChunk];
    for (int i = 0; i < bytesPerChunk; i++) {
      validPadding[IntOps.divideCeiling(i * 8, bitsPerChar)] = true;
    }
    this.ignoreCase = ignoreCase;
  }

  public BaseEncoding(String name, char[] chars) {
    this(name, chars, buildDecodabet(chars), false);
  }

  /** 建立字符到下标的反查表，非 ASCII 或重复字符会被拒绝。 */
  private static byte[] buildDecodabet(char[] chars) {
    byte[] decodabet = new byte[128];
    // -1 marks a code that maps to no character, and the duplicate check below relies on that.
    Arrays.fill(decodabet, (byte) -1);
    for (int i = 0; i < chars.length; i++) {
      char c = chars[i];
      if (c >= '\u0080') {
        throw new IllegalArgumentException(Utils.format("Non-ASCII character: %s", c));
      }
      if (decodabet[c] != -1) {
        throw new IllegalArgumentException(Utils.format("Duplicate character: %s", c));
      }
      decodabet[c] = (byte) i;
    }
    return decodabet;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof BaseEncoding) {
      BaseEncoding other = (BaseEncoding) o;
      if (ignoreCase == other.ignoreCase && Arrays.equals(chars, other.chars)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // 1231 and 1237 are what Boolean.hashCode returns for true and false, and the name is left out
    // to match equals.
    return Arrays.hashCode(chars) + (ignoreCase ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    return name;
  }
}
