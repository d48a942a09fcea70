// Stand-in for the MobVista SDK's property keys used by native-ad requests.
package com.mobvista.msdk;

public class MobVistaConstans {
    public static final String PROPERTIES_UNIT_ID = "unit_id";
    public static final String PROPERTIES_AD_NUM = "ad_num";
}
