/*
 * Abstract PagerAdapter contract for banner pagers: subclasses take a ViewPager and list data,
 * report the list and real counts, give an auto-scroll time per index and supply calIndex.
 */
package us.renbenix.selfportrait.ui.view.MyViewPager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public abstract  class BaseBannerAdapter<T> extends PagerAdapter{
    public abstract void setPager(ViewPager pager);
    public abstract int getListCount();
    public abstract void SetListData(List<T> list);
    public abstract int getAutoScrollTime(int nowIndex);
    public abstract int getRealCount();
    public abstract int calIndex(int index);
}
