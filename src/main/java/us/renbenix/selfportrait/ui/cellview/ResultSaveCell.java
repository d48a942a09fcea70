/*
 * Shows the picture at the path given at construction in the result_cell_save layout, loading the
 * file with Glide. getData returns that same path.
 */
package us.renbenix.selfportrait.ui.cellview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;

/**
 * First row of the result screen: the saved picture.
 */
public class ResultSaveCell implements IRecycleCell {
    private Activity mActivity;
    private String mPath;

    public ResultSaveCell(Activity activity, String path) {
        mActivity = activity;
        mPath = path;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.result_cell_save, parent, false);
    }

    @Override
    public void bindView(View view) {
        ImageView image = (ImageView) view.findViewById(R.id.result_save_image);
        // With a null path the image view is left as the layout or an earlier bind set it. This
        // avoids new File(null), which throws NullPointerException.
        if (mPath != null) {
            Glide.with(mActivity).load(new File(mPath)).into(image);
        }
    }

    @Override
    public String getData() {
        return mPath;
    }
}
