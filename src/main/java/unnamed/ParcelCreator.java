/*
 * Reads a ResultPayload written as a framed object: an outer header and size, then fields that
 * each carry their own header, up to the object's end. Fields 1, 2 and 3 fill the status code,
 * credential and details, and any missing field keeps 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads back the objects ParcelWriter wrote; kind 6 is a ResultPayload. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Only the size half of the outer header is used here, to find where the object ends.
        int objectSize = ParcelWriter.readSize(in, in.readInt());
        int end = in.dataPosition() + objectSize;
        int statusCode = 0;
        CredentialData credential = null;
        ResultDetails details = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int size = ParcelWriter.readSize(in, header);
            int start = in.dataPosition();
            // The low 16 bits hold the field id: header 0x00040001 is field 1 with size 4.
            switch (header & 0xFFFF) {
                case 1:
                    statusCode = in.readInt();
                    break;
                case 2:
                    credential = CredentialData.CREATOR.createFromParcel(in);
                    break;
                case 3:
                    details = ResultDetails.CREATOR.createFromParcel(in);
                    break;
                default:
                    // Unknown fields are skipped.
                    break;
            }
            // Seeking past the field by its recorded size skips unknown fields and keeps the
            // position right even when a reader consumed fewer bytes.
            in.setDataPosition(start + size);
        }
        // Stopping exactly at the object's end lets a caller read whatever follows it in the
        // parcel.
        in.setDataPosition(end);
        return new ResultPayload(statusCode, credential, details);
    }

    @Override
    public Object[] newArray(int size) {
        return new ResultPayload[size];
    }
}
