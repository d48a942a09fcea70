// Stand-in for the WeChat SDK's send-message request: transaction id, message and scene
// (0 a chat, 1 Moments).
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
