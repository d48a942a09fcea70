/*
 * Binds one FeedsItemBean into the home_feeds_cell layout. Its title and desc go into two text
 * views, and its image is loaded by Glide. A tap passes its link to InteractionFactoryImpl with
 * true as the second argument. getData returns the bean given at construction.
 */
package us.renbenix.selfportrait.ui.cellview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.databean.FeedsItemBean;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;

/**
 * One feed item: picture, title and text; a click opens its link in the app's web view.
 */
public class HomeFeedsCell implements IRecycleCell {
    private Activity mActivity;
    private FeedsItemBean mData;

    public HomeFeedsCell(Activity activity, FeedsItemBean data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.home_feeds_cell, parent, false);
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.feeds_title)).setText(mData.title);
        ((TextView) view.findViewById(R.id.feeds_desc)).setText(mData.desc);
        // Glide.with(activity) ties the load to the activity's lifecycle. into() replaces any
        // earlier request on a recycled image view, so an old picture cannot land on a new item.
        Glide.with(mActivity).load(mData.image).into((ImageView) view.findViewById(R.id.feeds_image));
        // A new listener is set on each bind, so a recycled view opens the link of the item it
        // shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InteractionFactoryImpl(mActivity).create(mData.link, true).onClick();
            }
        });
    }

    @Override
    public FeedsItemBean getData() {
        return mData;
    }
}
