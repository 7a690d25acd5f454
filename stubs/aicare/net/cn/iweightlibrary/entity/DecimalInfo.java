/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.entity;

import java.io.Serializable;
import java.util.Arrays;

/** How many decimals and what graduation the scale shows its weight with. */
public class DecimalInfo implements Serializable {

    private final int[] values;

    public DecimalInfo(int sourceDecimal, int kgDecimal, int lbDecimal, int stDecimal, int kgGraduation, int lbGraduation) {
        values = new int[]{sourceDecimal, kgDecimal, lbDecimal, stDecimal, kgGraduation, lbGraduation};
    }

    @Override
    public String toString() {
        return "DecimalInfo" + Arrays.toString(values);
    }
}
