package us.renbenix.selfportrait.model.push.busniess;

import us.renbenix.push.PushControl;
import us.renbenix.push.PushResult;

/**
 * 推送控制层，更新
 */

public class PushUpdateControl extends PushControl<PushUpdateControl> {

    /**
     * Both callbacks return null, so update pushes yield no control or result.
     */
    @Override
    public PushUpdateControl onPushData(String response) {
        return null;
    }

    @Override
    public PushResult onPushEvent() {
        return null;
    }
}
