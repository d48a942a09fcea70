package us.renbenix.selfportrait.model.network;

import us.renbenix.selfportrait.model.databean.BaseBean;

/**
 * Typed result callback that carries the BaseBean subclass given at construction.
 */
public abstract class VolleyCallback<T> {
    protected Class<? extends BaseBean> mClass;

    public VolleyCallback(Class<? extends BaseBean> tClass) {
        mClass = tClass;
    }

    public Class<? extends BaseBean> getTClass() {
        return mClass;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(int errno, String errMsg);
}
