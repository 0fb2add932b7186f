/*
 * Adds one integer Result field to the fields inherited from BaseLoginModel.
 */
package com.ixravex.velleto.model.order;

import com.velleto.user.model.BaseLoginModel;

public class GetPenddingCountMo extends BaseLoginModel {
    public int Result;
}
