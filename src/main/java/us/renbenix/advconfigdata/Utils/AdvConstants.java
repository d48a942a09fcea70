package us.renbenix.advconfigdata.Utils;

public class AdvConstants {

    // request modes of PrismaAdvConfig.getRequestMode()
    public static final int MODE_RELEASE = 0;
    public static final int MODE_QA = 1;
}
