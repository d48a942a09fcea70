package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the version check: where to get a newer version, or no jumpUrl when the app is current.
 */
public class CheckVersionBean extends BaseBean {

    public String jumpUrl;

    public CheckVersionBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.jumpUrl);
    }

    protected CheckVersionBean(Parcel in) {
        super(in);
        this.jumpUrl = in.readString();
    }

    public static final Parcelable.Creator<CheckVersionBean> CREATOR = new Parcelable.Creator<CheckVersionBean>() {
        @Override
        public CheckVersionBean createFromParcel(Parcel source) {
            return new CheckVersionBean(source);
        }

        @Override
        public CheckVersionBean[] newArray(int size) {
            return new CheckVersionBean[size];
        }
    };
}
