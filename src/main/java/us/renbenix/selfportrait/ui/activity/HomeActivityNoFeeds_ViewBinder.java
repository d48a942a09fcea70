/*
 * Butter Knife hook for HomeActivityNoFeeds: bind passes the target, finder and source to a new
 * HomeActivityNoFeeds_ViewBinding and returns it as the Unbinder.
 */
package us.renbenix.selfportrait.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HomeActivityNoFeeds_ViewBinder implements ViewBinder<HomeActivityNoFeeds> {
  @Override
  public Unbinder bind(final Finder finder, final HomeActivityNoFeeds target, Object source) {
    return new HomeActivityNoFeeds_ViewBinding<>(target, finder, source);
  }
}
