/*
 * Carries one purchase's product id, name and price from DoMakePayment to jyPay.
 */
package com.quasazo.cn.gosnake.wdj;

import com.ali.fixHelper;

public class MBUCPaymentParam {
    public String productID;
    public String productName;
    public String productPrice;

    native void MBUCPaymentParam();
    
    static{
        fixHelper.fixfunc(new int[]{174,175});
    }
}
