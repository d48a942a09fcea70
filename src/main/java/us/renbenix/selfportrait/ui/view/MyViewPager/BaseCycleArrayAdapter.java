package us.renbenix.selfportrait.ui.view.MyViewPager;

/**
 * Adds a real count and a per-index auto-scroll delay to the array adapter base.
 */
public  abstract class  BaseCycleArrayAdapter<T> extends BaseArrayAdapter<T>{
    public abstract int getRealCount();

    public abstract int getAutoScrollTime(int nowIndex);

}
