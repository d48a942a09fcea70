package us.renbenix.selfportrait.model.databean;

/**
 * Answer of the create call: the style and the address of its art image.
 */
public class CreateImageBean extends BaseBean {
    public String style;
    public String pic_art;
}
