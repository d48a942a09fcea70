package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UnlockAdvBean extends BaseBean {


    private List<UnlockAdvItemBean> ads;

    public List<UnlockAdvItemBean> getAds() {
        return ads;
    }

    public void setAds(List<UnlockAdvItemBean> ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        return "UnlockAdvBean{" +
                "ads=" + ads +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.ads);
    }

    public UnlockAdvBean() {
    }

    protected UnlockAdvBean(Parcel in) {
        super(in);
        this.ads = in.createTypedArrayList(UnlockAdvItemBean.CREATOR);
    }

    public static final Parcelable.Creator<UnlockAdvBean> CREATOR = new Parcelable.Creator<UnlockAdvBean>() {
        @Override
        public UnlockAdvBean createFromParcel(Parcel source) {
            return new UnlockAdvBean(source);
        }

        @Override
        public UnlockAdvBean[] newArray(int size) {
            return new UnlockAdvBean[size];
        }
    };
}
