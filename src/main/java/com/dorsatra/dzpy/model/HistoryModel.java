package com.dorsatra.dzpy.model;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * A drug the user opened, kept locally (LitePal) for the browsing history: the PYDrug objectId,
 * its name, first image and maker.
 */
public class HistoryModel extends DataSupport {
    private int id;
    private String objectId;
    private String title;
    private String image;
    private String factory;

    /** For LitePal, which makes the objects it reads. */
    public HistoryModel() {
    }

    public HistoryModel(DrugItem drug) {
        objectId = drug.getObjectId();
        title = drug.getName();
        List<String> images = drug.getImages();
        image = images == null || images.isEmpty() ? null : images.get(0);
        factory = drug.getFactory();
    }

    /**
     * Records the drug as just opened: an earlier entry of the same drug is replaced, so the
     * history holds each drug once, latest last.
     */
    public void saveInfo() {
        if (objectId != null) {
            DataSupport.deleteAll(HistoryModel.class, "objectId = ?", objectId);
        }
        save();
    }

    public int getId() {
        return id;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFactory() {
        return factory;
    }
}
