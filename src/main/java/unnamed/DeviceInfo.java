/*
 * Lazily created singleton that captures six device values once when it is built and then serves
 * them from fields.
 */
package unnamed;

import android.content.Context;

import com.ironsource.environment.c;

public class DeviceInfo {
    private static DeviceInfo instance;
    private int platformId;
    private String osVersion;
    private String manufacturer;
    private String countryCode;
    private String deviceModel;
    private String connectionType;

    private DeviceInfo(Context context) {
        platformId = c.a();
        osVersion = c.f();
        manufacturer = c.g();
        countryCode = c.h();
        deviceModel = c.b();
        connectionType = c.i(context);
    }

    /**
     * The first caller's Context fixes every stored value, including connectionType; later
     * contexts are ignored, so a later network change is not reflected.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * Constant string, not read from the device.
     */
    public static String getSdkVersion() {
        return "5.77";
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Unlike the other getters, this one queries on every call with the given context instead of
     * using a stored value.
     */
    public float getScreenDensity(Context context) {
        return c.k(context);
    }

    public String getConnectionType() {
        return connectionType;
    }
}
