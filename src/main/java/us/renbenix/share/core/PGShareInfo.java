package us.renbenix.share.core;

/**
 * What a share hands over: a text and the link of a web page.
 */
public class PGShareInfo {
    private String mText;
    private String mWebUrl;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }
}
