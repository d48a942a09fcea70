/*
 * Plain holder of button and title colors, a button image path and a button resource id.
 */
package us.renbenix.admobvista;

public class MobStyleDefault {
    public int mBtnColor;
    public int mTitleColor;
    public String mBtnPath;
    public int mBtnResid;
}
