// Stand-in for lzy NineGridView's ImageInfo (com.lzy.ninegrid), not served by any registry: a
// plain working stand-in, one image's thumbnail URL (shown in the grid) and big URL (preview).
package com.lzy.ninegrid;

public class ImageInfo {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
