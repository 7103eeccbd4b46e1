// Stand-in for BannerSlider v1 Banner (ss.com.bannerslider, not served here): one slide.
package ss.com.bannerslider.banners;

public abstract class Banner {
}
