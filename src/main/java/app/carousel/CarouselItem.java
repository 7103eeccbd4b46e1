/*
 * Holds one carousel page's title, description and image; ImagePagerAdapter reads these through
 * the getters when it fills each page.
 */
package app.carousel;

public class CarouselItem {

    public String title, description;
    /**
     * Resource id passed to setImageResource for the page image.
     */
    public int imageRes;

    public CarouselItem(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageRes() {
        return imageRes;
    }

}
