/*
 * Shows a consent dialog whose texts come from a ConsentDialogModel and whose behaviour depends on
 * an int mode. In mode 0 the dialog cannot be cancelled, so the user can close it only through the
 * confirm button, which is enabled as the checkbox is ticked and disabled as it is unticked. Any
 * other mode ticks the checkbox, hides the button and lets the user cancel. Without a model no
 * text is bound, the mode is ignored and the dialog stays cancelable.
 */
package com.pririza.upiatm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pririza.upiatm.model.ConsentDialogModel;

import app.res2.LayoutIds;
import app.res2.ResourceIds;

public class ConsentDialog extends Dialog {

    private final ConsentListener consentListener;
    private final ConsentDialogModel model;

    private CheckBox consentCheckBox;
    private Button confirmButton;

    /**
     * 0 selects the locked confirm variant and every other value the read-only one; it is read
     * only in onCreate, and only when model is non-null.
     */
    private int mode = 0;
    public interface ConsentListener {
        void onConfirmed();
    }

    public ConsentDialog(Context context, int mode, ConsentDialogModel model, ConsentListener listener) {
        super(context);
        this.model = model;
        this.consentListener = listener;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the window background leaves only what the layout itself draws visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(LayoutIds.dialog_consent);
        // This is the default for the null-model case; the mode branch below overrides it.
        setCancelable(true);

        TextView dialogTitle = findViewById(ResourceIds.consent_dialog_title);
        TextView consentHeader = findViewById(ResourceIds.consent_header);
        TextView instructionsBody = findViewById(ResourceIds.instructions_body);
        TextView agreementText = findViewById(ResourceIds.agreement_text);
        consentCheckBox = findViewById(ResourceIds.consent_checkbox);
        confirmButton = findViewById(ResourceIds.confirm_button);

        if (model != null) {
            bindText(dialogTitle, model.getDialogTitle());
            bindText(consentHeader, model.getConsentHeader());
            bindText(instructionsBody, model.getInstructionsBody());
            bindText(agreementText, model.getAgreementText());

            if( mode == 0 ){
                confirmButton.setVisibility(View.VISIBLE);
                setCancelable(false);
                // A null or empty button text keeps the label defined in the layout.
                if (!TextUtils.isEmpty(model.getButtonText())) {
                    confirmButton.setText(model.getButtonText());
                }
            } else {
                // The box is ticked before the listener is attached below, so this does not reach
                // onConsentChanged.
                consentCheckBox.setChecked(true);
                setCancelable(true);
                confirmButton.setVisibility(View.GONE);
            }

        }

        // The listeners are attached after the mode branch, so only later toggles update the
        // button's enabled state.
        consentCheckBox.setOnCheckedChangeListener(this::onConsentChanged);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        if (getWindow() != null) {
            // Width is 92% of the screen width in pixels, truncated: a 1080 px display gives 993
            // px, and height follows the content.
            int screenWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.92);
            getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onConsentChanged(CompoundButton buttonView, boolean isChecked) {
        confirmButton.setEnabled(isChecked);
    }

    private void onConfirmClicked(View v) {
        // The finally block dismisses the dialog even when the listener throws; that exception is
        // only printed.
        try {
            if (consentListener != null) {
                consentListener.onConfirmed();
            }
        } catch (Exception e ){
            e.printStackTrace();
        } finally {
            dismiss();
        }
    }


    private void bindText(TextView textView, String value) {
        // A null view or an empty value leaves whatever text the layout already holds.
        if (textView == null || TextUtils.isEmpty(value)) {
            return;
        }

        // A value containing both '<' and '>' is parsed as HTML, so "<b>Yes</b>" renders bold
        // while "a < b" stays plain text.
        if (value.contains("<") && value.contains(">")) {
            textView.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(value);
        }
    }
}
