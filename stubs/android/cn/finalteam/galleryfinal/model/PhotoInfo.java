// Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal.model), not served by any
// registry: a plain working stand-in, the path of one picked image file.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
