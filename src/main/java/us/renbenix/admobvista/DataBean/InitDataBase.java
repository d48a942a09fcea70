/*
 * Public-field holder for one advertising guid and four ad-related ids, filled by its constructor.
 */
package us.renbenix.admobvista.DataBean;

/**
 * 初始化相关参数
 */
public class InitDataBase {
    public String mAdvguid;
    public String mAdvId;
    public String mMobVistaId;
    public String mFbId;
    public String mGoogleID;

    /**
     * The Google id comes last in the argument list, unlike its place among the fields.
     */
    public InitDataBase(String guid, String advid, String mobvistaid, String fbid,String gid) {
        mGoogleID = gid;
        mAdvguid = guid;
        mAdvId = advid;
        mFbId = fbid;
        mMobVistaId = mobvistaid;
    }
}
