/*
 * Parcelable result that holds a status code, a credential and details, written as numbered fields
 * 1 to 3 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultPayload extends ParcelableBase {

  public static final Parcelable.Creator<ResultPayload> CREATOR = new ParcelCreator(6);

  public final int statusCode;
  public final CredentialData credential;
  public final ResultDetails details;

  public ResultPayload(int statusCode, CredentialData credential, ResultDetails details) {
    super();
    this.statusCode = statusCode;
    this.credential = credential;
    this.details = details;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = ParcelWriter.beginObject(out, 20293);
    // Field 1 is declared with a 4-byte payload, matching the int written next.
    ParcelWriter.writeHeader(out, 1, 4);
    out.writeInt(this.statusCode);
    ParcelWriter.writeParcelable(out, 2, this.credential, flags);
    ParcelWriter.writeParcelable(out, 3, this.details, flags);
    // Closes the object using the start position returned by beginObject.
    ParcelWriter.finishObject(out, start);
  }
}
