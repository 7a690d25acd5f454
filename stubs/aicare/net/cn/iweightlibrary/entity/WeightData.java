/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.entity;

import java.io.Serializable;

public class WeightData implements Serializable {

    private int cmdType;
    private int deviceType;
    private int algorithmType;
    private double weight;
    private double temp;
    private int adc;
    private DecimalInfo decimalInfo;

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setAdc(int adc) {
        this.adc = adc;
    }

    public void setDecimalInfo(DecimalInfo decimalInfo) {
        this.decimalInfo = decimalInfo;
    }

    @Override
    public String toString() {
        return "WeightData{cmdType=" + cmdType + ", deviceType=" + deviceType + ", algorithmType=" + algorithmType
                + ", weight=" + weight + ", temp=" + temp + ", adc=" + adc + ", decimalInfo=" + decimalInfo + "}";
    }
}
