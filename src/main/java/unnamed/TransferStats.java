/*
 * Mutable holder of public transfer fields, with no behavior of its own.
 */
package unnamed;

public final class TransferStats {
  public long offset;

  public int count;

  public long length;

  public long timestamp;

  public boolean closed;

  public int flags;

  public String label;}
