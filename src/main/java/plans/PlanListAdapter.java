/*
 * Shows price plans in a RecyclerView, one card per plan with up to four duration cards, and
 * reports which price the user tapped. The list given to the constructor is held as items and
 * shown directly, while allItems keeps a copy of its starting contents. filter rebuilds items from
 * that copy and redraws. Each bound row hides any duration whose price is "0" and any empty
 * description. Each tap looks up ApiConfig.secondaryUpiSdkClient again and passes it the tapped
 * price string for the row at the holder's current position.
 */
package plans;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config2.ApiConfig;
import listener.PlanSelectListener;
import model.PlanItem2;
import payment.AppHelper;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {
    public static final String TAG = "c";
    public final Context context;
    public LayoutInflater inflater;
    /**
     * items is the caller's own list, and filter clears and refills it, so the caller sees the
     * change. allItems is the snapshot taken at construction and nothing here changes it
     * afterwards, so plans added to items later are gone after the next filter.
     */
    public List<PlanItem2> items, allItems;
    public PlanSelectListener selectedListener;
    public AppHelper preferences;
    public String category;

    public PlanListAdapter(Context context, List<PlanItem2> items, String category) {
        this.context = context;
        this.items = items;
        this.category = category;
        preferences = new AppHelper(context);
        // Read once here from a static field. onClick reads it again on each tap, so a client set
        // after construction is still used.
        selectedListener = ApiConfig.secondaryUpiSdkClient;
        allItems = new ArrayList<>();
        allItems.addAll(items);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // Keeps the plans whose category, name, description or any price contains the text
    public void filter(String charText) {
        try {

            // Lowercased with the default locale, the same one used on every field below, so the
            // match ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            // Cleared before rebuilding. If an exception stops the loop, notifyDataSetChanged is
            // skipped and items holds only the plans added so far.
            items.clear();
            if (charText.isEmpty()) {
                items.addAll(allItems);
            } else {
                // The else-if chain adds a plan at most once, however many fields match. Prices
                // are compared as text, so "15" matches a one month price of "150". "0" matches
                // every plan lacking some duration, since the parser stores missing prices as "0".
                for (PlanItem2 fo : allItems) {
                    if (fo.getCategory().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    } else if (fo.getPlanName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    } else if (fo.getDescription().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    } else if (fo.getOneMonth().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    } else if (fo.getOneYear().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    } else if (fo.getThreeMonth().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    } else if (fo.getSixMonth().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(fo);
                    }
                }
            }
            // Redraws the whole list, because the change is not tracked per row.
            notifyDataSetChanged();
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        try {
            if (items.size() > 0) {


                // The literal text "null" is treated like an empty description, so a plan with
                // either shows no description line.
                if (items.get(position).getDescription().equals("") || items.get(position).getDescription().equals("null")) {
                    holder.description.setVisibility(View.GONE);
                } else {
                    holder.description.setText(items.get(position).getDescription());
                    holder.description.setVisibility(View.VISIBLE);
                }


                // "0" marks a duration the plan lacks and hides its card. Any other value is shown
                // after ApiConfig.rupeePrefix: "199" shows as that prefix followed by 199 under "1
                // MONTHS". Each branch sets visibility both ways because recycled holders keep the
                // state of the row they last showed.
                if (!items.get(position).getOneMonth().equals("0")) {
                    holder.oneMonthLabel.setText("1 MONTHS");
                    holder.oneMonthPrice.setText(ApiConfig.rupeePrefix + items.get(position).getOneMonth());
                    holder.oneMonthCard.setVisibility(View.VISIBLE);
                } else {
                    holder.oneMonthCard.setVisibility(View.GONE);
                }

                if (!items.get(position).getThreeMonth().equals("0")) {
                    holder.threeMonthLabel.setText("3 MONTHS");
                    holder.threeMonthPrice.setText(ApiConfig.rupeePrefix + items.get(position).getThreeMonth());
                    holder.threeMonthCard.setVisibility(View.VISIBLE);
                } else {
                    holder.threeMonthCard.setVisibility(View.GONE);
                }

                if (!items.get(position).getSixMonth().equals("0")) {
                    holder.sixMonthLabel.setText("6 MONTHS");
                    holder.sixMonthPrice.setText(ApiConfig.rupeePrefix + items.get(position).getSixMonth());
                    holder.sixMonthCard.setVisibility(View.VISIBLE);
                } else {
                    holder.sixMonthCard.setVisibility(View.GONE);
                }

                if (!items.get(position).getOneYear().equals("0")) {
                    holder.oneYearLabel.setText("1 YEAR");
                    holder.oneYearPrice.setText(ApiConfig.rupeePrefix + items.get(position).getOneYear());
                    holder.oneYearCard.setVisibility(View.VISIBLE);
                } else {
                    holder.oneYearCard.setVisibility(View.GONE);
                }

                // Set on every bind so a recycled holder never keeps the previous plan's name or
                // date.
                holder.planName.setText(items.get(position).getPlanName());
                holder.updatedDate.setText(items.get(position).getUpdatedDate());


            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_plan, parent, false);
        PlanViewHolder vh = new PlanViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static, so click handling reads the adapter's current items and
     * selectedListener.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView oneMonthCard,threeMonthCard,sixMonthCard,oneYearCard;
        public TextView description,oneYearLabel,oneYearPrice,planName,updatedDate,oneMonthLabel,oneMonthPrice,threeMonthLabel,threeMonthPrice,sixMonthLabel,sixMonthPrice;
        public PlanViewHolder(View itemView) {
            super(itemView);
            oneMonthCard=itemView.findViewById(ResourceIds.one_month_card);
            oneMonthLabel=itemView.findViewById(ResourceIds.one_month_label);
            oneMonthPrice=itemView.findViewById(ResourceIds.one_month_price);


            threeMonthCard=itemView.findViewById(ResourceIds.three_month_card);
            threeMonthLabel=itemView.findViewById(ResourceIds.three_month_label);
            threeMonthPrice=itemView.findViewById(ResourceIds.three_month_price);

            sixMonthCard=itemView.findViewById(ResourceIds.six_month_card);
            sixMonthLabel= itemView.findViewById(ResourceIds.six_month_label);
            sixMonthPrice=itemView.findViewById(ResourceIds.six_month_price);

            oneYearCard=itemView.findViewById(ResourceIds.one_year_card);
            oneYearLabel=itemView.findViewById(ResourceIds.one_year_label);
            oneYearPrice=itemView.findViewById(ResourceIds.one_year_price);


            description=itemView.findViewById(ResourceIds.plan_description);
            planName=itemView.findViewById(ResourceIds.plan_name);
            updatedDate=itemView.findViewById(ResourceIds.updated_date);


            // The four duration cards are the only clickable parts. Each click goes to onClick
            // below, which tells them apart by view id.
            itemView.findViewById(ResourceIds.one_month_card).setOnClickListener(this);
            itemView.findViewById(ResourceIds.three_month_card).setOnClickListener(this);
            itemView.findViewById(ResourceIds.six_month_card).setOnClickListener(this);
            itemView.findViewById(ResourceIds.one_year_card).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {

                // getAdapterPosition gives the row's place in the current items, so after filter
                // it indexes the filtered list. If the holder is no longer bound it returns -1,
                // items.get throws, and the catch logs it. The two empty strings are the same for
                // every card and only the price differs; the three month card, for example, sends
                // getThreeMonth().
                if (v.getId() == ResourceIds.one_month_card) {
                    if (items != null && items.size() > 0) {
                        selectedListener = ApiConfig.secondaryUpiSdkClient;
                        if (selectedListener != null)
                            selectedListener.onPlanSelected(items.get(getAdapterPosition()).getOneMonth(), "", "");
                    }
                } else if (v.getId() == ResourceIds.three_month_card) {
                    if (items != null && items.size() > 0) {
                        selectedListener = ApiConfig.secondaryUpiSdkClient;
                        if (selectedListener != null)
                            selectedListener.onPlanSelected(items.get(getAdapterPosition()).getThreeMonth(), "", "");
                    }
                } else if (v.getId() == ResourceIds.six_month_card) {
                    if (items != null && items.size() > 0) {
                        selectedListener = ApiConfig.secondaryUpiSdkClient;
                        if (selectedListener != null)
                            selectedListener.onPlanSelected(items.get(getAdapterPosition()).getSixMonth(), "", "");
                    }
                } else if (v.getId() == ResourceIds.one_year_card) {
                    if (items != null && items.size() > 0) {
                        selectedListener = ApiConfig.secondaryUpiSdkClient;
                        if (selectedListener != null)
                            selectedListener.onPlanSelected(items.get(getAdapterPosition()).getOneYear(), "", "");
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
