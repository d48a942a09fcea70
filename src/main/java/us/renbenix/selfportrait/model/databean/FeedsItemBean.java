package us.renbenix.selfportrait.model.databean;

/**
 * One feed item: its picture, title and text, and the link a click opens.
 */
public class FeedsItemBean {

    public String title;

    public String desc;

    public String image;

    public String link;
}
