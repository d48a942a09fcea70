package us.renbenix.selfportrait.ui.view.MyViewPager;

import android.widget.BaseAdapter;

/**
 * Base of the view pager's array adapters; subclasses hold the items and make the views.
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {
}
