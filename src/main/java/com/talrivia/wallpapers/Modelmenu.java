/*
 * Bean for one category, filled by Firebase from each child of "types".
 */
package com.talrivia.wallpapers;

public class Modelmenu {
    public String imagesource;
    public String category;
    public Modelmenu()
    {

    }
    public String getImagesource() {
        return imagesource;
    }
    public String getCategory() {

        return category;
    }

}
