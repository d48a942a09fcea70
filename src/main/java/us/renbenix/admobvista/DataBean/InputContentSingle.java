/*
 * Parcelable wrapper that moves a list of InputAdvItem objects across a parcel as one typed list.
 */
package us.renbenix.admobvista.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InputContentSingle implements Parcelable {
    /**
     * Package-private, so only code in this package can fill it; the no-argument constructor
     * leaves it null.
     */
    List<InputAdvItem> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length marker, which the reading side turns back into
        // null.
        dest.writeTypedList(data);
    }

    public InputContentSingle() {
    }

    protected InputContentSingle(Parcel in) {
        // Items are rebuilt with InputAdvItem.CREATOR, so the element type must match what was
        // written.
        this.data = in.createTypedArrayList(InputAdvItem.CREATOR);
    }

    public static final Parcelable.Creator<InputContentSingle> CREATOR = new Parcelable.Creator<InputContentSingle>() {
        @Override
        public InputContentSingle createFromParcel(Parcel source) {
            return new InputContentSingle(source);
        }

        @Override
        public InputContentSingle[] newArray(int size) {
            return new InputContentSingle[size];
        }
    };
}
