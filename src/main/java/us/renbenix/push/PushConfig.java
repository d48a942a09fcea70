/*
 * Maps integer push types to PushControl subclasses. The map is built through Builder and read by
 * PushCenter. Each get call creates a fresh instance by reflection, so no control object is shared
 * between messages.
 */
package us.renbenix.push;

import java.util.HashMap;

public class PushConfig {

    @SuppressWarnings("rawtypes")
    private final HashMap<Integer, Class> map;

    private PushConfig(HashMap<Integer, Class> map) {
        this.map = map;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    PushControl get(Integer type) {
        Class classz = map.get(type);
        if (null == classz) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. A failure here, or a class
            // that is not a PushControl, gives null, the same as an unknown type.
            Object obj = classz.newInstance();
            return obj instanceof PushControl?(PushControl)obj:null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static class Builder {
        @SuppressWarnings("rawtypes")
        public HashMap<Integer, Class> map = new HashMap<Integer, Class>();

        @SuppressWarnings("unchecked")
        public Builder add(Integer type, Class controlClass) {
            // Adding the same type twice keeps the last class. build passes this same map to the
            // config, so later add calls still change a built config.
            map.put(type, controlClass);
            return this;
        }

        public PushConfig build() {
            return new PushConfig(map);
        }
    }

}
