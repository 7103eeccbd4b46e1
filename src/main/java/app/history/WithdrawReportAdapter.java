/*
 * Shows withdrawal reports in a RecyclerView list and narrows them by text search. The constructor
 * keeps the caller's list as the displayed list and copies it into allReports. filter clears the
 * displayed list and refills it from that copy, then notifyDataSetChanged makes RecyclerView call
 * getItemCount and onBindViewHolder again. Binding picks colours and wording from each report's
 * status and type. Each row's view and share buttons open an invoice address built from that row's
 * transaction id.
 */
package app.history;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.DateUtils;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import log.Logger2;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WithdrawReportAdapter extends RecyclerView.Adapter<WithdrawReportAdapter.ReportViewHolder> {

    /**
     * Prefix for Logger2 error messages from this adapter; filter appends " FILTER" so its
     * failures can be told apart from binding and click failures.
     */
    public static final String TAG = "h";
    public final Context context;
    /**
     * The same list object the caller passed in, not a copy: filter clears and refills it, so the
     * caller's list changes too, and getItemCount reads its size.
     */
    public List<WithdrawReport> reports;
    public AppHelper helper;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;
    /**
     * Snapshot of the reports present at construction; filter always searches this, so entries
     * added to the caller's list later never appear in search results.
     */
    public List<WithdrawReport> allReports;
    public List<WithdrawReport> backup;

    public WithdrawReportAdapter(Context context, List<WithdrawReport> reports) {
        this.context = context;
        this.reports = reports;
        helper = new AppHelper(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allReports = new ArrayList<>();
        allReports.addAll(this.reports);

        backup = new ArrayList<>();
        backup.addAll(this.reports);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filter(String query) {
        try {
            String lowerCaseQuery = query.toLowerCase(Locale.getDefault());

            // Because the list is cleared first, an exception thrown mid-loop, such as from a null
            // field in some report, leaves the list partly refilled and skips
            // notifyDataSetChanged. A null query throws before this line and leaves the list
            // untouched.
            reports.clear();

            if (lowerCaseQuery.length() == 0) {
                reports.addAll(allReports);
            } else {
                for (WithdrawReport report : allReports) {

                    if (report.getStatus().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        reports.add(report);
                    } else if (report.getBank().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        reports.add(report);
                    } else if (report.getIfsc().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        reports.add(report);
                    } else if (report.getAccountNumber().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        reports.add(report);
                    } else if (report.getTranId().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        reports.add(report);
                    } else if (report.getAmount().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                        reports.add(report);
                    }
                }
            }
            // A whole-list refresh, since one filter call can add or remove any number of rows.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logError(TAG + " FILTER");
            Logger2.getInstance().logException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {

        try {

            if (reports.size() > 0) {
                if (reports != null) {

                    try {

                        if (reports.get(position).getStatus().equals("SUCCESS")) {
                            // Holders are reused across rows, so each branch sets the spinner
                            // visibility explicitly rather than relying on the layout default.
                            holder.progressBar.setVisibility(View.GONE);
                            holder.tvAmount.setText(reports.get(position).getAmount());
                            holder.tvStatus.setTextColor(Color.parseColor("#007a00"));
                            holder.tvStatus.setText(reports.get(position).getStatus());
                            holder.tvBeneficiary.setText(reports.get(position).getBeneficiaryName());
                            if (reports.get(position).getType().equals("IMPS")) {
                                // Only the last four characters of the account number are shown:
                                // for "123456789012", substring(8) gives "9012", displayed as
                                // "XXXXXXXXXXX9012". An account number of one to three characters
                                // makes substring throw, which lands in the inner catch below.
                                if (reports.get(position).getAccountNumber().length() > 0) {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your account " +
                                            "(" + reports.get(position).getBank() + ", XXXXXXXXXXX" +
                                            reports.get(position).getAccountNumber().substring(reports.get(position).getAccountNumber().length() - 4) + ").");
                                } else {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your account.");
                                }
                            } else if (reports.get(position).getType().equals("UPI")) {
                                if (reports.get(position).getAccountNumber().length() > 0) {
                                    // For UPI the account number field is shown in full, between
                                    // the brackets, as the UPI ID.
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your UPI ID ( " +
                                            reports.get(position).getAccountNumber() + " )" + ".");
                                } else {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your UPI ID.");
                                }
                            }
                            // ResourceIds2.note_prefix and note_suffix wrap the thank-you line,
                            // and the transaction id follows on its own line.
                            holder.tvNote.setText(context.getString(ResourceIds2.note_prefix) + " Thank you for using our services!" + context.getString(ResourceIds2.note_suffix) + "\n" + "TXN. " + reports.get(position).getTranId());
                            holder.tvNote.setTextColor(Color.parseColor("#007a00"));
                        } else if (reports.get(position).getStatus().equals("PENDING")) {
                            // PENDING is the only status that makes the progress bar visible.
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(reports.get(position).getAmount());
                            holder.tvStatus.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                            holder.tvStatus.setText(reports.get(position).getStatus());
                            holder.tvBeneficiary.setText(reports.get(position).getBeneficiaryName());
                            if (reports.get(position).getType().equals("IMPS")) {
                                if (reports.get(position).getAccountNumber().length() > 0) {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your account " +
                                            "(" + reports.get(position).getBank() + ", XXXXXXXXXXX" +
                                            reports.get(position).getAccountNumber().substring(reports.get(position).getAccountNumber().length() - 4) +
                                            ").");
                                } else {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your account.");
                                }
                            } else if (reports.get(position).getType().equals("UPI")) {
                                if (reports.get(position).getAccountNumber().length() > 0) {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your UPI ID ( " +
                                            reports.get(position).getAccountNumber() + " )" + ".");
                                } else {
                                    holder.tvMessage.setText("₹" + reports.get(position).getAmount() + " has been credited to your UPI ID.");
                                }
                            }
                            holder.tvNote.setText("The transaction will be processed within 48 working hours." + context.getString(ResourceIds2.note_prefix) + " Thank you for your patience." + context.getString(ResourceIds2.note_suffix));
                            holder.tvNote.setTextColor(Color.parseColor("#000000"));
                        } else if (reports.get(position).getStatus().equals("FAILED")) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.tvAmount.setText(reports.get(position).getAmount());
                            holder.tvStatus.setTextColor(Color.parseColor(ApiConfig.colorRed));
                            holder.tvStatus.setText(reports.get(position).getStatus());
                            holder.tvBeneficiary.setText(reports.get(position).getBeneficiaryName());
                            if (reports.get(position).getType().equals("IMPS")) {
                                if (reports.get(position).getAccountNumber().length() > 0) {
                                    holder.tvMessage.setText("Unfortunately your withdrawal request of ₹" + reports.get(position).getAmount() + " to " +
                                            "(" + reports.get(position).getBank() + ", XXXXXXXXXXX" + reports.get(position).getAccountNumber().substring(reports.get(position).getAccountNumber().length() - 4) +
                                            "). could not be processed due to technical error.");
                                } else {
                                    holder.tvMessage.setText("Unfortunately your withdrawal request of ₹" + reports.get(position).getAmount() + " to account could not be processed due to technical error.");
                                }
                            } else if (reports.get(position).getType().equals("UPI")) {
                                if (reports.get(position).getAccountNumber().length() > 0) {
                                    holder.tvMessage.setText("Unfortunately your withdrawal request of ₹" + reports.get(position).getAmount() + " to (" +
                                            reports.get(position).getAccountNumber() + "). could not be processed due to technical error.");
                                } else {
                                    holder.tvMessage.setText("Unfortunately your withdrawal request of ₹" + reports.get(position).getAmount() + " to account could not be processed due to technical error.");
                                }
                            }
                            holder.tvNote.setText("Please try again or contact our support team for assistance." + context.getString(ResourceIds2.note_prefix) + " Thank you for your patience." + context.getString(ResourceIds2.note_suffix));
                            holder.tvNote.setTextColor(Color.parseColor("#000000"));
                        } else {
                            // Unknown statuses reset message and note to empty, so a recycled
                            // holder does not keep text from an earlier row.
                            holder.progressBar.setVisibility(View.GONE);
                            holder.tvAmount.setText(reports.get(position).getAmount());
                            holder.tvStatus.setTextColor(Color.BLACK);
                            holder.tvStatus.setText(reports.get(position).getStatus());
                            holder.tvBeneficiary.setText(reports.get(position).getBeneficiaryName());
                            holder.tvMessage.setText("");
                            holder.tvNote.setText("");
                        }
                        // Timestamps equal to ApiConfig.nullString are shown raw. Others go
                        // through DateUtils parse and then format, and any exception from
                        // DateUtils ends in the inner catch, which also shows the raw string.
                        if (!reports.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            Date date = DateUtils.parseDate(reports.get(position).getTimestamp());
                            holder.tvTime.setText(DateUtils.formatDate(date));
                        } else {
                            holder.tvTime.setText(reports.get(position).getTimestamp());
                        }
                        // The tags record the bound position, but onClick looks the row up with
                        // getAdapterPosition instead.
                        holder.viewButton.setTag(position);
                        holder.shareButton.setTag(position);

                    } catch (Exception e) {
                        // Text already set on the row stays; this only makes sure the raw
                        // timestamp is visible before the error is logged.
                        holder.tvTime.setText(reports.get(position).getTimestamp());
                        e.printStackTrace();
                        Logger2.getInstance().logError(TAG);
                        Logger2.getInstance().logException(e);
                    }
                }
            }
        } catch (Exception e) {
            // Reached when the inner catch itself fails, for example when position is out of
            // range, so reports.get throws again there.
            e.printStackTrace();
            Logger2.getInstance().logError(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout's own size attributes apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.withdraw_report_item, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after filter this is the number of matches, not the full
        // total.
        return reports.size();
    }

    /**
     * Non-static inner class, so onClick can reach the adapter's current reports and context.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView tvAmount, tvStatus, tvMessage, tvTime, tvBeneficiary, tvNote;
        public AppCompatImageView shareButton, viewButton;
        public ProgressBar progressBar;

        public ReportViewHolder(View view) {
            super(view);

            progressBar = view.findViewById(ResourceIds.progress_bar);
            tvAmount = view.findViewById(ResourceIds.amount);
            tvStatus = view.findViewById(ResourceIds.status);
            tvMessage = view.findViewById(ResourceIds.message);
            tvBeneficiary = view.findViewById(ResourceIds.bene_name);
            tvNote = view.findViewById(ResourceIds.note);
            tvTime = view.findViewById(ResourceIds.time);

            viewButton = view.findViewById(ResourceIds.view_button);
            shareButton = view.findViewById(ResourceIds.share_button);
            // The holder itself handles both clicks and tells them apart by view id in onClick.
            view.findViewById(ResourceIds.view_button).setOnClickListener(this);
            view.findViewById(ResourceIds.share_button).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == ResourceIds.view_button) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.invoiceUrl + reports.get(getAdapterPosition()).getTranId() + ApiConfig.pdfTypeQuery));
                        context.startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (view.getId() == ResourceIds.share_button) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.invoiceUrl + reports.get(getAdapterPosition()).getTranId()));
                        context.startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Only this outer catch reports to Logger2; failures inside either branch are
                // printed but not logged.
                Logger2.getInstance().logError(TAG);
                Logger2.getInstance().logException(e);
                e.printStackTrace();
            }
        }

    }
}
