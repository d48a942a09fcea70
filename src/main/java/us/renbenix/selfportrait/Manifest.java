/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package us.renbenix.selfportrait;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "us.renbenix.selfportrait.permission.C2D_MESSAGE";
  }
}
