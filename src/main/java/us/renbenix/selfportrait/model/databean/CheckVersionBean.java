package us.renbenix.selfportrait.model.databean;

/**
 * Answer of the version check: where to get a newer version, or no jumpUrl when the app is current.
 */
public class CheckVersionBean extends BaseBean {

    public String jumpUrl;
}
