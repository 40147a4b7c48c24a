package messaging.bus.core;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the app's message bus library: hands everything on to greenrobot EventBus 2.4.
 */
public final class MessageBus {
	private static final MessageBus INSTANCE = new MessageBus();

	public static MessageBus getInstance() {
		return INSTANCE;
	}

	public boolean isRegistered(Object subscriber) {
		return EventBus.getDefault().isRegistered(subscriber);
	}

	public void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
