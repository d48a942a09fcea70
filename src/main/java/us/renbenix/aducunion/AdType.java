/*
 * Lists the three supported ad formats, each tagged with a private integer code.
 */
package us.renbenix.aducunion;

/**
 * Union 支持的广告类型
 */
public enum  AdType {
    Banner(0),
    Interstitial(1),
    Native(2);

    private int value;

    AdType( int value) {
        this.value = value;
    }
}
