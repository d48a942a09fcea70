package us.renbenix.selfportrait.model.databean;

import java.util.List;

/**
 * The stored style list answer; only its data is read.
 */
public class StyleListBean {
    public List<StyleBean> data;
}
