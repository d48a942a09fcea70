/*
 * Push control layer for updates; onPushData and onPushEvent both return null, so no push data or
 * result is produced.
 */
package us.renbenix.selfportrait.model.push.busniess;

import us.renbenix.push.PushControl;
import us.renbenix.push.PushResult;

/**
 * 推送控制层，更新
 */

public class PushUpdateControl extends PushControl<PushUpdateControl> {

    @Override
    public PushUpdateControl onPushData(String response) {
        return null;
    }

    @Override
    public PushResult onPushEvent() {
        return null;
    }
}
