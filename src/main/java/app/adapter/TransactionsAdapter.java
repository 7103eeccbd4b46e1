/*
 * Shows transaction records as rows with operator logo, ids, amount, status and formatted time.
 * filter narrows the caller's list by substring match over six fields, rebuilding it each time
 * from a snapshot taken at construction. The receipt button draws the row's receipt layout into a
 * bitmap and passes it to ImageSaver under a name with a timestamp; this needs the adapter's
 * context to be a BaseActivity.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.DateUtils;

import base.BaseActivity;

import com.pririza.R;
import com.pririza.model.TransactionBean;

import imageloader.ImageLoader;

import log.Logger2;

import payment.AppHelper;

import image.ImageSaver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

    private static final String TAG = "r";
    private final Context context;
    /**
     * The caller's list itself; filter clears and refills it, so the caller's list changes too.
     */
    private final List<TransactionBean> items;
    /**
     * Copy made at construction and the only source filter searches, so a cleared query restores
     * every original row.
     */
    private final List<TransactionBean> allItems;
    private final AppHelper session;

    public TransactionsAdapter(Context context, List<TransactionBean> items) {
        this.context = context;
        this.items = items;
        session = new AppHelper(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    /**
     * Create Bitmap
     *
     * @param view parent view
     * @return Bitmap
     */
    private Bitmap createBitmapFromView(View view) {
        // The bitmap is sized to the view's current width and height; if either is zero,
        // createBitmap throws, the catch logs it, and null is returned. The background, or white
        // when there is none, is drawn before the view so the receipt is not transparent.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return bitmap;
    }

    /**
     * Matches amount, mn, provider name, status, reqid and tranid in that order,
     * case-insensitively; each row is added at most once, at its first matching field. Example:
     * "fail" keeps rows whose status contains "FAILED". An empty query restores all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                for (TransactionBean am : allItems) {
                    if (am.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getProvidername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getReqid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Binds a recycled holder; the outer try logs any failure, leaving fields set before it
     * unchanged.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        try {
            if (items.size() > 0) {
                // Logo URL is base URL, operator logo path, provider name and the png extension
                // joined, so the file name follows the provider name exactly.
                String logo = session.getBaseUrl() + session.getOperatorLogoPath() + items.get(position).getProvidername() + ApiConfig.pngExtension;
                ImageLoader.get().load(logo).into(holder.logoImage);
                holder.providerText.setText(items.get(position).getProvidername());
                holder.mnText.setText(items.get(position).getMn());
                holder.amountText.setText(ApiConfig.rupeePrefix + items.get(position).getAmt());
                holder.optranidText.setText(items.get(position).getOptranid());
                holder.statusText.setText(items.get(position).getStatus());
                holder.tranidText.setText(items.get(position).getTranid());
                holder.reqidText.setText(items.get(position).getReqid());
                // Own try block: if parsing fails, the raw timestamp is shown instead, so the row
                // never keeps a time left by the previous record.
                try {
                    if (!items.get(position).getTimestamp().equals("null")) {
                        Date date = DateUtils.parse(items.get(position).getTimestamp());
                        holder.timeText.setText(DateUtils.format(date));
                    } else {
                        holder.timeText.setText(items.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.timeText.setText(items.get(position).getTimestamp());
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_row, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView providerText;
        TextView mnText;
        TextView amountText;
        TextView optranidText;
        TextView reqidText;
        TextView statusText;
        TextView tranidText;
        TextView timeText;
        RelativeLayout receiptLayout;
        ImageView logoImage;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.mLogo);
            providerText = itemView.findViewById(R.id.psr_tit);
            mnText = itemView.findViewById(R.id.mn_str);
            amountText = itemView.findViewById(R.id.txn_amt_str);
            optranidText = itemView.findViewById(R.id.optranid_str);
            statusText = itemView.findViewById(R.id.status_str);
            reqidText = itemView.findViewById(R.id.reqid_str);
            tranidText = itemView.findViewById(R.id.tranid_str);
            timeText = itemView.findViewById(R.id.time_str);
            receiptLayout = itemView.findViewById(R.id.mReceiptView);
            // The receipt layout has drawing cache enabled so it can be rebuilt before the
            // snapshot in onClick.
            receiptLayout.setDrawingCacheEnabled(true);
            itemView.findViewById(R.id.mReceipt).setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.mReceipt) {
                    receiptLayout.buildDrawingCache();
                    Bitmap bitmap = createBitmapFromView(receiptLayout);
                    // The file name is the current millisecond time, "_" and the logo_txt string.
                    // The cast throws ClassCastException if the context is not a BaseActivity, and
                    // the catch below logs it. A null bitmap from createBitmapFromView is passed
                    // on unchanged.
                    ImageSaver.save((BaseActivity) context, bitmap, System.currentTimeMillis() + "_" + context.getResources().getString(R.string.logo_txt), context.getResources().getString(R.string.reciep_title), context.getResources().getString(R.string.reciep_desc), false);
                }
            } catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }

        }

    }
}
