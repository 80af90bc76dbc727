/*
 * Local stand-in for the AMap location SDK: the options of one AMapLocationClient. The stand-in
 * honours onceLocation, interval and needAddress; the others change nothing, since the location
 * comes from a setting, not from a device (see AMapLocationClient).
 */
package com.amap.api.location;

public class AMapLocationClientOption implements Cloneable {

    /** How a device would locate itself: satellites and network, network only, or satellites only. */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private boolean needAddress = true;
    private boolean onceLocation = false;
    private long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    /** Milliseconds between two fixes when not onceLocation; values under 1000 count as 1000. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000L, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public AMapLocationClientOption clone() {
        AMapLocationClientOption copy = new AMapLocationClientOption();
        copy.needAddress = needAddress;
        copy.onceLocation = onceLocation;
        copy.interval = interval;
        return copy;
    }
}
