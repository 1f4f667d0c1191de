/*
 * Serializable record of one image: ids, paths and a selection flag that starts false.
 */
package com.fentevio.beautiful.morepic;

import java.io.Serializable;

public class ImageItem implements Serializable{
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

}
