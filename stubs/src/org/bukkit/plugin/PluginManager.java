// Part of the stand-in for the Bukkit/Spigot server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    // Each handler with the listener it belongs to
    private final Map<Consumer<Object>, Listener> handlers = new LinkedHashMap<>();

    /**
     * The plugin argument is ignored, and handlers run in registration order, not by priority as
     * in Bukkit.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            method.setAccessible(true);
            handlers.put(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }, listener);
        }
    }

    public void unregister(Listener listener) {
        handlers.values().removeIf(owner -> owner == listener);
    }

    public void callEvent(Object event) {
        new ArrayList<>(handlers.keySet()).forEach(handler -> handler.accept(event));
    }
}
