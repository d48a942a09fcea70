package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the art server's auth call: upload token and address, client ip, expiry and the host
 * of the style and create calls.
 */
public class TokenBean extends BaseBean {

    public String token;

    public String url;

    public String ip;

    public String expires;

    public String req_host;

    public TokenBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.token);
        dest.writeString(this.url);
        dest.writeString(this.ip);
        dest.writeString(this.expires);
        dest.writeString(this.req_host);
    }

    protected TokenBean(Parcel in) {
        super(in);
        this.token = in.readString();
        this.url = in.readString();
        this.ip = in.readString();
        this.expires = in.readString();
        this.req_host = in.readString();
    }

    public static final Parcelable.Creator<TokenBean> CREATOR = new Parcelable.Creator<TokenBean>() {
        @Override
        public TokenBean createFromParcel(Parcel source) {
            return new TokenBean(source);
        }

        @Override
        public TokenBean[] newArray(int size) {
            return new TokenBean[size];
        }
    };
}
