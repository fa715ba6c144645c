/*
 * Value pairing window bounds with insets data. equals requires exactly this class and compares
 * both fields through Equality.areEqual. hashCode combines the fields' own hashes, and toString
 * prints both.
 */
package unnamed;

/**
 * 窗口度量：布局边界及对应的 WindowInsetsCompat 值
 */
public final class WindowMetricsInfo {

   public final RectBounds bounds;
   
   public final WindowInsetsData windowInsetsCompat;
   
   public WindowMetricsInfo(RectBounds bounds, WindowInsetsData windowInsetsCompat) {
     super();
     this.bounds=bounds;
     this.windowInsetsCompat=windowInsetsCompat;
   }
   
   @Override
   public boolean equals(Object other) {
     if (this == other) {
       return true;
     }
     Class otherType = other != null ? other.getClass() : null;
     // An exact class match is required, so only other WindowMetricsInfo objects can be equal.
     if (!WindowMetricsInfo.class.equals(otherType)) {
       return false;
     }
     WindowMetricsInfo that = (WindowMetricsInfo) other;
     if (!Equality.areEqual(this.bounds, that.bounds)) {
       return false;
     }
     if (!Equality.areEqual(this.windowInsetsCompat, that.windowInsetsCompat)) {
       return false;
     }
     return true;
   }
   
   @Override
   public int hashCode() {
     // Both fields are dereferenced directly, so hashing needs both to be non-null. For example,
     // hashes 5 and 7 give 31 × 5 + 7 = 162.
     int hashCode = bounds.hashCode();
     hashCode = 31 * hashCode + this.windowInsetsCompat.hashCode();
     return hashCode;
   }
   
   @Override
   public String toString() {
     return "WindowMetrics( bounds=" + bounds + ", windowInsetsCompat=" + windowInsetsCompat + ")";
   }
}
