// Stand-in for Forge: capability registration, fired on the mod bus.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    // Nothing to record: CapabilityManager.get already serves every type.
    public <T> void register(Class<T> type) {
    }
}
