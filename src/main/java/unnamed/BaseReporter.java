package unnamed;

/**
 * The base type of the reporters (ErrorReporter); it declares no members of its own.
 */
public interface BaseReporter {
}
