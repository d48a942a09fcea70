package us.renbenix.selfportrait;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "us.renbenix.selfportrait";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.9";
  /**
   *构建时间
   */
  public static final String BUILD_TIME="2017-01-22-11-23";
  /**
    *是否DEBUG模式
    */
  public static final boolean TYPE_DEBUG="release".equals(BUILD_TYPE)?false:true;
}
