/*
 * Maps the Parse class OPOrder, storing prices, status, contact details, product lines and links
 * to a group order and group product as keys on the object. Prices are put as floats and read back
 * with getDouble cast to float, so a missing price reads as 0. totalCount is a plain Java field,
 * not a Parse key, so it is not stored with the object and is 0 on a freshly loaded instance.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

@ParseClassName("OPOrder")
public class OrderItem extends ParseObject{

    public static ParseQuery<OrderItem> getQuery(){
        return new ParseQuery<>("OPOrder");
    }

    public static OrderItem createItem(){
        return (OrderItem) ParseObject.create("OPOrder");
    }

    /**
     * 总价
     * @param price
     */
    public void setTotalPrice(float price){
        put("totalPrice", price);
    }

    public void setPayPrice(float price){
        put("payPrice", price);
    }

    public float getPayPrice(){
        return (float) getDouble("payPrice");
    }

    public void setPrivilegePrice(float price){
        put("privilegePrice", price);
    }

    public float getPrivilegePrice(){
        return (float) getDouble("privilegePrice");
    }

    public float getTotalPrice(){
        return (float) getDouble("totalPrice");
    }

    public void setUser(ParseUser user){
        put("user", user);
    }

    public void setOrderProduct(List<OrderProduct> orderProductList){
        put("orderProducts", orderProductList);
    }

    /**
     * Returns the stored list as given, or null when the key is absent.
     */
    public List<OrderProduct> getOrderProduct(){
        return getList("orderProducts");
    }

    public void setStatus(int status){
        put("status", status);
    }

    /**
     * getInt yields 0 when status is unset, so a 0 status cannot be told apart from a missing one
     * here.
     */
    public int getStatus(){
        return getInt("status");
    }

    public void setAddress(String address){
        put("address", address);
    }

    /**
     * The tel is stored under the key mobile and the name under username, so queries must use
     * those keys, not tel or name.
     */
    public void setTel(String tel){
        put("mobile", tel);
    }

    public void setUserName(String name){
        put("username", name);
    }

    private int totalCount;

    public void setTotalCount(int count){
        this.totalCount = count;
    }

    public int getTotalCount(){
        return totalCount;
    }

    public String getAddress(){
        return getString("address");
    }

    /**
     * Postage is kept under the key expressPrice, which queries must use.
     */
    public float getPostagePrice(){
        return (float) getDouble("expressPrice");
    }

    public void setPostagePrice(float price){
        put("expressPrice", price);
    }

    public String getName(){
        return getString("username");
    }

    public String getTel(){
        return getString("mobile");
    }

    public void setGroupOrder(GroupOrder groupOrder){
        put("groupOrder", groupOrder);
    }

    public void setGroupProduct(ParseObject parseObject){
        put("groupProduct", parseObject);
    }
}
