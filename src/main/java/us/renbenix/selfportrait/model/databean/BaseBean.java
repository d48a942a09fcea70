package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Envelope fields of a server answer; VolleyHelpler fills them after mapping "data" to a subclass.
 */
public class BaseBean implements Parcelable {

    public String message;

    public int status;

    public BaseBean() {
    }

    protected BaseBean(Parcel in) {
        this.message = in.readString();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }
}
