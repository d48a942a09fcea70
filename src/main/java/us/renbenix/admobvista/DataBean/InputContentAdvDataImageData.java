/*
 * Parcelable carrier for one content image: its URL plus height and width, kept as strings.
 */
package us.renbenix.admobvista.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InputContentAdvDataImageData implements Parcelable {
    public String imageUrl;
    public String height;
    public String width;

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so this is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is url, then width, then height, not the field order; the reading
        // constructor must mirror it or values land in the wrong fields.
        dest.writeString(this.imageUrl);
        dest.writeString(this.width);
        dest.writeString(this.height);
    }

    public InputContentAdvDataImageData() {
    }

    protected InputContentAdvDataImageData(Parcel in) {
        this.imageUrl = in.readString();
        this.width=in.readString();
        this.height=in.readString();
    }

    /**
     * Creator Android calls to build single items or arrays from a parcel.
     */
    public static final Parcelable.Creator<InputContentAdvDataImageData> CREATOR = new Parcelable.Creator<InputContentAdvDataImageData>() {
        @Override
        public InputContentAdvDataImageData createFromParcel(Parcel source) {
            return new InputContentAdvDataImageData(source);
        }

        @Override
        public InputContentAdvDataImageData[] newArray(int size) {
            return new InputContentAdvDataImageData[size];
        }
    };
}
