// Stand-in for youth Banner's BannerConfig (com.youth.banner), not served by any registry: a plain
// working stand-in, the style constant the app passes to Banner.setBannerStyle.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
