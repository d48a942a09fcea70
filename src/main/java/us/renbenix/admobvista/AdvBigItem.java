/*
 * Holds one or more Mobvista campaigns with an integer template type; the single-campaign
 * constructor wraps its campaign in a new one-element list.
 */
package us.renbenix.admobvista;

import com.mobvista.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

public class AdvBigItem {
    public List<Campaign> mMultiCampaign;
    public int mTemplateType; //表示样式类型

    public AdvBigItem(Campaign singleItem, int template) {
        mMultiCampaign = new ArrayList<>();
        mMultiCampaign.add(singleItem);
        mTemplateType = template;
    }

    public AdvBigItem(List<Campaign> MultiCampaign, int template) {
        // The caller's list reference is stored as is, so changes the caller makes to it later
        // show through here.
        mMultiCampaign = MultiCampaign;
        mTemplateType = template;
    }
}
