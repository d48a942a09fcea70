/*
 * Declares an empty public class with no fields or methods.
 */
package us.renbenix.aducunion;

public class AdDataCache {
}
