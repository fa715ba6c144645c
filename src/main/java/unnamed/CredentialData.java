/*
 * Carries one token string through a Parcel. writeToParcel writes it and CREATOR reads it back
 * with one matching read, so the two must change together. A null token is written and read back
 * as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialData extends ParcelableBase {
    public static final Parcelable.Creator<CredentialData> CREATOR =
            new Parcelable.Creator<CredentialData>() {
                @Override
                public CredentialData createFromParcel(Parcel in) {
                    return new CredentialData(in.readString());
                }

                @Override
                public CredentialData[] newArray(int size) {
                    return new CredentialData[size];
                }
            };

    public final String token;

    public CredentialData(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
    }
}
