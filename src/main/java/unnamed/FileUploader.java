/*
 * Sends a batch of files and reports success as a boolean.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileUploader {
    boolean send(List<File> files);
}
