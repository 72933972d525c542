/*
 * Contract for turning a model of type Model into data of type Data: handles reports whether a
 * model can be served, and buildLoadData returns a LoadData, or null, holding the source cache
 * key, any alternate keys and the Glide DataFetcher that pulls the data.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model,Data> {

    public static class LoadData<Data>{
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        /**
         * 用于拉取数据
         */
        public final DataFetcher<Data> fetcher;

        /**
         * Uses an empty immutable list when there are no alternate keys.
         */
        public LoadData(@NonNull Key sourceKey,
                        @NonNull DataFetcher<Data> fetcher) {
            this(sourceKey, Collections.<Key>emptyList(), fetcher);
        }

        public LoadData(@NonNull Key sourceKey,
                        @NonNull List<Key> alternateKeys,
                        @NonNull DataFetcher<Data> fetcher) {
            // Preconditions.checkNotNull throws NullPointerException for a null argument, so a
            // built LoadData never holds null fields.
            this.sourceKey = Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
            this.fetcher = Preconditions.checkNotNull(fetcher);
        }
    }

    /**
     * 用来创建 LoadData
     */
    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                 @NonNull Options options);

    /**
     * 检查该 ModelLoader 是否能处理这个 model
     */
    boolean handles(@NonNull Model model);
}
