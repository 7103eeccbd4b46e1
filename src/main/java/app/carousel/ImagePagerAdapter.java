package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import androidx.viewpager.widget.PagerAdapter;

/**
 * There is one page per item. Each page view is used directly as the key object that is passed
 * back to the other callbacks.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public List<CarouselItem> items;

    public ImagePagerAdapter(Context context, List<CarouselItem> items) {
        this.context = context;
        this.items = items;
    }

    // Number of pages.
    @Override
    public int getCount() {
        // items must not be null. Page positions run from 0 to size - 1, and an empty list gives
        // no pages.
        return items.size();
    }

    // Whether the given page view is the object returned for that page.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The check is by identity, which works only because h returns the same view it adds to
        // the container.
        return view == object;
    }

    // Inflates a page, fills it from the item at the position and adds it to the container.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout params on the root of the inflated layout are dropped, so
        // the page fills whatever way the container lays it out.
        View view = inflater.inflate(LayoutIds.pagerItem, null);

        AppCompatImageView imageView = view.findViewById(ResourceIds.pagerItemImage);
        TextView text1 = view.findViewById(ResourceIds.pagerItemTitle);
        TextView text2 = view.findViewById(ResourceIds.pagerItemDescription);

        // position must lie within items, or get throws IndexOutOfBoundsException. A null title or
        // description shows as empty text.
        text1.setText(items.get(position).getTitle());
        text2.setText(items.get(position).getDescription());
        imageView.setImageResource(items.get(position).getImageRes());

        // The view has to be attached here before it is returned. The removal in a relies on the
        // same object being in the container.
        container.addView(view);

        return view;

    }

    // Removes the page view from the container.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds only because h always returns a View.
        container.removeView((View) object);
    }
}
