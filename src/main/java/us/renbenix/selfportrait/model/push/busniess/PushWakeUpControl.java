/*
 * Push control layer for wake-up; onPushData and onPushEvent both return null, so no push data or
 * result is produced.
 */
package us.renbenix.selfportrait.model.push.busniess;

import us.renbenix.push.PushControl;
import us.renbenix.push.PushResult;

/**
 * 推送控制层，拉活
 */

public class PushWakeUpControl extends PushControl<PushWakeUpControl> {
    @Override
    public PushWakeUpControl onPushData(String response) {
        return null;
    }

    @Override
    public PushResult onPushEvent() {
        return null;
    }
}
