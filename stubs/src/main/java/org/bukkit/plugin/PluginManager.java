// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
		}
	}

	/** Hands the event to each handler whose parameter type it has. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Listener, Method> handler : handlers) {
			Method method = handler.getValue();
			if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler.getKey(), event);
		}
	}
}
