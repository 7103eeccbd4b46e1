// Stand-in for BannerSlider v1 RemoteBanner (ss.com.bannerslider, not served here): a slide loaded from a URL.
package ss.com.bannerslider.banners;

public class RemoteBanner extends Banner {
    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
