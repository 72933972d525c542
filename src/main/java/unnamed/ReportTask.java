package unnamed;

/**
 * A SendTask that reports stored events to the analytics server; BatchUploader is the one used.
 */
public abstract class ReportTask extends SendTask {
}
