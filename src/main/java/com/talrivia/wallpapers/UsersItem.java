package com.talrivia.wallpapers;

/**
 * Database record for a user submission, filled from its public fields.
 */
public class UsersItem {
    public String imagesrc;
    public String contributor;

    public String getImagesrc() {
        return imagesrc;
    }

    /**
     * Returns the contributor, not a category.
     */
    public String getCategory() {
        return contributor;
    }
}
