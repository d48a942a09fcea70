/*
 * Plain holder for one feed ad entry, with type, key, index and three ad-data slots.
 */
package us.renbenix.admobvista.DataBean;

import us.renbenix.admobvista.AdvBigItem;
import us.renbenix.advconfigdata.database.AdvItem;

public class FeedAdvData {
    public String mType;
    public AdvBigItem mMobVistaData;
    public InputAdvItem mBrandData;
    public String mKey;
    public int mIndex;
    public AdvItem mAdvItem;
}
