/* Stand-in for the scale SDK, which no registry serves. */
package aicare.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/** A BM15 scale's measurement, as AicareBleConfig.getBm15Data reads it. */
public class BM15Data implements Serializable {

    private final int agreementType;
    private final int algorithmId;
    private final int unitType;
    private final double weight;
    private final double temp;
    private final int adc;

    public BM15Data(int agreementType, int algorithmId, int unitType, double weight, double temp, int adc) {
        this.agreementType = agreementType;
        this.algorithmId = algorithmId;
        this.unitType = unitType;
        this.weight = weight;
        this.temp = temp;
        this.adc = adc;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public int getAlgorithmId() {
        return algorithmId;
    }

    public int getUnitType() {
        return unitType;
    }

    public double getWeight() {
        return weight;
    }

    public double getTemp() {
        return temp;
    }

    public int getAdc() {
        return adc;
    }
}
