/*
 * Carries one message string across a Parcel. writeToParcel writes only the message and CREATOR
 * reads one string back, so the two sides must keep the same single-string layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultDetails extends ParcelableBase {
    public static final Parcelable.Creator<ResultDetails> CREATOR =
            new Parcelable.Creator<ResultDetails>() {
                @Override
                public ResultDetails createFromParcel(Parcel in) {
                    // Reads exactly the one string written in writeToParcel, so a null message
                    // comes back as null.
                    return new ResultDetails(in.readString());
                }

                @Override
                public ResultDetails[] newArray(int size) {
                    return new ResultDetails[size];
                }
            };

    public final String message;

    public ResultDetails(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(message);
    }
}
