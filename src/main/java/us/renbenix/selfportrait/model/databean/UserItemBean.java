package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserItemBean implements Parcelable {

    public String userId;

    public String avatar;

    public String nickname;

    public UserItemBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
    }

    protected UserItemBean(Parcel in) {
        this.userId = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
    }

    public static final Parcelable.Creator<UserItemBean> CREATOR = new Parcelable.Creator<UserItemBean>() {
        @Override
        public UserItemBean createFromParcel(Parcel source) {
            return new UserItemBean(source);
        }

        @Override
        public UserItemBean[] newArray(int size) {
            return new UserItemBean[size];
        }
    };
}
