// Stand-in for the UC Union ads SDK's entry point: start has nothing to set up, the stand-in's ads
// are built on each request.
package com.ucweb.union.ads;

import android.content.Context;

public class UnionAdsSdk {
    public static void start(Context context, String appKey) {
    }
}
