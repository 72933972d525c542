package unnamed;

/**
 * The base type of the ad SDK's events (TimedEvent); it declares no members of its own.
 */
public abstract class SdkEvent {
}
