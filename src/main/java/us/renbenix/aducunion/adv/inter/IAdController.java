/*
 * Common contract that lets UcUnionManager load any ad format and listen to it the same way.
 */
package us.renbenix.aducunion.adv.inter;

import com.ucweb.union.ads.AdListener;

public interface IAdController {

    public void startLoad(String pub);

    public void setAdListener(AdListener adListener);
}
