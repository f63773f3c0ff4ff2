// Stand-in for youth Banner's OnBannerListener (com.youth.banner.listener), not served by any
// registry: a plain working stand-in, called with the clicked page's position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
