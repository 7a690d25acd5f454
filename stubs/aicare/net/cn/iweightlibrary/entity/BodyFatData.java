/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.entity;

import java.io.Serializable;

public class BodyFatData implements Serializable {
}
