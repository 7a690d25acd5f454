/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.utils;

import android.bluetooth.BluetoothDevice;

import java.nio.ByteBuffer;
import java.util.Arrays;

import aicare.net.cn.iweightlibrary.entity.BM15Data;
import aicare.net.cn.iweightlibrary.entity.BroadData;

/**
 * Reads scale advertisements. The layouts are this stand-in's own:
 * <ul>
 * <li>Advertisement: a scan record is a run of AD structures, each [length][AD type][length - 1
 * bytes of data], ended by a length of 0 or the end of the record. A scale's record holds an AD
 * structure of type 0xFF (manufacturer specific) whose first data byte is the device type and whose
 * remaining data bytes, if any, are the specific data.</li>
 * <li>BM15 specific data, big-endian: [0] agreement type, [1] algorithm id, [2] unit type,
 * [3..4] weight in 0.1 units (unsigned), [5..6] temperature in 0.1 degrees (signed), [7..8] adc
 * (unsigned). Missing bytes read as 0.</li>
 * </ul>
 */
public class AicareBleConfig {

    private static final int AD_TYPE_MANUFACTURER = 0xFF;
    private static final int BM15_LENGTH = 9;

    /** Null when the record holds no manufacturer structure with a device type. */
    public static BroadData getBroadData(BluetoothDevice device, int rssi, byte[] scanRecord) {
        for (int i = 0; i + 1 < scanRecord.length && scanRecord[i] != 0; i += (scanRecord[i] & 0xFF) + 1) {
            int length = scanRecord[i] & 0xFF;
            if ((scanRecord[i + 1] & 0xFF) == AD_TYPE_MANUFACTURER && length >= 2 && i + length < scanRecord.length) {
                byte[] specificData = length > 2 ? Arrays.copyOfRange(scanRecord, i + 3, i + length + 1) : null;
                return new BroadData(device.getAddress(), scanRecord[i + 2] & 0xFF, specificData);
            }
        }
        return null;
    }

    public static BM15Data getBm15Data(String address, byte[] specificData) {
        ByteBuffer data = ByteBuffer.wrap(Arrays.copyOf(specificData, BM15_LENGTH));
        int agreementType = data.get() & 0xFF;
        int algorithmId = data.get() & 0xFF;
        int unitType = data.get() & 0xFF;
        double weight = (data.getShort() & 0xFFFF) / 10.0;
        double temp = data.getShort() / 10.0;
        int adc = data.getShort() & 0xFFFF;
        return new BM15Data(agreementType, algorithmId, unitType, weight, temp, adc);
    }
}
