/*
 * Fills in a row of the Parse class OPOrderReturn, a request to return or refund one ordered
 * product. The row holds its order and line item, the refund amount, reason, text, image strings,
 * whether the goods must be sent back, a status code and a growing list of progress steps.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

@ParseClassName("OPOrderReturn")
public class OrderReturn extends ParseObject {
    public void setOrderProduct(OrderProduct orderProduct){
        put("orderProduct",orderProduct);
    }
    public void setReturnPrice(float price){
        put("returnPrice",price);
    }
    public void setStatus(int status){
        put("status",status);//0 申请 ，1同意，2退货商品已寄出，3退货商品已收到，4退货完成
    }

    public void setImages(List<String> images){
        put("images",images);
    }
    public void setContent(String content){
        put("content",content);
    }
    public void setOrder(OrderItem order){
        put("order",order);
    }
    public void setReason(String reason){
        put("reason",reason);
    }
    public void setNeedReturn(boolean needReturn){
        put("needReturn", needReturn);
    }

    public void addProgress(ReturnProgress progress){
        // add appends to the returnProgress array instead of replacing it, so each call records
        // one more step.
        add("returnProgress", progress);
    }
    public static OrderReturn createItem(){
        return (OrderReturn)ParseObject.create("OPOrderReturn");
    }
}
