package unnamed;

import java.util.List;

/**
 * The result of uploading a batch of stored events.
 */
public interface UploadListener {
    void onSuccess(List<EventRecord> records);

    /**
     * Gets the same records as the upload, together with the failure message.
     */
    void onFailure(List<EventRecord> records, String msg);
}
