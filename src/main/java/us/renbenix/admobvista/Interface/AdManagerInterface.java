package us.renbenix.admobvista.Interface;

import android.app.Application;

import java.util.List;

import us.renbenix.admobvista.DataBean.InputAdvItem;
import us.renbenix.admobvista.Views.AdViewBase;

/**
 * This is an abstract class, not an interface, so implementers spend their single superclass on
 * it.
 */
public abstract class AdManagerInterface {
    /**
     * 加载adv view
     */
    public abstract AdViewBase LoadViewTemplateSync(List<InputAdvItem> input);
    public abstract void initInApp(Application app);
}
