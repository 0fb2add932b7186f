/*
 * Price breakdown held as ints: a base price plus convenience, massage, reclination and 3D-glass
 * fees.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;

public class PriceMo implements Serializable {

    public int price;

    public int convenienceFee;

    public int massageFee;

    public int reclinationFee;

    public int threeDGlassFee;
}
