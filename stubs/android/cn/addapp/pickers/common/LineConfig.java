// Stand-in for addapp pickers' LineConfig (cn.addapp.pickers.common), not served by any registry:
// a plain working stand-in, the line drawn between a WheelListView's items. No shadow is drawn,
// so setShadowVisible has nothing to turn on or off.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFFCCCCCC;
    private int alpha = 255;
    private float thick = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }

    public void setShadowVisible(boolean shadowVisible) {
    }
}
