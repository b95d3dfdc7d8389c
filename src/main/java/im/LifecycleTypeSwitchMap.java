package im;

import ykf.cc.agent.lib.stomp.dto.LifecycleEvent;

// Maps LifecycleEvent.Type ordinals to case numbers for switch statements.
public abstract class LifecycleTypeSwitchMap {
    public static final int[] $SwitchMap$ykf$cc$agent$lib$stomp$dto$LifecycleEvent$Type;

    static {
        // Indexed by ordinal, so reordering the enum constants keeps the mapping right. Types not
        // listed stay at 0.
        int[] map = $SwitchMap$ykf$cc$agent$lib$stomp$dto$LifecycleEvent$Type = new int[LifecycleEvent.Type.values().length];
        try {
            // Each entry is guarded so that a constant absent at runtime leaves its slot at 0
            // instead of failing class initialization.
            map[LifecycleEvent.Type.OPENED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ykf$cc$agent$lib$stomp$dto$LifecycleEvent$Type[LifecycleEvent.Type.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ykf$cc$agent$lib$stomp$dto$LifecycleEvent$Type[LifecycleEvent.Type.CLOSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ykf$cc$agent$lib$stomp$dto$LifecycleEvent$Type[LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
