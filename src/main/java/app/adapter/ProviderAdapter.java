/*
 * Feeds provider rows to a list-style view, each showing a provider name and an icon loaded from a
 * URL by Picasso, and narrows the rows by a text query. The constructor copies the given list into
 * allProviders. filter empties providers, the same list object the caller supplied, refills it
 * from that copy and notifies observers. Recycled rows keep their child views in a holder stored
 * as the row's tag.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ImagePlaceholder;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import com.pririza.model.ClickOperatorBean;
import adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProviderAdapter extends BaseListAdapter<String> {

    public static final String TAG = "n";

    public final Context context;
    public List<ClickOperatorBean> providers;
    /**
     * Source for filter, filled once in the constructor and never cleared, so clearing providers
     * loses nothing.
     */
    public List<ClickOperatorBean> allProviders;
    public LayoutInflater inflater;
    public String category;

    public ProviderAdapter(Context context, List<ClickOperatorBean> providers, String category) {
        this.context = context;
        this.providers = providers;
        this.category = category;

        allProviders = new ArrayList<>();
        allProviders.addAll(this.providers);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * An empty query brings back every provider. Otherwise matching is a substring test on the
     * lowercased provider name, so the query "Ai" becomes "ai" and matches a name such as "Main
     * Line". A null provider name throws inside the loop; the catch then skips
     * notifyDataSetChanged, leaving providers with only the matches found before it.
     */
    public void filter(String query) {

        try {

            query = query.toLowerCase(Locale.getDefault());

            providers.clear();

            if (query.length() == 0) {
                providers.addAll(allProviders);
            }
            else {
                for (ClickOperatorBean bean : allProviders) {

                    if (bean.getProvidername().toLowerCase(Locale.getDefault()).contains(query)) {
                        providers.add(bean);
                    }
                    else if (bean.getProvidername().toUpperCase(Locale.getDefault()).contains(query)) {
                        providers.add(bean);
                    }

                }
            }

            notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("Exception", " == " + e);

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public int getCount() {
        return providers.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Inflation and id lookups happen only for new rows; reused rows bring their holder in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.providerItem, parent, false);

            holder = new ViewHolder();

            holder.providerIcon = (ImageView) convertView.findViewById(ResourceIds.iconImage);
            holder.providerName = (TextView) convertView.findViewById(ResourceIds.nameText);

            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            // The icon URL goes to the image loader with a placeholder shown while loading; a
            // failure clears the icon and keeps the name already set.
            if (!providers.isEmpty()) {
                holder.providerName.setText(providers.get(position).getProvidername());
                Picasso.get().load(providers.get(position).getProvidericon()).placeholder(ImagePlaceholder.defaultPlaceholder).into(holder.providerIcon);

            }

        } catch (Exception e) {
            // Cancelling any pending Picasso load for this view keeps a request started earlier
            // from landing later in a row that may be reused.
            Picasso.get().cancelRequest(holder.providerIcon);
            holder.providerIcon.setImageDrawable(null);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView providerIcon;
        public TextView providerName;
    }

}
