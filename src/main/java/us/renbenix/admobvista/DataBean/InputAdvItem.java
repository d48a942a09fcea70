/*
 * Moves an ad slot between Android components as a Parcel. The outer item writes its id and then
 * its AdvData as a nested parcelable. AdvData writes its three network ids and then its image
 * list. A Parcel is read back by position, so each constructor must read fields in exactly the
 * order its writeToParcel wrote them.
 */
package us.renbenix.admobvista.DataBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An ad slot as the server describes it: its id and the ids of the networks that fill it, with
 * default images.
 */
public class InputAdvItem implements Parcelable {
    public String advId;
    public AdvData advData;

    public static class AdvData implements Parcelable {
        public String mvId;
        public String fbId;
        public String admId;
        public List<InputContentAdvDataImageData> imageData;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mvId);
            dest.writeString(this.fbId);
            dest.writeString(this.admId);
            // writeTypedList writes a null list as a marker, and createTypedArrayList reads that
            // marker back as null. An empty list therefore stays empty and a null list stays null.
            dest.writeTypedList(this.imageData);
        }

        public AdvData() {
        }

        /**
         * The read order mvId, fbId, admId, imageData mirrors writeToParcel. Adding or reordering
         * a field means changing both places the same way.
         */
        protected AdvData(Parcel in) {
            this.mvId = in.readString();
            this.fbId = in.readString();
            this.admId = in.readString();
            this.imageData = in.createTypedArrayList(InputContentAdvDataImageData.CREATOR);
        }

        public static final Parcelable.Creator<AdvData> CREATOR = new Parcelable.Creator<AdvData>() {
            @Override
            public AdvData createFromParcel(Parcel source) {
                return new AdvData(source);
            }

            @Override
            public AdvData[] newArray(int size) {
                return new AdvData[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advId);
        // writeParcelable records the class name before the fields, and writes a null advData as a
        // marker that reads back as null.
        dest.writeParcelable(this.advData, flags);
    }

    public InputAdvItem() {
    }

    protected InputAdvItem(Parcel in) {
        this.advId = in.readString();
        // The class name written by writeParcelable is resolved with AdvData's class loader, which
        // is what lets the nested type be found again.
        this.advData = in.readParcelable(AdvData.class.getClassLoader());
    }

    public static final Parcelable.Creator<InputAdvItem> CREATOR = new Parcelable.Creator<InputAdvItem>() {
        @Override
        public InputAdvItem createFromParcel(Parcel source) {
            return new InputAdvItem(source);
        }

        @Override
        public InputAdvItem[] newArray(int size) {
            return new InputAdvItem[size];
        }
    };
}
