// Stand-in for Fabric API's ClientTickEvents: the stand-in client fires END_CLIENT_TICK after each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {

    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Event {

        private final List<EndTick> listeners = new ArrayList<>();

        public void register(final EndTick listener) {
            this.listeners.add(listener);
        }

        /**
         * @return one listener that calls all registered ones in order
         */
        public EndTick invoker() {
            return client -> this.listeners.forEach(listener -> listener.onEndTick(client));
        }
    }
}
