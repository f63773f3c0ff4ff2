// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal), not served by any
// registry: a plain working stand-in. Only mutiSelectMaxSize (default 9) matters: the stand-in
// GalleryFinal has no editor, cropper, rotation, camera or preview for the other switches.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final int mutiSelectMaxSize;

    private FunctionConfig(int mutiSelectMaxSize) {
        this.mutiSelectMaxSize = mutiSelectMaxSize;
    }

    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;

        public Builder setMutiSelectMaxSize(int size) {
            mutiSelectMaxSize = size;
            return this;
        }

        public Builder setEnableEdit(boolean enabled) {
            return this;
        }

        public Builder setEnableCrop(boolean enabled) {
            return this;
        }

        public Builder setEnableRotate(boolean enabled) {
            return this;
        }

        public Builder setEnableCamera(boolean enabled) {
            return this;
        }

        public Builder setCropSquare(boolean enabled) {
            return this;
        }

        public Builder setEnablePreview(boolean enabled) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mutiSelectMaxSize);
        }
    }
}
