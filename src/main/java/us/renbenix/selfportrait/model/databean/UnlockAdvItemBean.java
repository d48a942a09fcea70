/*
 * Holds one unlock advert's id, image, link, package and click trackers behind getters, and
 * carries them across a Parcel with the image flattened to its url.
 */
package us.renbenix.selfportrait.model.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One advert that unlocks a locked style once its app is installed: its image, install link,
 * package and click trackers.
 */
public class UnlockAdvItemBean implements Parcelable {

    private String id;
    private Image image;
    private String link;
    private String pkgName;
    /**
     * Click tracker addresses; may be null, and a null list comes back from the Parcel as null.
     */
    private List<String> click;

    /**
     * Carries only a url, which within this code is set only by the Parcel constructor.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<String> getClick() {
        return click;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A null image and an image with a null url both write null, so either comes back as a
        // null image.
        dest.writeString(this.image == null ? null : this.image.url);
        dest.writeString(this.link);
        dest.writeString(this.pkgName);
        dest.writeStringList(this.click);
    }

    public UnlockAdvItemBean() {
    }

    /**
     * Reads in the exact order writeToParcel wrote; a change to one side must be made on the
     * other, or every later field shifts.
     */
    protected UnlockAdvItemBean(Parcel in) {
        this.id = in.readString();
        String url = in.readString();
        if (url != null) {
            this.image = new Image();
            this.image.url = url;
        }
        this.link = in.readString();
        this.pkgName = in.readString();
        this.click = in.createStringArrayList();
    }

    public static final Parcelable.Creator<UnlockAdvItemBean> CREATOR = new Parcelable.Creator<UnlockAdvItemBean>() {
        @Override
        public UnlockAdvItemBean createFromParcel(Parcel source) {
            return new UnlockAdvItemBean(source);
        }

        @Override
        public UnlockAdvItemBean[] newArray(int size) {
            return new UnlockAdvItemBean[size];
        }
    };
}
