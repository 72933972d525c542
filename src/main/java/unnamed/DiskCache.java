package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * get may return null, so callers must handle the absence of a file for a key.
 */
public interface DiskCache {

    /**
     * 磁盘缓存工厂
     */
    interface DiskCacheFactory {
        @Nullable
        DiskCache build();
    }

    interface DiskCacheWriter {
        boolean write(@NonNull File file);
    }

    /**
     * @param key 缓存的 key
     * @return 对应的缓存文件
     */
    @Nullable
    File get(Key key);

    /**
     * 写入缓存
     *
     * @param key    -> 缓存的 key
     * @param writer -> 具体写磁盘的请求
     */
    void put(Key key, DiskCacheWriter writer);
}
