/*
 * Groups image entries under a bucket name, with a separately maintained count.
 */
package com.fentevio.beautiful.morepic;

import java.util.List;

/**
 * @ClassName: ImageBucket
 * @描述: 封装所有图片信息
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
