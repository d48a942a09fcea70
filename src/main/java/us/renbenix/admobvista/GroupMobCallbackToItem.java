/*
 * Lets a feed item report whether it is visible and receive new ad data of type T.
 */
package us.renbenix.admobvista;

public interface GroupMobCallbackToItem<T> {
    boolean IsItemVisible();
    void UpdateMobData(T data);
}
