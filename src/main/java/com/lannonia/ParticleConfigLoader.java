/*
 * Turns particle emitter files into ParticleEmitterConfig objects for the asset manager, picking
 * the format by file suffix. Paths are resolved under res/particles/ first. Plist files are
 * flattened into a key-to-value map for ParticleEmitterConfig.load, while JSON is deserialized
 * straight into the class.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

class ParticleConfigLoader extends SynchronousAssetLoader<ParticleEmitterConfig, ParticleConfigLoader.ParticleConfigParameters> {
    public ParticleConfigLoader() {
        super(new ParticleFileResolver());
    }

    public ParticleEmitterConfig load(AssetManager am, String file, FileHandle aFile, ParticleConfigLoader.ParticleConfigParameters param) {
        ParticleEmitterConfig config;
        if (file.endsWith(".plist")) {
            XmlReader.Element root = (new XmlReader()).parse(aFile).getChildByName("dict");
            config = new ParticleEmitterConfig();
            ObjectMap<String, Object> values = new ObjectMap();
            int i = 0;

            // plist dict children alternate key / value elements
            for(int n = root.getChildCount(); i < n; i += 2) {
                XmlReader.Element keyElement = root.getChild(i);
                XmlReader.Element valueElement = root.getChild(i + 1);
                String key = keyElement.getText();
                String value = valueElement.getText();
                String type = valueElement.getName();
                // Values are boxed by element name (real to Float, integer to Integer, string as
                // is); any other element, such as a nested dict or array, is skipped and its key
                // never reaches config.load.
                if (type.equals("real")) {
                    values.put(key, Float.parseFloat(value));
                } else if (type.equals("integer")) {
                    values.put(key, Integer.parseInt(value));
                } else if (type.equals("string")) {
                    values.put(key, value);
                }
            }

            config.load(values);
            // Only plist configs get their gravity and angle negated and yCoordFlipped set to -1,
            // so a plist gravityY of 300 becomes -300.
            config.gravityY *= -1.0F;
            config.angle *= -1.0F;
            config.yCoordFlipped = -1.0F;
        } else {
            config = (ParticleEmitterConfig)(new Json()).fromJson(ParticleEmitterConfig.class, aFile);
        }

        return config;
    }

    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleConfigLoader.ParticleConfigParameters parameter) {
        // Nothing has to be loaded before a config, so no dependencies are reported.
        return null;
    }

    public static class ParticleConfigParameters extends AssetLoaderParameters<ParticleEmitterConfig> {
    }

    static class ParticleFileResolver implements FileHandleResolver {
        ParticleFileResolver() {
        }

        public FileHandle resolve(String fileName) {
            String file = fileName;
            // Paths already under res/particles pass through unchanged, so names prefixed by
            // ResourceLoader.loadParticles are not doubled.
            if (!fileName.startsWith("res/particles")) {
                file = "res/particles/" + fileName;
            }

            return Gdx.files.internal(file);
        }
    }
}
