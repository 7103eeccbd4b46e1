/*
 * Shows a list of bank accounts in a RecyclerView, one card per BankBean, with text for bank,
 * branch, IFSC, account holder, account number and a wallet notice. onCreateViewHolder inflates
 * the card, and BankViewHolder looks up its views once and registers itself as the click listener
 * for the two copy icons. onBindViewHolder and onClick both index into banks by position, so that
 * list must match the rows the RecyclerView was told about. Exceptions during binding and clicking
 * are caught and logged instead of being thrown to the RecyclerView.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res.StringIds;
import log.Logger2;
import payment.AppHelper;

import com.pririza.model.BankBean;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    /**
     * Written to Logger2 just before each caught exception, so the log shows which adapter raised
     * it.
     */
    public static final String TAG = "c";

    public Context context;
    public final LayoutInflater inflater;
    /**
     * Filled in the constructor with the elements banks held at that moment, so later changes to
     * banks do not show up here.
     */
    public final List<BankBean> bankList;
    /**
     * The constructor stores this reference as given, and binding, counting and copying all read
     * it, so a caller that changes the list must notify the adapter.
     */
    public List<BankBean> banks;
    public AppHelper helper;

    public BankAdapter(Context context, List<BankBean> banks) {
        this.context = context;
        this.banks = banks;
        // Supplies the main and secondary wallet names that make up the wallet notice text.
        helper = new AppHelper(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bankList = new ArrayList<>();
        bankList.addAll(this.banks);
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the card take its layout params from the
        // RecyclerView while the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.bankItem, parent, false);
        return new BankViewHolder(itemView);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {

        try {
            // getItemCount returns banks.size(), so an empty list should normally produce no bind
            // calls at all.
            if (!banks.isEmpty()) {

                holder.bankNameView.setText(banks.get(position).getBankname());
                holder.branchNameView.setText(banks.get(position).getBranchname());
                holder.ifscView.setText(banks.get(position).getIfsc());

                holder.accountNameView.setText(banks.get(position).getAccountname());
                holder.accountNumberView.setText(banks.get(position).getAccountnumber());

                // Only the exact, case-sensitive string "main" picks the main wallet name; every
                // other value picks the secondary one.
                if (banks.get(position).getWallettype().equals("main")) {
                    // The text is the localized notice, then the wallet name, then " Wallet.", so
                    // a main wallet named Cash reads as the notice followed by "Cash Wallet.".
                    holder.walletView.setText(context.getResources().getString(StringIds.walletNotice) + helper.getMainWalletName() + " Wallet.");
                } else {
                    holder.walletView.setText(context.getResources().getString(StringIds.walletNotice) + helper.getSecondaryWalletName() + " Wallet.");
                }

            }
        } catch (Exception e) {
            // Nothing is rethrown, so any views set before the failure keep their new text and the
            // rest keep what the recycled holder last showed.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    /**
     * Inner, not static, so it can reach the adapter's context and banks when a copy icon is
     * tapped.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bankNameView, branchNameView, ifscView, accountNumberView, accountNameView, walletView;
        public AppCompatImageView ifscCopyButton, accountCopyButton, logoView;

        public BankViewHolder(View itemView) {
            super(itemView);

            bankNameView = itemView.findViewById(ResourceIds.bankName);
            branchNameView = itemView.findViewById(ResourceIds.branchName);
            ifscView = itemView.findViewById(ResourceIds.ifsc);
            walletView = itemView.findViewById(ResourceIds.walletInfo);
            logoView = itemView.findViewById(ResourceIds.bankLogo);
            ifscCopyButton = itemView.findViewById(ResourceIds.copyIfsc);
            accountCopyButton = itemView.findViewById(ResourceIds.copyAccountNumber);
            accountNameView = itemView.findViewById(ResourceIds.accountName);
            accountNumberView = itemView.findViewById(ResourceIds.accountNumber);


            // Both copy icons share this holder as their listener, and onClick tells them apart by
            // view id.
            itemView.findViewById(ResourceIds.copyIfsc).setOnClickListener(this);
            itemView.findViewById(ResourceIds.copyAccountNumber).setOnClickListener(this);

        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {

            try {

                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that is
                // not currently bound, and the resulting index error is caught by the outer
                // handler.
                if (view.getId() == ResourceIds.copyAccountNumber) {

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the account number of the row that was tapped, labeled "text", as a
                    // plain-text clip.
                    ClipData clip = ClipData.newPlainText("text", banks.get(getAdapterPosition()).getAccountnumber());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();

                } else if (view.getId() == ResourceIds.copyIfsc) {

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Same steps as the account branch, but copies the row's IFSC code.
                    ClipData clip = ClipData.newPlainText("text", banks.get(getAdapterPosition()).getIfsc());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().logException(e);
                Log.e("Exception", " == " + e);
            }

        }
    }

}
