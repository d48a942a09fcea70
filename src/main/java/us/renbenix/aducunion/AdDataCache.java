package us.renbenix.aducunion;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class AdDataCache {
}
