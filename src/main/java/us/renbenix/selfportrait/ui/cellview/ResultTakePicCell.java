/*
 * The type string given at construction sets both the button's label and its action. For
 * TYPE_ALBUM the button offers picking and opens the system gallery through AlbumManager. Any
 * other type, null included, offers taking and calls PokerResultActivity.gotoCamera. The gallery
 * is started with startActivityForResult on the host activity, so its result arrives in that
 * activity's onActivityResult under SYSTEM_GALLERY_REQUEST_CODE.
 */
package us.renbenix.selfportrait.ui.cellview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.renbenix.selfportrait.model.album.AlbumManager;
import us.renbenix.selfportrait.model.album.ConfigConstant;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.ui.activity.PokerResultActivity;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;

/**
 * Starts another picture the way the last one came: the album for "from_album", otherwise the
 * result screen's camera. The activity gets the picture back under the album or camera request
 * code.
 */
public class ResultTakePicCell implements IRecycleCell {
    public static final String TYPE_ALBUM = "from_album";

    private Activity mActivity;
    private String mType;
    private AlbumManager mAlbumManager;

    public ResultTakePicCell(Activity activity, String type) {
        mActivity = activity;
        mType = type;
        // Each cell has one AlbumManager, made with the activity and used only by gotoAlbum.
        mAlbumManager = new AlbumManager(activity);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.result_cell_takepic, parent, false);
    }

    @Override
    public void bindView(View view) {
        TextView button = (TextView) view.findViewById(R.id.result_takepic_button);
        button.setText(TYPE_ALBUM.equals(mType) ? R.string.result_pick_photo : R.string.result_take_photo);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE_ALBUM.equals(mType) is written this way so that a null type takes the
                // camera branch instead of throwing. That branch casts the activity, so any host
                // other than PokerResultActivity fails there with ClassCastException.
                if (TYPE_ALBUM.equals(mType)) {
                    gotoAlbum();
                } else {
                    ((PokerResultActivity) mActivity).gotoCamera(v);
                }
            }
        });
    }

    private void gotoAlbum() {
        // The listener must be set before gotoSystemGallery so AlbumManager can hand over its
        // gallery intent. The intent is started from the activity, which receives the result. Each
        // tap replaces the listener set by the previous one.
        mAlbumManager.setGotoSystemGalleryListener(new AlbumManager.OnGotoSystemGalleryListener() {
            @Override
            public void onStartSystemGallery(Intent intentFromGallery) {
                mActivity.startActivityForResult(intentFromGallery, ConfigConstant.SYSTEM_GALLERY_REQUEST_CODE);
            }
        });
        mAlbumManager.gotoSystemGallery();
    }

    @Override
    public String getData() {
        return mType;
    }
}
