package com.dorsatra.dzpy.model;

/**
 * One image of a product's detail list: its key or URL and, when known, its size in pixels
 * (0 when unknown). first marks the images of the product's own list.
 */
public class ProductImageModel {
    private String url;
    private int width;
    private int height;
    private boolean first;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
