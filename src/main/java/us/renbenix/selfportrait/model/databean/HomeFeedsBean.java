package us.renbenix.selfportrait.model.databean;

import java.util.List;

/**
 * Answer of the feeds call: the promoted items shown under the result.
 */
public class HomeFeedsBean extends BaseBean {

    public List<FeedsItemBean> feeds;
}
