/*
 * Wraps a row of the Parse class OPOrderProduct, one line of an order with a product pointer, a
 * unit price, a count and an optional return record. Price and count are stored in the row and
 * combined by getTotalPrice. The view type, owning order and group-order object are plain Java
 * fields held only in memory and never saved with the row.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("OPOrderProduct")
public class OrderProduct extends ParseObject {

    public static OrderProduct createItem(){
        return (OrderProduct) ParseObject.create("OPOrderProduct");
    }

    public OrderProduct(){

    }

    public void setPrice(float price){
        put("price", price);
    }

    /**
     * put stores the price as a float, but it is read back through getDouble and narrowed, so a
     * missing price reads as 0.
     */
    public float getPrice(){
        return (float) getDouble("price");
    }

    public void setProduct(ProductItem product){
        put("product", product);
    }

    public ProductItem getProduct(){
        return (ProductItem) getParseObject("product");
    }

    public void setCount(int count){
        put("count", count);
    }

    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private OrderItem orderItem;

    public void setOrderItem(OrderItem orderItem){
        this.orderItem=orderItem;
    }

    public OrderItem getOrderItem(){
        return orderItem;
    }

    public int getCount(){
       return getInt("count");
    }
    /**
     * Multiplies unit price by count in float arithmetic, e.g. price 2.5 and count 3 give 7.5.
     */
    public float getTotalPrice(){
        return getPrice()*getCount();
    }
    public void setOrderReturn(OrderReturn orderReturn){
        put("orderReturn",orderReturn);
    }
    private ParseObject groupOrderItem;
    public void setGroupOrderItem(ParseObject parseObject){
        this.groupOrderItem=parseObject;
    }

    public ParseObject getGroupOrderItem() {
        return groupOrderItem;
    }
}
