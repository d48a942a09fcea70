/*
 * Abstract base for ad managers: one app-level setup hook and one method that turns input ad items
 * into a view, returned directly.
 */
package us.renbenix.admobvista.Interface;

import android.app.Application;

import java.util.List;

import us.renbenix.admobvista.DataBean.InputAdvItem;
import us.renbenix.admobvista.Views.AdViewBase;

public abstract class AdManagerInterface {
    /**
     * 加载adv view
     */
    public abstract AdViewBase LoadViewTemplateSync(List<InputAdvItem> input);
    public abstract void initInApp(Application app);
}
