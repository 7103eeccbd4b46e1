// Stand-in for BannerSlider v1 OnBannerClickListener (ss.com.bannerslider, not served here).
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
