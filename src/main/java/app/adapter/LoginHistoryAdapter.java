/*
 * Shows login records in a RecyclerView. Each row has the device, IP, location, a reformatted time
 * and a type icon, plus two buttons that hand an IP lookup address or a map address to whatever
 * app handles ACTION_VIEW. The constructor copies the given list into allLogins once. filter
 * empties the shown list, which is the very list object the caller passed in, refills it from that
 * copy and asks the view to rebind. Binding and clicks both read from logins by adapter position,
 * and getItemCount reports its size. Failures in formatting, binding, filtering and clicks are
 * caught and reported to Crashlytics and Logcat instead of propagating.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import com.pririza.model.LastLogin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoginHistoryAdapter extends RecyclerView.Adapter<LoginHistoryAdapter.ViewHolder> {

    public static final String TAG = "j";

    public final Context context;

    /**
     * List that is actually displayed; filter rewrites its contents in place, so whoever passed it
     * in sees the same changes.
     */
    public List<LastLogin> logins;
    /**
     * Source for filter, filled only in the constructor; records added to logins afterwards are
     * not in it and disappear on the next filter call.
     */
    public List<LastLogin> allLogins;

    public LoginHistoryAdapter(Context context, List<LastLogin> logins) {
        this.context = context;
        this.logins = logins;

        allLogins = new ArrayList<>();
        allLogins.addAll(this.logins);
    }

    /**
     * Parses a local time such as ...T14:07:09 and rewrites it as day-month-year on a 12-hour
     * clock, so that time shows as 02:07 PM. Both formats use the default time zone, so the
     * wall-clock value is not shifted. parse(String) need not consume the whole text, so anything
     * after the seconds is ignored. On a parse failure the exception is reported and the input
     * string is returned unchanged.
     */
    private String formatTimestamp(String input) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date date = format.parse(input);

            SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);

            return newFormat.format(date);
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

        return input;
    }

    /**
     * Case-insensitive substring search over device, raw timestamp, type and IP, tried in that
     * order; the else-if chain adds each login at most once even when several fields match.
     * Location is not searched, and the timestamp is matched against the stored text, not the
     * formatted one shown in the row. An empty query restores every record; a null query throws
     * before clear, so the list stays as it was.
     */
    public void filter(String query) {

        try {

            query = query.toLowerCase(Locale.getDefault());

            logins.clear();

            if (query.length() == 0) {
                logins.addAll(allLogins);
            }
            else {
                for (LastLogin login : allLogins) {

                    if (login.getDevice() != null && login.getDevice().toLowerCase(Locale.getDefault()).contains(query)) {
                        logins.add(login);
                    }
                    else if (login.getTimestamp() != null && login.getTimestamp().toLowerCase(Locale.getDefault()).contains(query)) {
                        logins.add(login);
                    }
                    else if (login.getType() != null && login.getType().toLowerCase(Locale.getDefault()).contains(query)) {
                        logins.add(login);
                    }
                    else if (login.getIp() != null && login.getIp().toLowerCase(Locale.getDefault()).contains(query)) {
                        logins.add(login);
                    }

                }
            }

            // A full rebind is needed since any rows may have been removed or restored.
            notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("Exception", " == " + e);

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public LoginHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.loginHistoryItem, parent, false);
        return new LoginHistoryAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LoginHistoryAdapter.ViewHolder holder, int position) {

        try {

            // Skips binding for an empty list; otherwise position comes from RecyclerView and is
            // below getItemCount.
            if(logins.size() > 0) {

                holder.deviceText.setText(logins.get(position).getDevice());
                holder.ipText.setText(logins.get(position).getIp());
                holder.locationText.setText(logins.get(position).getLocation());
                holder.timestampText.setText(formatTimestamp(logins.get(position).getTimestamp()));

                // Type is compared exactly against two spellings each, so ANDROID or IPHONE, for
                // example, fall through to the generic icon; both icon views always receive the
                // same drawable.
                if(logins.get(position).getType().equals("Android") || logins.get(position).getType().equals("android")) {
                    holder.typeIconPrimary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.androidIcon));
                    holder.typeIconSecondary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.androidIcon));
                }
                else if(logins.get(position).getType().equals("Desktop") || logins.get(position).getType().equals("desktop")) {
                    holder.typeIconPrimary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.desktopIcon));
                    holder.typeIconSecondary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.desktopIcon));
                }
                else if(logins.get(position).getType().equals("Iphone") || logins.get(position).getType().equals("iphone")) {
                    holder.typeIconPrimary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.iphoneIcon));
                    holder.typeIconSecondary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.iphoneIcon));
                }
                else {
                    holder.typeIconPrimary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.otherDeviceIcon));
                    holder.typeIconSecondary.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.otherDeviceIcon));
                }

            }

        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        return logins.size();
    }

    /**
     * Inner rather than static so its click handler can read the adapter's logins and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView deviceText;
        public TextView ipText;
        public TextView locationText;
        public TextView timestampText;
        public AppCompatImageView typeIconPrimary;
        public AppCompatImageView typeIconSecondary;

        public ViewHolder(View itemView) {
            super(itemView);

            deviceText = itemView.findViewById(ResourceIds.deviceText);
            ipText = itemView.findViewById(ResourceIds.ipText);
            locationText = itemView.findViewById(ResourceIds.locationText);
            timestampText = itemView.findViewById(ResourceIds.timestampText);
            typeIconPrimary = itemView.findViewById(ResourceIds.typeIconPrimary);
            typeIconSecondary = itemView.findViewById(ResourceIds.typeIconSecondary);

            // Both buttons share onClick below, which tells them apart by view id.
            itemView.findViewById(ResourceIds.ipLookupButton).setOnClickListener(this);
            itemView.findViewById(ResourceIds.locationMapButton).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {

                if (v.getId() == ResourceIds.ipLookupButton) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The IP text is appended to the configured prefix as is; getAdapterPosition
                    // returns -1 for a row no longer bound, which makes get throw into the catch
                    // below.
                    intent.setData(Uri.parse(ApiConfig.ipLookupUrl + logins.get(getAdapterPosition()).getIp()));
                    // If no installed app handles the intent, startActivity throws
                    // ActivityNotFoundException, which the catch absorbs.
                    context.startActivity(intent);
                }
                else if (v.getId() == ResourceIds.locationMapButton) {

                    // With a null location no map opens; the toast then reads "Location : null".
                    if(logins.get(getAdapterPosition()).getLocation() != null) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ApiConfig.mapsUrl + logins.get(getAdapterPosition()).getLocation()));
                        context.startActivity(intent);
                    }
                    else {
                        Toast.makeText(context, "Location : " + logins.get(getAdapterPosition()).getLocation(), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception e) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }

    }

}
