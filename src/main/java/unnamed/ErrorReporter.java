package unnamed;

/**
 * Reporting of codes, events and messages by key.
 */
public interface ErrorReporter extends BaseReporter {

	/**
	 * Reports a code for the given key
	 * @param key - the key
	 * @param code - the code
	 */
	void reportCode(String key, int code);
	
	/**
	 * Reports an event
	 * @param eventName - The event's name
	 */
	void reportEvent(String eventName);

	/**
	 * Reports a message for the given key
	 * @param key - the key
	 * @param message - the message
	 */
	void reportMessage(String key, String message);
}
