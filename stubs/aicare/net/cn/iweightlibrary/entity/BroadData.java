/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/** What a scale's advertisement carries. */
public class BroadData implements Serializable {

    private final String address;
    private final int deviceType;
    private final byte[] specificData;

    public BroadData(String address, int deviceType, byte[] specificData) {
        this.address = address;
        this.deviceType = deviceType;
        this.specificData = specificData;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public byte[] getSpecificData() {
        return specificData;
    }
}
