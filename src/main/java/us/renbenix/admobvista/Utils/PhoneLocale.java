/*
 * Decides whether the user is in mainland China. get() reads and trims the SIM country once, and
 * isMainLandUser looks at the passed locale only when that value is empty.
 */
package us.renbenix.admobvista.Utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Where the phone is: the SIM's country when a SIM is present, otherwise the locale's country.
 */
public class PhoneLocale {
    private final String mSimCountry;

    private PhoneLocale(String simCountry) {
        mSimCountry = simCountry;
    }

    public static PhoneLocale get(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        return new PhoneLocale(country == null ? "" : country.trim());
    }

    public boolean isMainLandUser(Locale locale) {
        if (!TextUtils.isEmpty(mSimCountry)) {
            // With SIM country "hk" and locale zh_CN the result is false, because a SIM country is
            // never overridden by the locale.
            return "cn".equalsIgnoreCase(mSimCountry);
        }
        return "CN".equalsIgnoreCase(locale.getCountry());
    }
}
