/*
 * Acts as the registry and factory for UI resources. Packages are loaded into packagesById and
 * packageList, and items are resolved from URLs and cached in itemsByUrl. createObject turns an
 * item into a UiElement through the factory registered for the item's branch. Particle configs are
 * loaded through the ResourceLoader and cached, with their texture taken from inline image data, a
 * loaded texture or a package atlas. loadPackage must run before URLs naming that package can
 * resolve.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class UIPackage {

    public interface ComponentFactory {
        UiElement create();
    }

    /**
     * 包id映射
     */
    public ObjectMap<String, ResourceDescriptor> packagesById = new ObjectMap<>(8);
    /**
     * 包数组
     */
    public Array<ResourceDescriptor> packageList = new Array(ResourceDescriptor.class);
    /**
     * 全局所有资源映射
     */
    public ObjectMap<String, PackageItem> itemsByUrl = new ObjectMap<>(256);

    /**
     * 组件工厂
     */
    public ObjectMap<String, ComponentFactory> factories = new ObjectMap<>(64);

    /**
     * Particle configs cached by loadParticleSystem under several spellings of their name.
     */
    public ObjectMap<String, ParticleEmitterConfig> particleCache = new ObjectMap<>();

    private UiScreenManager root;

    public ResourceLoader assetManager;

    /**
     * Built-in factories are keyed by the type names that createObject reads from an item's branch
     * field.
     */
    public UIPackage(UiScreenManager uiScreenManager) {
        root = uiScreenManager;

        factories.put("Component", UiElement::new);
        factories.put("Image", FillImage::new);
        factories.put("Text", TextLabel::new);
        factories.put("Button", Button2::new);
        factories.put("ProgressBar", ProgressBar2::new);
        factories.put("Particle", MovieClipNode::new);


        factories.put("Scale9Sprite", ScaledImage::new);
        factories.put("List", ListView::new);

        factories.put("Label", TitledIcon::new);


        factories.put("Loader", ContentLoader::new);

        factories.put("MovieClip", AnimatedImage::new);

        factories.put("Group", AnchoredGroup::new);

        assetManager = uiScreenManager.resourceLoader;
    }

    /**
     * 注册组件
     */
    public void registerFactory(String className, ComponentFactory f) {
        // An existing key is replaced, so this can override a built-in factory.
        factories.put(className, f);
    }

    /**
     * 创建组件
     */
    public UiElement createComponentByName(String className) {
        ComponentFactory factory = factories.get(className);
        // Unknown names throw FuiException rather than returning null.
        if (factory == null) {
            throw new FuiException("not found className:" + className);
        }
        return factory.create();
    }

    public UiElement createObjectByUrl(String url) {
        PackageItem item = getItemByUrl(url);
        return createObject(item);
    }

    /**
     * 拿到对应的资源
     */
    public PackageItem getItemByUrl(String url) {
        // Every resolved URL is cached, so later lookups skip parsing.
        PackageItem item = itemsByUrl.get(url);
        if (item != null)
            return item;

        // Three URL shapes are handled. Without '//' the URL is package/name. With '//' and no
        // later '/', it holds a package id and an item id at fixed offsets. Otherwise '//' is
        // followed by package/name.
        int pos1 = url.indexOf("//");
        if (pos1 == -1) {
            int pos2 = url.indexOf('/');
            if (pos2 == -1)
                return null;

            // For 'menu/start', package menu is looked up, item start is found by name, and the
            // item is named 'menu/start'.
            String packageName = url.substring(0, pos2);
            ResourceDescriptor desc = packagesById.get(packageName);
            if (desc != null) {
                String srcName = url.substring(pos2 + 1);
                item = desc.getItemByName(srcName);
                item.name = packageName + "/" + srcName;
            }
        } else {
            int pos2 = url.indexOf('/', pos1 + 2);
            if (pos2 == -1) {
                if (url.length() > 13) {
                    // The package id is characters 5 to 12 and the item id is the rest, so a
                    // 20-character URL yields an 8-character package id and a 7-character item id.
                    String shortId = url.substring(5, 13);
                    ResourceDescriptor desc = packagesById.get(shortId);
                    if (desc != null) {
                        String srcName = url.substring(13);
                        item = desc.getItemById(srcName);
                        item.name = desc.id + item.namePrefix + item.fileName;
                    }
                }
            } else {
                String packageName = url.substring(pos1 + 2, pos2);
                ResourceDescriptor pkg = packagesById.get(packageName);
                if (pkg != null) {
                    String srcName = url.substring(pos2 + 1);
                    item = pkg.getItemByName(srcName);
                    item.name = pkg + "/" + srcName;
                }
            }
        }

        // A URL whose package is unknown throws FuiException here instead of returning null.
        if (item == null)
            throw new FuiException("could not found item:" + url);

        itemsByUrl.put(url, item);
        return item;

    }


    /**
     * 根据包名找到对应的包
     */
    public ResourceDescriptor getPackage(String name) {
        return packagesById.get(name);
    }

    /**
     * 加载单个粒子文件
     */
    public ParticleEmitterConfig loadParticleSystem(String name) {
        // A cached config returns at once, without checking its texture region.
        ParticleEmitterConfig cfg = particleCache.get(name);
        if (cfg != null)
            return cfg;
        // s1 is taken before the name is normalized. 'fire' gives s1 'fire' and name
        // 'res/particles/fire.plist', and both become cache keys below.
        String s1 = name.replace("res/particles/", "");
        if (!name.startsWith("res/particles"))
            name = "res/particles/" + name;
        if (!name.endsWith(".plist"))
            name = name + ".plist";

        // Loading is synchronous. After a failure finishLoading runs again, both errors are only
        // printed, and get below still runs.
        if (!assetManager.isLoaded(name, ParticleEmitterConfig.class)) {
            try {
                assetManager.load(name, ParticleEmitterConfig.class);
                assetManager.finishLoading();
            } catch (Exception e) {
                try {
                    assetManager.finishLoading();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        cfg = assetManager.get(name, ParticleEmitterConfig.class);
        if (cfg != null) {
            // Caching and texture setup happen only when the config has no texture region yet.
            if (cfg.textureRegion == null) {
                particleCache.put(s1, cfg);
                particleCache.put(s1.replace(".plist", ""), cfg);
                particleCache.put(name, cfg);
                String texture = cfg.textureFileName;
                String texName = null;
                // texName looks beside the .plist, so 'res/particles/fire.plist' with texture
                // 'fire.png' gives 'res/particles/fire.png'.
                int pos = name.lastIndexOf('/');
                if (pos != -1)
                    texName = name.substring(0, pos + 1) + cfg.textureFileName;
                else
                    texName = "res/" + cfg.textureFileName;

                String imageData = cfg.textureImageData;
                // Inline image data wins over any texture file, and its prefix chooses how it is
                // decoded.
                if (imageData != null && !imageData.isEmpty()) {
                    Pixmap pixmap;
                    String test2 = imageData;
                    // Data with this prefix is Base64-decoded and then gunzipped before becoming a
                    // pixmap.
                    if (test2.startsWith("H4sIAAAAAA")) {
                        byte[] bytes = Base64Coder.decode(test2);
                        bytes = gunzip(bytes);
                        pixmap = new Pixmap(bytes, 0, bytes.length);
                    } else if (test2.startsWith("iVBORw0KGgoAAAANSUhEUgAAA")) {
                        byte[] bytes = Base64Coder.decode(test2);
                        pixmap = new Pixmap(bytes, 0, bytes.length);
                    } else if (test2.startsWith("data:image/png;base64,")) {
                        char[] chars = test2.toCharArray();
                        byte[] bytes = Base64Coder.decode(chars, 22, chars.length - 22,
                                Base64Coder.regularMap);
                        pixmap = new Pixmap(bytes, 0, bytes.length);
                    } else {
                        char[] chars = test2.toCharArray();
                        byte[] bytes = Base64Coder.decode(chars, 20, chars.length - 20,
                                Base64Coder.regularMap);
                        pixmap = new Pixmap(bytes, 0, bytes.length);
                    }
                    Texture texture1 = new Texture(pixmap);
                    texture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    cfg.textureRegion = new SpriteRegion(texture1, 0, 0, texture1.getWidth(),
                            texture1.getHeight(), false);
                } else {
                    // Without a loaded texture, the stripped file name is searched as an item in
                    // each loaded package. The first match's atlas becomes the region, and no
                    // match leaves it null.
                    if (!assetManager.isLoaded(texName, Texture.class)) {
                        if (pos != -1) {
                            texName = name.substring(0, pos + 1) + cfg.textureFileName;
                        } else {
                            texName = cfg.textureFileName;
                        }
                        String res = texName;
                        // 'res/particles/fire.png' becomes 'particles/fire' for the package
                        // search.
                        res = texName.replace("res/", "");
                        res = res.replace(".png", "");
                        res = res.replace(".jpg", "");
                        for (ResourceDescriptor resourceDescriptor : packageList) {
                            if (resourceDescriptor.hasItem(res)) {
                                PackageItem packageItem = resourceDescriptor.getItemByName(res);
                                cfg.textureRegion = packageItem.atlas;
                                break;
                            }
                        }
                    } else {
                        Texture texture1 = assetManager.get(texName);
                        cfg.textureRegion = new SpriteRegion(texture1, 0, 0, texture1.getWidth(), texture1.getHeight(), false);
                    }
                }
            }
        }
        return cfg;
    }

    public boolean hasItem(String url) {
        PackageItem packageItem = getItemByUrl(url);
        return packageItem != null;
    }

    public void dispose() {
        // After dispose, loadParticleSystem can no longer run, and createObject gives elements a
        // null screen.
        root = null;
        assetManager = null;
        particleCache = null;
    }

    public ResourceDescriptor loadPackage(String apkPath) {
        // The same path returns the same descriptor. Each new one is keyed by id, name and path
        // but added to packageList once.
        ResourceDescriptor desc = packagesById.get(apkPath);
        if (desc != null)
            return desc;
        desc = new ResourceDescriptor(apkPath, Gdx.files.internal(apkPath), packagesById);
        packagesById.put(desc.id, desc);
        packagesById.put(desc.name, desc);
        packagesById.put(apkPath, desc);
        packageList.add(desc);
        desc.assetManager = assetManager;
        return desc;
    }

    /**
     * 创建对应的资源,再填充数据
     */
    public UiElement createObject(PackageItem item) {
        ComponentFactory factory = factories.get(item.branch);
        if (factory == null)
            throw new FuiException("not found className:" + item.branch + ", in item:" + item.fileName);

        UiElement obj = factory.create();
        // screen is assigned before applyDisplayData fills the element from the item.
        obj.screen = root;
        obj.applyDisplayData(item);
        return obj;
    }

    public static byte[] gunzip(byte[] compressed) {
        // Null or empty input returns null, not an empty array.
        if ((compressed == null) || (compressed.length == 0)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // Reads 256 bytes at a time until the stream reports end. On an exception the bytes
            // decompressed so far are still returned.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * Like getItemByUrl, but null when nothing answers the url.
     */
    public PackageItem getItem(String url) {
        // Only FuiException is turned into null; other exceptions still propagate.
        try {
            return getItemByUrl(url);
        } catch (FuiException e) {
            return null;
        }
    }

    public void putItem(String url, PackageItem item) {
        itemsByUrl.put(url, item);
    }

    public boolean containsImage(String pkgName, String tName) {
        ResourceDescriptor resourceDescriptor = getPackage(pkgName);
        if (resourceDescriptor != null) {
            return resourceDescriptor.hasImage(tName);
        }
        // A missing package is logged only when LayoutUtils logging is enabled.
        if (LayoutUtils.enabled) {
            LayoutUtils.log("UIPackage", new Object[]{"not found package:" + pkgName + ", image:" + tName});
        }
        return false;
    }
}
