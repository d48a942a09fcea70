/*
 * BaseArrayAdapter that also requires a real count and a per-index auto-scroll time.
 */
package us.renbenix.selfportrait.ui.view.MyViewPager;

public  abstract class  BaseCycleArrayAdapter<T> extends BaseArrayAdapter<T>{
    public abstract int getRealCount();

    public abstract int getAutoScrollTime(int nowIndex);

}
