package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImageBean extends BaseBean {

    public String is_exist;

    //original image pic link
    public String pic_ori;

    //original image pic version
    public String etag_ori;

    public String pic_art;

    public String etag_art;



    public UploadImageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.etag_ori);
        dest.writeString(this.pic_ori);
        dest.writeString(this.etag_art);
        dest.writeString(this.pic_art);
        dest.writeString(this.is_exist);
    }

    protected UploadImageBean(Parcel in) {
        super(in);
        this.etag_ori = in.readString();
        this.pic_ori = in.readString();
        this.etag_art = in.readString();
        this.pic_art = in.readString();
        this.is_exist = in.readString();
    }

    public static final Parcelable.Creator<UploadImageBean> CREATOR = new Parcelable.Creator<UploadImageBean>() {
        @Override
        public UploadImageBean createFromParcel(Parcel source) {
            return new UploadImageBean(source);
        }

        @Override
        public UploadImageBean[] newArray(int size) {
            return new UploadImageBean[size];
        }
    };
}
