package us.renbenix.selfportrait.ui.view.MyViewPager;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; subclasses fill mList and make the views.
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<T>();

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
