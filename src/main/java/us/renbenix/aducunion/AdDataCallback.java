package us.renbenix.aducunion;

import com.ucweb.union.ads.NativeAdAssets;

/**
 * 使用回调回传广告数据
 */
public interface AdDataCallback {
    /**
     * @return 调用方是否在UI线程
     */
    boolean isUICallback();

    /**
     * 广告数据加载成功
     * @param data 加载的数据
     */
    void onAdLoaded(NativeAdAssets data);

    /**
     * Receives whatever assets the reporting manager holds at that moment, which may be null.
     */
    void onAdShowed(NativeAdAssets data);

    void onAdClick(NativeAdAssets data);

    /**
     * 广告数据加载失败
     * @param errStr 错误提示
     */
    void onAdLoadError(String errStr);
}
