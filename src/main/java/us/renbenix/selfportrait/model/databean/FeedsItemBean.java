package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feed item: its picture, title and text, and the link a click opens.
 */
public class FeedsItemBean implements Parcelable {

    public String title;

    public String desc;

    public String image;

    public String link;

    public FeedsItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.image);
        dest.writeString(this.link);
    }

    protected FeedsItemBean(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<FeedsItemBean> CREATOR = new Parcelable.Creator<FeedsItemBean>() {
        @Override
        public FeedsItemBean createFromParcel(Parcel source) {
            return new FeedsItemBean(source);
        }

        @Override
        public FeedsItemBean[] newArray(int size) {
            return new FeedsItemBean[size];
        }
    };
}
