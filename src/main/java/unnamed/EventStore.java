/*
 * Process-wide store of TrackingEvents built on its base class. When the base hands over a batch
 * through a(), each event is turned into JSON text and the whole list goes out in one
 * EventUploader call.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class EventStore extends com.anythink.core.b.l<TrackingEvent> {

    private static EventStore instance;

    private EventStore(Context context){
        super(context);
    }

    public synchronized static EventStore getInstance(Context context){
        if(instance == null){
            instance = new EventStore(context);
        }
        return instance;
    }

    @Override
    protected final void a(List<TrackingEvent> events){
        // Serializing and uploading run on EventExecutor; upload is given 0 and no callback, so
        // its outcome is not reported back here.
        EventExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                List<String> dataList = new ArrayList<>();
                for (TrackingEvent event : events) {
                    dataList.add(event.toJson().toString());
                }
                new EventUploader(d, dataList).upload(0, (UploadCallback) null);
            }
        });
    }

}
