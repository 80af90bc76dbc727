/*
 * Collects the integer codes of an order's life cycle, the separate codes of a return's progress
 * and the string states of a group purchase, and decides which order states permit a return.
 */
package com.dorsatra.dzpy.model;

public class OrderStatus {

    public static final int WAIT_FOR_PAY = 0;
    public static final int WAIT_FOR_SHIPMENTS = 1;
    public static final int WAIT_FOR_RECEIVER = 2;
    public static final int WAIT_FOR_EVALUATE = 3;
    public static final int ORDER_COMPLETE = 4;
    public static final int ORDER_CANCELED = 5;
    //订单关闭
    public static final int ORDER_CLOSE = 6;
    //退货进度
    public static final int ORDER_RETURN_APPLICATION = 0;
    /**
     * Return codes reuse the values 0 to 4 of the order codes, so an int only has meaning together
     * with the field it came from; a refused return is -1.
     */
    public static final int ORDER_RETURN_AGREE = 1;
    public static final int ORDER_RETURN_SENDED = 2;
    public static final int ORDER_RETURN_RECEIVED = 3;
    public static final int ORDER_RETURN_COMPLETE = 4;
    public static final int ORDER_RETURN_REFUSE = -1;

    //团购状态
    public static final String ORDER_GROUP_GROUP= "group";
    public static final String ORDER_GROUP_SUCCESS= "success";
    public static final String ORDER_GROUP_FAIL= "fail";

    /**
     * True only for codes 1 to 4, awaiting shipment through complete; unpaid (0), canceled (5),
     * closed (6) and any other value give false.
     */
    public static boolean canReturn(int status){
        if((status==ORDER_COMPLETE)
                ||(status==WAIT_FOR_EVALUATE)
                ||(status==WAIT_FOR_RECEIVER)
                ||(status==WAIT_FOR_SHIPMENTS)){
            return true;
        }else {
            return false;
        }

    }
}
