/*
 * Binds a list of Transaction records to RecyclerView rows and lets the user narrow them by text.
 * The constructor keeps the caller's list as the shown list and copies it into a second list of
 * every record. filter rebuilds the shown list in place from that copy and notifies the view, and
 * onBindViewHolder formats one shown record into labelled text views. The PDF and Print icons on a
 * row open that record's URL through an ACTION_VIEW intent. The transactionMode string decides
 * whether the card field is labelled as an Aadhaar number or a card number.
 */
package app.transactions;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

import log.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import payment.AppHelper;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    /**
     * This single letter is the only context text passed to Logger2 with each recorded exception.
     */
    public static final String TAG = "a";
    public final Context context;
    /**
     * This is the list the rows show. It is the same object the caller passed in, not a copy.
     */
    public List<Transaction> filteredTransactions;
    public String userId;
    public String userRole;
    public String transactionMode;
    public LayoutInflater inflater;
    /**
     * Holds every record as given to the constructor; filter reads from it and does not change it.
     */
    public List<Transaction> allTransactions;
    public AppHelper sessionHelper;
    public ProgressDialog progressDialog;

    // Constructeur
    public TransactionAdapter(Context context, List<Transaction> transactions, String userId, String userRole, String transactionMode) {
        this.context = context;
        // No copy is made here, so filter clears and refills the caller's own list object.
        this.filteredTransactions = transactions;
        this.userId = userId;
        this.userRole = userRole;
        this.transactionMode = transactionMode;
        this.sessionHelper = new AppHelper(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The snapshot is taken before any filtering. Later changes the caller makes to its list
        // are not seen by the search, and the next filter call overwrites them.
        this.allTransactions = new ArrayList<>();
        this.allTransactions.addAll(transactions);

        // Made non-cancelable, so the back key cannot dismiss it once it is shown.
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
    }

    // Filtrer les transactions par texte
    public void filter(final String charText) {
        try {
            // Both the query and each field are lower-cased with the device locale, so matching
            // ignores case. A null charText throws here, before the clear, so the shown list is
            // left as it was.
            String textLowerCase = charText.toLowerCase(Locale.getDefault());
            // Because the list is cleared first, an exception partway through the loop leaves it
            // holding only the records matched so far.
            filteredTransactions.clear();

            // An empty query brings back every record.
            if (textLowerCase.length() == 0) {
                filteredTransactions.addAll(allTransactions);
            } else {
                // The else-if chain adds a record only once even if several fields match. For
                // example, the query "12" against a first name with no digits, outlet "Shop12" and
                // amount "120" adds the record at the outlet test.
                for (Transaction transaction : allTransactions) {
                    // Records built by TransactionFetcher have these three fields set; a null in
                    // any of them would throw and end the filter at that record.
                    if (transaction.getFirstName().toLowerCase(Locale.getDefault()).contains(textLowerCase)) {
                        filteredTransactions.add(transaction);
                    } else if (transaction.getOutletName().toLowerCase(Locale.getDefault()).contains(textLowerCase)) {
                        filteredTransactions.add(transaction);
                    } else if (transaction.getAmount().toLowerCase(Locale.getDefault()).contains(textLowerCase)) {
                        filteredTransactions.add(transaction);
                    }
                }
            }
            // Uses a full refresh, because any number of rows may have come or gone.
            notifyDataSetChanged();
        } catch (Exception e) {
            // Only the TAG and the exception are recorded; the query text is not.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // RecyclerView binds only positions below getItemCount, so this check normally holds
            // whenever a row is bound.
            if (filteredTransactions.size() > 0) {
                // Configuration du texte du statut et de la couleur
                holder.statusText.setText(filteredTransactions.get(position).getStatus());
                // "1" gives green, "0" blue and "2" red. Because views are recycled, an exception
                // here or further down leaves the rest of the row showing a previous record's
                // text.
                if (filteredTransactions.get(position).getOgStatus().equals("1")) {
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                } else if (filteredTransactions.get(position).getOgStatus().equals("0")) {
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                } else if (filteredTransactions.get(position).getOgStatus().equals("2")) {
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                } else {
                    holder.statusText.setTextColor(Color.BLACK);
                }

                // Configuration du type d'opération
                if (filteredTransactions.get(position).getMatmType().equals("null")
                        || filteredTransactions.get(position).getMatmType().equals("")) {
                    // The literal text "null" is treated like an empty value, leaving just the
                    // label. The same check repeats for each field below.
                    holder.typeText.setText("Type : ");
                } else {
                    holder.typeText.setText("Type : " + filteredTransactions.get(position).getMatmType());
                }

                // Configuration de la banque
                if (filteredTransactions.get(position).getMatmBank().equals("null")
                        || filteredTransactions.get(position).getMatmBank().equals("")) {
                    holder.bankText.setText("Bank : ");
                } else {
                    holder.bankText.setText("Bank : " + filteredTransactions.get(position).getMatmBank());
                }

                // Configuration de l'identifiant (Aadhaar/Carte)
                if (filteredTransactions.get(position).getMatmCardNumber().equals("null")
                        || filteredTransactions.get(position).getMatmCardNumber().equals("")) {
                    // transactionMode is compared with the AEPS and MATM transaction URLs. If it
                    // matches neither, identifierText is not set and keeps whatever the recycled
                    // row last showed.
                    if (transactionMode.equals(ApiConfig.aepsTxnsUrl)) {
                        holder.identifierText.setText("Customer Aadhaar : ");
                    } else if (transactionMode.equals(ApiConfig.matmTxnsUrl)) {
                        holder.identifierText.setText("Card Number : ");
                    }
                } else {
                    if (transactionMode.equals(ApiConfig.aepsTxnsUrl)) {
                        holder.identifierText.setText("Customer Aadhaar : " + filteredTransactions.get(position).getMatmCardNumber());
                    } else if (transactionMode.equals(ApiConfig.matmTxnsUrl)) {
                        holder.identifierText.setText("Card Number : " + filteredTransactions.get(position).getMatmCardNumber());
                    }
                }

                // Configuration du montant crédité
                if (filteredTransactions.get(position).getSettledAmount().equals("null")
                        || filteredTransactions.get(position).getSettledAmount().equals("")) {
                    holder.amountCreditedText.setText("Amt Credited : ");
                } else {
                    // rupeePrefix is put before the amount text exactly as received, with no
                    // number formatting.
                    holder.amountCreditedText.setText("Amt Credited : " + ApiConfig.rupeePrefix +
                            filteredTransactions.get(position).getSettledAmount());
                }

                // Configuration du mobile
                if (filteredTransactions.get(position).getMatmMobile().equals("null")
                        || filteredTransactions.get(position).getMatmMobile().equals("")) {
                    holder.mobileText.setText("Mobile :  ");
                } else {
                    holder.mobileText.setText("Mobile : " + filteredTransactions.get(position).getMatmMobile());
                }

                // Configuration du RRN
                if (filteredTransactions.get(position).getPgRefNo().equals("null")
                        || filteredTransactions.get(position).getPgRefNo().equals("")) {
                    holder.rrnText.setText("RRN : ");
                } else {
                    holder.rrnText.setText("RRN : " + filteredTransactions.get(position).getPgRefNo());
                }

                // Configuration du montant
                if (filteredTransactions.get(position).getAmount().equals("null")
                        || filteredTransactions.get(position).getAmount().equals("")) {
                    holder.amountText.setText("Amount : ");
                } else {
                    holder.amountText.setText("Amount : " + ApiConfig.rupeePrefix +
                            filteredTransactions.get(position).getAmount());
                }

                // Configuration de la description
                if (filteredTransactions.get(position).getDeclineReason().equals("null")
                        || filteredTransactions.get(position).getDeclineReason().equals("")) {
                    holder.descriptionText.setText("Description : ");
                } else {
                    holder.descriptionText.setText("Description : " + filteredTransactions.get(position).getDeclineReason());
                }

                // Configuration de la date/heure
                try {
                    // Only the exact text "null" skips parsing. An empty or differently shaped
                    // time makes parse throw, and the catch then shows the raw text.
                    if (!filteredTransactions.get(position).getIstTime().equals("null")) {
                        // Uses the default time zone and locale. parse reads only the leading
                        // pattern, so trailing milliseconds are ignored. The output uses 12-hour
                        // time; for example, 14:05:09 becomes 02:05:09 PM.
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .parse(filteredTransactions.get(position).getIstTime());
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                        holder.dateTimeText.setText("Date Time : " + dateFormat.format(date));
                    } else {
                        holder.dateTimeText.setText("Date Time : " + filteredTransactions.get(position).getIstTime());
                    }
                } catch (Exception e) {
                    holder.dateTimeText.setText("Date Time : " + filteredTransactions.get(position).getIstTime());
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }

                // Configuration des boutons PDF et Print
                holder.pdfButton.setTag(position);
                holder.printButton.setTag(position);
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.transactionItem, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the view shows only the records left by the last filter.
        return filteredTransactions.size();
    }

    /**
     * Finds each view once per created row and handles clicks on both icons itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView statusText, dateTimeText, rrnText, amountText, typeText, mobileText,
                bankText, identifierText, amountCreditedText, descriptionText;
        public AppCompatImageView pdfButton, printButton;

        public ViewHolder(View itemView) {
            super(itemView);

            // Liaison des champs avec les éléments UI
            this.statusText = itemView.findViewById(ResourceIds.txnStatus);
            this.dateTimeText = itemView.findViewById(ResourceIds.txnDateTime);
            this.rrnText = itemView.findViewById(ResourceIds.txnRrn);
            this.amountText = itemView.findViewById(ResourceIds.txnAmount);
            this.typeText = itemView.findViewById(ResourceIds.txnType);
            this.mobileText = itemView.findViewById(ResourceIds.txnMobile);
            this.bankText = itemView.findViewById(ResourceIds.txnBank);
            this.identifierText = itemView.findViewById(ResourceIds.txnIdentifier);
            this.amountCreditedText = itemView.findViewById(ResourceIds.txnAmountCredited);
            this.descriptionText = itemView.findViewById(ResourceIds.txnDescription);
            this.pdfButton = itemView.findViewById(ResourceIds.txnPdf);
            this.printButton = itemView.findViewById(ResourceIds.txnPrint);

            // findViewById returns null when the layout lacks an id. A missing icon throws here
            // when its listener is set, while a missing text view fails later during binding.
            this.pdfButton.setOnClickListener(this);
            this.printButton.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                // The two icons are told apart by view id.
                if (v.getId() == ResourceIds.txnPdf) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Reads the record at getAdapterPosition from the filtered list. During a
                        // layout change that position can be -1, which makes get throw; the inner
                        // catch then logs to Logcat without telling the user.
                        intent.setData(Uri.parse(getTransactions(TransactionAdapter.this)
                                .get(getAdapterPosition()).getPdfUrl()));
                        // If no app can handle the URL, this throws and is only written to Logcat,
                        // not to Logger2.
                        getContext(TransactionAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                } else if (v.getId() == ResourceIds.txnPrint) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(getTransactions(TransactionAdapter.this)
                                .get(getAdapterPosition()).getPrintUrl()));
                        getContext(TransactionAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                }

            } catch (Exception e) {
                Logger2.getInstance().log(getTag());
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }

    // Méthodes utilitaires pour accéder aux données internes
    public static List<Transaction> getTransactions(TransactionAdapter adapter) {
        // These static accessors give the inner ViewHolder the adapter's shown list and context
        // through an explicit adapter reference.
        return adapter.filteredTransactions;
    }

    public static Context getContext(TransactionAdapter adapter) {
        return adapter.context;
    }

    public static String getTag() {
        return TAG;
    }
}
