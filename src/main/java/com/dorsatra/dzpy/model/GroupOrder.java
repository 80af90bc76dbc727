/*
 * Maps the Parse class OPGroupOrder, which links a main user and main order, a group product, a
 * status, and lists of member users and member orders. Members are added with addUnique, so
 * repeated adds keep a single entry. The list getters return a new empty list when the key is
 * absent. isJoin decides membership by comparing object ids with the current Parse user.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

@ParseClassName("OPGroupOrder")
public class GroupOrder extends ParseObject{

    public static GroupOrder createItem(){
        return (GroupOrder) ParseObject.create("OPGroupOrder");
    }

    public static ParseQuery<GroupOrder> getQuery(){
        return new ParseQuery<>("OPGroupOrder");
    }

    public static GroupOrder createItem(String targetObject){
        return (GroupOrder) ParseObject.createWithoutData("OPGroupOrder", targetObject);
    }

    public void addOrder(OrderItem orderItem){
        addUnique("orders", orderItem);
    }

    /**
     * True when the current user is the group's main user or appears in users. Object ids are
     * compared, so distinct instances of the same user still match.
     */
    public boolean isJoin(){
        return ParseUser.getCurrentUser().getObjectId().equals(getParseUser("user").getObjectId())
                || isContainUser(getUsers(), ParseUser.getCurrentUser());
    }

    public List<ParseUser> getUsers(){
        List<ParseUser> usersList = getList("users");
        return usersList == null ? new ArrayList<ParseUser>() : usersList;
    }


    /**
     * Returns false for a null user or an empty list, and skips null members while scanning.
     */
    private boolean isContainUser(List<ParseUser> users, ParseUser user){
        if(user == null || users == null || users.size() == 0) return false;
        for(ParseUser member : users){
            if(member == null) continue;
            if(member.getObjectId().equals(user.getObjectId())){
                return true;
            }
        }
        return false;
    }

    public void addUser(ParseUser user){
        addUnique("users", user);
    }

    public ParseObject getGroupProduct(){
        return getParseObject("groupProduct");
    }

    public void setStatus(String status){
        put("status", status);
    }

    public List<OrderItem> getOrders(){
        List<OrderItem> ordersList = getList("orders");
        return ordersList == null ? new ArrayList<OrderItem>() : ordersList;
    }

    public OrderItem getMainOrder(){
        return (OrderItem) getParseObject("order");
    }

    public ParseUser getMainUser(){
        return getParseUser("user");
    }
}
