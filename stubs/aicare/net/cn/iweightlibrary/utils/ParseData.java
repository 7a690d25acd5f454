/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.utils;

public class ParseData {

    /** The bytes as upper-case hex pairs separated by spaces. */
    public static String byteArr2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
