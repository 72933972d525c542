/*
 * Plugs Spine skeleton loading into a ResourceLoader. attach registers this extension and a
 * SkeletonLoader for .json and .skel files. load turns a requested name with an optional "[scale]"
 * suffix into a SkeletonInfo, caches it under that name, and queues the asset. parse returns a
 * cached SpineAsset, or loads it by blocking on finishLoading and then caches it. SkeletonLoader
 * reads the matching .atlas file, builds SkeletonData with the JSON or binary reader at the given
 * scale, and maps animations by name.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.lannonia.ResourceLoader;

public class SpineLoader implements ResourceLoader.UiAsset {
    private ResourceLoader manager;
    /**
     * Keyed by the requested name including its scale suffix, so "hero[1]" and "hero[2]" are
     * cached separately.
     */
    ObjectMap<String, SpineAsset> skeletonCache = new ObjectMap<>();
    ObjectMap<String, SkeletonInfo> infoCache = new ObjectMap<>();

    @Override
    public void attach(ResourceLoader resourceLoader) {
        this.manager = resourceLoader;
        resourceLoader.spineExtension = this;
        // Both extensions use the same loader class; the info passed as parameters tells it which
        // reader to use.
        resourceLoader.setLoader(SpineAsset.class, ".json", new SkeletonLoader(new InternalFileHandleResolver()));
        resourceLoader.setLoader(SpineAsset.class, ".skel", new SkeletonLoader(new InternalFileHandleResolver()));
    }

    /**
     * Example: "hero/run.json[0.5]" gives scale 0.5, extension "json", info.name "hero/run" and
     * asset path "res/spine/hero/run/run.json"; a bare "hero" gives "res/spine/hero/hero.skel".
     */
    @Override
    public void load(String name) {
        String requestedName = name;
        SkeletonInfo info = new SkeletonInfo();
        info.scale = 1;
        String path = "";
        String extension;

        int scaleIndex = name.lastIndexOf('[');
        // The extension position is found in the name without its scale suffix, so it is a valid
        // index into path.
        int extIndex = (scaleIndex != -1 ? name.substring(0, scaleIndex) : name).indexOf('.');

        // extIndex is the first '.' in the name with its scale suffix removed.
        if (scaleIndex != -1) {
            int end = name.length();

            // Takes the text between '[' and the final character; text that is not a number makes
            // parseFloat throw NumberFormatException.
            String scaleT = name.substring(scaleIndex + 1, end - 1);
            path = name.substring(0, scaleIndex);
            info.scale = Float.parseFloat(scaleT);

        } else {
            path = name;
        }

        if (extIndex != -1) {
            extension = path.substring(extIndex + 1);
        } else {
            // With no extension, the binary format is assumed.
            extension = "skel";
        }

        info.extension = extension;
        info.name = path;
        if (!path.startsWith("res/spine/")) {
            String storageName;
            if (extIndex != -1) {
                int lastNameIndex = path.lastIndexOf('/');
                // The file stem between the last '/' and the extension names both the folder and
                // the file under res/spine/.
                storageName = path.substring(lastNameIndex + 1, extIndex);
                path = path.substring(0, extIndex);
            } else {
                int lastNameIndex = path.lastIndexOf('/');
                storageName = path.substring(lastNameIndex + 1);
            }
            name = "res/spine/" + path + "/" + storageName + "." + extension;
            info.name = path;
        } else {
            // 去掉 "res/spine/" 前缀和后缀
            info.name = extIndex != -1 ? path.substring(10, extIndex) : path.substring(10);
            // 10 is the length of "res/spine/"; for "res/spine/hero.json", info.name is "hero" and
            // the path is used unchanged.
            if (extIndex != -1) {
                path.substring(path.lastIndexOf('/') + 1, extIndex);
            }
            name = extIndex != -1 ? path : path + "." + extension;
        }

        info.path = name;
        // infoCache is keyed by the requested name, which parse uses for its lookup.
        infoCache.put(requestedName, info);

        // The parameters carry info to SkeletonLoader.load, which reads the extension and scale
        // from it.
        manager.load(name, SpineAsset.class, new SkeletonLoader.SkeletonParameters(info));
    }

    /**
     * @param name 搜索条件 name[1.2]"
     */
    @Override
    public Object parse(String name) {
        // Cache hits skip the loader entirely.
        SpineAsset skeletonData = skeletonCache.get(name);
        if (skeletonData != null) {
            return skeletonData;
        }
        try {
            SkeletonInfo info = infoCache.get(name);
            if (info == null) {
                load(name);

                info = infoCache.get(name);
                // Exceptions from finishLoading are printed and ignored, and get below is
                // attempted anyway. A name queued earlier by load goes straight to get without
                // waiting.
                if (!manager.isLoaded(info.path)) {
                    try {
                        manager.finishLoading();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            SpineAsset skeleton = manager.get(info.path, SpineAsset.class);
            skeletonCache.put(name, skeleton);
            return skeleton;
        } catch (Exception e) {
            // Any failure becomes a RuntimeException whose message ends with ",name:" and the
            // requested name; the original exception is not attached as its cause.
            throw new RuntimeException(e.getMessage() + ",name:" + name);
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public String getName() {
        return "spine";
    }


    static class SkeletonLoader extends SynchronousAssetLoader<SpineAsset, SkeletonLoader.SkeletonParameters> {

        public SkeletonLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        /**
         * The atlas path replaces the last extension, so "res/spine/hero/run/run.json" reads
         * "res/spine/hero/run/run.atlas" through Gdx.files.internal.
         */
        @Override
        public SpineAsset load(AssetManager assetManager, String fileName, FileHandle file,
                               SkeletonParameters parameter) {
            SpineAsset skeletonData = new SpineAsset();

            int index = fileName.lastIndexOf('.');
            String atlasName = fileName + ".atlas";
            if (index != -1) {
                atlasName = fileName.substring(0, index) + ".atlas";
            }

            TextureAtlas textureAtlas = new TextureAtlas(Gdx.files.internal(atlasName));

            SkeletonData skeleton;
            // Only "json" selects SkeletonJson; any other extension is read as binary.
            if (parameter.info.extension.equals("json")) {
                SkeletonJson json = new SkeletonJson(textureAtlas);
                // The scale is set before reading, so the skeleton data is built at that scale.
                json.setScale(parameter.info.scale);
                skeleton = json.readSkeletonData(file);
            } else {
                SkeletonBinary binary = new SkeletonBinary(textureAtlas);
                binary.setScale(parameter.info.scale);
                skeleton = binary.readSkeletonData(file);
            }

            skeletonData.skeleton = skeleton;
            skeletonData.scale = parameter.info.scale;
            skeletonData.animations = new ObjectMap<>();
            Array<Animation> animations = skeleton.getAnimations();
            for (int i = 0; i < animations.size; i++) {
                Animation animation = animations.get(i);
                // If two animations share a name, the later one replaces the earlier in the map.
                skeletonData.animations.put(animation.getName(), animation);
            }
            return skeletonData;
        }

        /**
         * The atlas is loaded directly in load, so no dependencies are declared.
         */
        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                                                      SkeletonParameters parameter) {
            return null;
        }

        public static class SkeletonParameters extends AssetLoaderParameters<SpineAsset> {

            SkeletonInfo info;

            SkeletonParameters(SkeletonInfo info) {
                this.info = info;
            }
        }

    }

    /**
     * Holds what parse returns: the skeleton, the scale it was read at, and its animations by
     * name.
     */
    static class SpineAsset {
        SkeletonData skeleton;
        float scale;
        ObjectMap<String, Animation> animations;
    }

    static class SkeletonInfo {

        /**
         * 资源路径
         */
        String path;
        /**
         * Path relative to res/spine/ with no extension, such as "hero/run".
         */
        String name;
        /**
         * 后缀，skel 或 json
         */
        String extension;
        /**
         * Read from the "[...]" suffix; 1 when there is none.
         */
        float scale;
    }

}
