package us.renbenix.selfportrait.model.databean;

/**
 * One art style of the server's style list. type 0 is free, 1 is bought, 2 is unlocked by
 * sharing, 3 is bought or unlocked by an advert.
 */
public class StyleBean {
    public String style;
    public int type;
    public String productId;
    public String preSrcImg;
    public String preResImg;
    public String shareTitle;
    public String shareUrl;
    public String currency;
    public String price;
}
