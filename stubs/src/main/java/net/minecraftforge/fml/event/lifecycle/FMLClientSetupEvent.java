// Stand-in for Forge: client setup, fired on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    // Runs the work at once: loading has a single thread here.
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
