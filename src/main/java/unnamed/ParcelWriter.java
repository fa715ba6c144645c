/*
 * Writes length-prefixed fields so that a reader can skip those it does not know. Objects are
 * written with a placeholder length that finishObject fills in afterwards, so beginObject and
 * finishObject must be paired on the same Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes objects as fields with headers: a header holds the field id in its low 16 bits and the
 * size in its high 16 bits, or 0xFFFF there with the size in the next int.
 */
public final class ParcelWriter {
    /** Starts an object; answers where its content starts, for finishObject. */
    public static int beginObject(Parcel out, int id) {
        // beginObject always uses the long form because the size is not known yet; the zero
        // written next is the placeholder that finishObject overwrites.
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void writeHeader(Parcel out, int id, int size) {
        // A size of exactly 0xFFFF also takes the long form, because in the short form that high
        // half would read as the long-form marker; writeHeader(out, 2, 8) writes 0x00080002.
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt(size << 16 | id);
        }
    }

    /** A null value writes nothing, so the field reads back as absent. */
    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObject(out, id);
        value.writeToParcel(out, flags);
        finishObject(out, start);
    }

    /** Closes the object begun at start by writing its length into its header. */
    public static void finishObject(Parcel out, int start) {
        int end = out.dataPosition();
        // start - 4 is the placeholder int that beginObject wrote just before the content.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** The size of the field whose header was just read. */
    public static int readSize(Parcel in, int header) {
        // Mirrors writeHeader: an all-ones high half means the size is in the next int, and
        // otherwise the high half is the size itself.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }
}
