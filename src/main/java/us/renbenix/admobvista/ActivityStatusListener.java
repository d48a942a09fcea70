/*
 * Contract for two lifecycle hooks: one on resume, one on parent stop.
 */
package us.renbenix.admobvista;

public interface ActivityStatusListener {
    void onResume();

    void onParentStop();
}
