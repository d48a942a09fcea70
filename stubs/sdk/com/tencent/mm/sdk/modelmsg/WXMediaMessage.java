// Stand-in for the WeChat SDK's media message: the shared object and its thumbnail.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public WXImageObject mediaObject;
    public byte[] thumbData;
}
