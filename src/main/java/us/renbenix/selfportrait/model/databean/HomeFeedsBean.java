package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of the feeds call: the promoted items shown under the result.
 */
public class HomeFeedsBean extends BaseBean {

    public List<FeedsItemBean> feeds;

    public HomeFeedsBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.feeds);
    }

    protected HomeFeedsBean(Parcel in) {
        super(in);
        this.feeds = in.createTypedArrayList(FeedsItemBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeFeedsBean> CREATOR = new Parcelable.Creator<HomeFeedsBean>() {
        @Override
        public HomeFeedsBean createFromParcel(Parcel source) {
            return new HomeFeedsBean(source);
        }

        @Override
        public HomeFeedsBean[] newArray(int size) {
            return new HomeFeedsBean[size];
        }
    };
}
