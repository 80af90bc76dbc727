/*
 * Pairs a product with a quantity and an optional message, and converts shopping-cart entries into
 * such pairs.
 */
package com.dorsatra.dzpy.model;

import java.util.ArrayList;
import java.util.List;

public class Goods {
    private int count;
    private ProductItem item;

    private String message;


    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Goods(int count, ProductItem item) {
        this.count = count;
        this.item = item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ProductItem getItem() {
        return item;
    }

    public void setItem(ProductItem item) {
        this.item = item;
    }

    /**
     * Builds a new list in the input's order, copying each cart entry's count and product
     * reference. An empty input gives an empty list, and each result's message stays null.
     */
    public static List<Goods> convert2Goods(List<ShopCarItem> list){
        List<Goods> goodsList = new ArrayList<>();
        for(ShopCarItem item : list){
            goodsList.add(new Goods(item.getCount(), item.getProduct()));
        }
        return goodsList;
    }
}
