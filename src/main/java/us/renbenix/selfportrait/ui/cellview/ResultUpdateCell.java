/*
 * Binds the button of the result_cell_update layout to open the CheckVersionBean's jumpUrl through
 * InteractionFactoryImpl, with false as the second argument. getData returns the bean given at
 * construction.
 */
package us.renbenix.selfportrait.ui.cellview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.databean.CheckVersionBean;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;

/**
 * Tells of a newer version; its button opens the version check's jumpUrl.
 */
public class ResultUpdateCell implements IRecycleCell {
    private Activity mActivity;
    private CheckVersionBean mData;

    public ResultUpdateCell(Activity activity, CheckVersionBean data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.result_cell_update, parent, false);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.result_update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData is read only when the button is tapped, so a null bean passes bind and
                // throws NullPointerException here.
                new InteractionFactoryImpl(mActivity).create(mData.jumpUrl, false).onClick();
            }
        });
    }

    @Override
    public CheckVersionBean getData() {
        return mData;
    }
}
