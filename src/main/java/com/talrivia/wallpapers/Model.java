/*
 * Bean holding one image string, with a no-argument constructor.
 */
package com.talrivia.wallpapers;

public class Model {
    public  String image;

    public String getImage() {
        return image;
    }

    public Model()
    {

    }
}
