package us.renbenix.selfportrait.model.iap.callback;

/**
 * How a purchase ended: the product it was for and, on failure, the text to show.
 */
public class PayResult {
    public String key;
    public String msg;

    public PayResult(String key, String msg) {
        this.key = key;
        this.msg = msg;
    }
}
