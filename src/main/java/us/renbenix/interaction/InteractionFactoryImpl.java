package us.renbenix.interaction;

import android.content.Context;

/**
 * Turns the link of an advert or a setting into the action that opens it.
 */
public class InteractionFactoryImpl {

    private Context mContext;

    public InteractionFactoryImpl(Context context) {
        mContext = context;
    }

    /**
     * @param uri               the link to open
     * @param forceInnerBrowser web pages open in the app's own WebViewActivity
     */
    public WrappedInteraction create(String uri, boolean forceInnerBrowser) {
        return new WrappedInteraction(mContext, uri, forceInnerBrowser);
    }
}
