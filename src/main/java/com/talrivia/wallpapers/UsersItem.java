/*
 * Bean for one user submission: its image address and contributor name.
 */
package com.talrivia.wallpapers;

public class UsersItem {
    public String imagesrc;
    public String contributor;

    public String getImagesrc() {
        return imagesrc;
    }

    public String getContributor() {
        return contributor;
    }
}
