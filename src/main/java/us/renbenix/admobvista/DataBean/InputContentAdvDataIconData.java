/*
 * Parcelable carrier for an icon image URL and its height and width, all kept as strings.
 */
package us.renbenix.admobvista.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InputContentAdvDataIconData implements Parcelable {
    public String imageUrl;
    public String height;
    public String width;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as url, width, height; the Parcel constructor reads in this exact order, so
        // reordering either side swaps width and height.
        dest.writeString(this.imageUrl);
        dest.writeString(this.width);
        dest.writeString(this.height);
    }

    public InputContentAdvDataIconData() {
    }

    protected InputContentAdvDataIconData(Parcel in) {
        this.imageUrl = in.readString();
        this.width=in.readString();
        this.height=in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<InputContentAdvDataIconData> CREATOR = new Parcelable.Creator<InputContentAdvDataIconData>() {
        @Override
        public InputContentAdvDataIconData createFromParcel(Parcel source) {
            return new InputContentAdvDataIconData(source);
        }

        @Override
        public InputContentAdvDataIconData[] newArray(int size) {
            return new InputContentAdvDataIconData[size];
        }
    };
}
