/*
 * Shows a paged transaction report with date-range, reference and status filters that are handed
 * to a ReportViewModel, and renders whatever that ViewModel publishes. onCreate binds the views,
 * fills the status spinner, sets up a RecyclerView that does not scroll on its own, and registers
 * LiveData observers and click listeners. It then asks the ViewModel to load the report. The
 * observers update the progress bar, the list or empty state, the message banner, the summary
 * counts and the pagination controls. The buttons either turn the form into a ConnectionConfig or
 * move one page back or forward. Each step catches its own exceptions, logs them, and records them
 * through Logger2 with an error_source key, so one failing step doesn't stop the others.
 */
package com.pririza.upiatm.report.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TransactionAdapter;

import base.BaseActivity;

import app.config.ConnectionConfig;
import app.config.ReportRow;

import detail.TransactionDetailSheet;

import input.InputUtils;

import log.Logger2;

import payment.AppHelper;

import app.report.ReportViewModel;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All view fields stay null until bindViews runs, and any method that touches them earlier throws
 * into its own catch block.
 */
public class ReportActivity extends BaseActivity {

    public ReportViewModel viewModel;
    public TransactionAdapter transactionAdapter;

    /**
     * This is the shared Logger2 instance fetched in onCreate. Every catch block uses it to record
     * the exception, and most also tag it with an error_source key first.
     */
    public Logger2 analytics;

    public EditText fromDateInput, toDateInput, referenceInput;
    public Spinner statusSpinner;
    public Button applyButton, resetButton, previousPageButton, nextPageButton;
    public ProgressBar progressBar;

    public LinearLayout messageLayout, emptyStateLayout;
    public TextView messageText, totalCountText, successCountText, failedCountText, pendingCountText, totalAmountText,
            pageIndicator;
    public RecyclerView transactionsRecyclerView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters here. bindViews must run first because every later step reads the
        // fields it fills. The adapter and observers must exist before loadReport, so that the
        // first published rows and counts reach views that are ready for them.
        try {
            setContentView(LayoutIds.activityReport);
            analytics = Logger2.getInstance();
            analytics.log("ReportActivity onCreate");
            AppHelper helper = new AppHelper(this);
            helper.configureWindow(getWindow(), this.getWindow().getDecorView());
            // Initialize Toolbar
            toolbar = findViewById(ResourceIds.toolbar);
            toolbar.setTitle(getResources().getString(ResourceIds2.reportTitle));
            setSupportActionBar(toolbar);
            // Set navigation icon
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this.getApplicationContext(), DrawableIds.backIcon));
            // Handle back button click
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            bindViews();
            setupSpinner();
            setupRecyclerView();
            setupViewModel();
            setupClickListeners();
            viewModel.loadReport();

        } catch (Exception e) {

            Log.e("ReportActivity", "onCreate error", e);
            analytics.setCustomKey("error_source","onCreate");
            analytics.recordException(e);

        }

    }
    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * Looks up every view into the fields, then sets both date fields to today. If a lookup or
     * cast fails partway, the remaining fields stay null and the later steps end in their own
     * catch blocks.
     */
    public final void bindViews() {
        try {
            fromDateInput = findViewById(ResourceIds.fromDateInput);
            toDateInput = findViewById(ResourceIds.toDateInput);
            InputUtils.setupDateField(this, fromDateInput);
            InputUtils.setupDateField(this, toDateInput);
            referenceInput = findViewById(ResourceIds.referenceInput);

            statusSpinner = findViewById(ResourceIds.statusSpinner);
            applyButton = findViewById(ResourceIds.applyButton);
            resetButton = findViewById(ResourceIds.resetButton);
            previousPageButton = findViewById(ResourceIds.previousPageButton);
            nextPageButton = findViewById(ResourceIds.nextPageButton);

            progressBar = findViewById(ResourceIds.progressBar);
            messageLayout = findViewById(ResourceIds.messageLayout);
            emptyStateLayout = findViewById(ResourceIds.emptyStateLayout);
            messageText = findViewById(ResourceIds.messageText);
            pageIndicator = findViewById(ResourceIds.pageIndicator);

            totalAmountText = findViewById(ResourceIds.totalAmountText);
            transactionsRecyclerView = findViewById(ResourceIds.transactionsRecyclerView);

            // The four metric views reuse the same child ids, metricLabel and metricValue. Each
            // child is therefore looked up inside its own parent, not through the activity, which
            // would return only the first match.
            View totalMetricView = findViewById(ResourceIds.totalMetric);
            View successMetricView = findViewById(ResourceIds.successMetric);
            View failedMetricView = findViewById(ResourceIds.failedMetric);
            View pendingMetricView = findViewById(ResourceIds.pendingMetric);
            ((TextView) totalMetricView.findViewById(ResourceIds.metricLabel))
                    .setText("Total");

            ((TextView) successMetricView.findViewById(ResourceIds.metricLabel))
                    .setText("Success");

            ((TextView) failedMetricView.findViewById(ResourceIds.metricLabel))
                    .setText("Failed");

            ((TextView) pendingMetricView.findViewById(ResourceIds.metricLabel))
                    .setText("Pending");

            totalCountText = totalMetricView.findViewById(ResourceIds.metricValue);
            successCountText = successMetricView.findViewById(ResourceIds.metricValue);
            failedCountText = failedMetricView.findViewById(ResourceIds.metricValue);
            pendingCountText = pendingMetricView.findViewById(ResourceIds.metricValue);

            // Only the success, failed and pending values get a status color; the total value
            // keeps the layout's own color.
            successCountText.setTextColor(
                    ContextCompat.getColor(this, ColorIds.successColor));

            failedCountText.setTextColor(
                    ContextCompat.getColor(this, ColorIds.failedColor));

            pendingCountText.setTextColor(
                    ContextCompat.getColor(this, ColorIds.pendingColor));


            // Default Date
            String today =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            fromDateInput.setText(today);
            toDateInput.setText(today);
        } catch (Exception e) {

            Log.e("ReportActivity", "bindViews error", e);
            analytics.setCustomKey("error_source","bindViews");
            analytics.recordException(e);

        }
    }

    @SuppressLint("SetTextI18n")
    public final void setupViewModel() {

        try {
            viewModel =
                    new ViewModelProvider(this)
                            .get(ReportViewModel.class);

            // Each LiveData is observed with the activity as lifecycle owner. Callbacks therefore
            // arrive only while the activity is at least started, and they stop once it is
            // destroyed.
            viewModel.getLoading().observe(this, this::updateLoading);

            viewModel.getReportRows().observe(this, this::renderTransactions);

            viewModel.getErrorMessage().observe(this, this::showMessage);

            // Changes to either the total record count or the current page lead to
            // refreshPagination. The indicator and buttons are correct whichever of the two
            // arrives last.
            viewModel.getTotalRecords().observe(this, this::updateTotalCount);

            viewModel.getCurrentPage().observe(this, this::onPageChanged);

            viewModel.getMetrics().observe(this, this::updateSummary);
        } catch (Exception e) {

            Log.e("ReportActivity", "setupViewModel error", e);
            analytics.setCustomKey("error_source","setupViewModel");
            analytics.recordException(e);

        }
    }
    /**
     * Shows the progress bar and disables Apply while loading, so a new filter can't be applied
     * mid-load. A null value fails on unboxing, and that failure is only recorded.
     */
    public final void updateLoading(Boolean isLoading) {
        try {
            progressBar.setVisibility(
                    isLoading
                            ? View.VISIBLE
                            : View.GONE
            );

            applyButton.setEnabled(!isLoading);

        } catch (Exception e) {

            analytics.recordException(e);

        }
    }

    public final void setupRecyclerView() {

        try {
            transactionAdapter = new TransactionAdapter();

            // Vertical scrolling is switched off for this manager, so the list itself never
            // scrolls. Moving through the report is done with the previous and next page buttons.
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(this) {

                        @Override
                        public boolean canScrollVertically() {

                            return false;
                        }
                    };

            transactionsRecyclerView.setLayoutManager(layoutManager);

            transactionsRecyclerView.setAdapter(transactionAdapter);

            // With no item animator, swapping in a new page or a new filter result redraws at
            // once, without change animations.
            transactionsRecyclerView.setItemAnimator(null);

            // Tapping a row passes its ReportRow straight to showTransactionDetail.
            transactionAdapter.setOnItemClickListener(this::showTransactionDetail);

        } catch (Exception e) {

            Log.e("ReportActivity", "setupRecyclerView error", e);
            analytics.setCustomKey("error_source","setupRecyclerView");
            analytics.recordException(e);

        }
    }

    /**
     * Takes a raw List as delivered by the report-rows observer. For null or empty input it hides
     * the list and shows the empty state, but the adapter keeps its previous items. Those items
     * reappear as soon as a non-empty list arrives and replaces them.
     */
    public final void renderTransactions(List rows) {
        try {

            if (rows == null || rows.isEmpty()) {

                transactionsRecyclerView.setVisibility(View.GONE);

                emptyStateLayout.setVisibility(View.VISIBLE);

                return;
            }

            transactionsRecyclerView.setVisibility(View.VISIBLE);

            emptyStateLayout.setVisibility(View.GONE);

            transactionAdapter.setItems(rows);

        } catch (Exception e) {

            Log.e("ReportActivity", "transactions observer error", e);
            analytics.setCustomKey("error_source","transactionsObserver");
            analytics.recordException(e);

        }
    }
    public final void showMessage(String message) {
        try {
            // A null or empty message hides the banner, so publishing either one clears an error
            // shown earlier.
            if (message == null || message.isEmpty()) {

                messageLayout.setVisibility(View.GONE);

                return;
            }

            messageLayout.setVisibility(View.VISIBLE);

            messageText.setText(message);
        } catch (Exception e) {

            analytics.recordException(e);

        }
    }

    public final void showTransactionDetail(ReportRow row) {

        try {
            TransactionDetailSheet sheet =
                    TransactionDetailSheet.newInstance(row);

            // Opens the detail sheet under the fragment tag "detail". If opening fails, the row's
            // transaction id is recorded alongside the exception.
            sheet.show(
                    getSupportFragmentManager(),
                    "detail"
            );

        } catch (Exception e) {

            Log.e("ReportActivity", "BottomSheet open error", e);
            analytics.setCustomKey("error_source","bottomSheetOpen");
            analytics.setCustomKey("transaction_id",row.getTransactionId());
            analytics.recordException(e);

        }
    }

    public final void setupSpinner() {
        try {
            // applyFilters relies on these positions: 0 is All, 1 Success, 2 Failed and 3 Pending.
            // Reordering this array changes which value each choice sends.
            String[] options = {"All", "Success", "Failed", "Pending"};

            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item,
                            options);

            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            statusSpinner.setAdapter(adapter);

        } catch (Exception e) {

            Log.e("ReportActivity", "setupSpinner error", e);
            analytics.setCustomKey("error_source","setupSpinner");
            analytics.recordException(e);

        }
    }

    public final void setupClickListeners() {

        try {
            applyButton.setOnClickListener(
                    this::onApplyClicked
            );

            resetButton.setOnClickListener(
                    this::onResetClicked
            );

            previousPageButton.setOnClickListener(
                    this::goToPreviousPage
            );

            nextPageButton.setOnClickListener(
                    this::goToNextPage
            );

        } catch (Exception e) {

            Log.e("ReportActivity", "setupClickListeners error", e);
            analytics.setCustomKey("error_source","setupClickListeners");
            analytics.recordException(e);

        }
    }

    public final void onApplyClicked(View v) {
        applyFilters();
    }

    public final void onResetClicked(View v) {
        resetFilters();
    }

    /**
     * Restores the form to the defaults bindViews sets: today for both dates, an empty reference
     * and the first spinner entry. It then calls resetFilter on the ViewModel instead of building
     * a config.
     */
    public final void resetFilters() {

        try {
            String today =
                    new SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                    ).format(new Date());

            fromDateInput.setText(today);

            toDateInput.setText(today);

            referenceInput.setText("");

            statusSpinner.setSelection(0);

            analytics.log("resetFilters called");

            viewModel.resetFilter();

        } catch (Exception e) {

            Log.e("ReportActivity", "resetFilters error", e);
            analytics.setCustomKey("error_source","resetFilters");
            analytics.recordException(e);
        }
    }

    /**
     * Builds a fresh ConnectionConfig from the form each time. Fields left empty therefore keep
     * that class's own defaults rather than values from an earlier filter.
     */
    public final void applyFilters() {
        try {
            ConnectionConfig config =
                    new ConnectionConfig();

            String from =
                    fromDateInput.getText()
                            .toString()
                            .trim();

            String to =
                    toDateInput.getText()
                            .toString()
                            .trim();


            // The trimmed from date goes into setHost and the to date into setPath, but only when
            // they are non-empty. A blank field leaves that value of the config untouched.
            if (!from.isEmpty()) {

                config.setHost(from);
            }

            if (!to.isEmpty()) {

                config.setPath(to);
            }

            String ref =
                    referenceInput.getText()
                            .toString()
                            .trim();

            // The reference is stored with setEndpoint only if something remains after trimming.
            if (!TextUtils.isEmpty(ref)) {

                config.setEndpoint(ref);
            }

            int selected =
                    statusSpinner.getSelectedItemPosition();

            // The spinner position is turned into a retry limit value: Success gives 1, Failed 2
            // and Pending 0. All, or no selection (position -1), falls to the default and gives
            // -1. For example, choosing Pending at position 3 sends 0.
            switch (selected) {

                case 1:
                    config.setRetryLimit(1);
                    break;

                case 2:
                    config.setRetryLimit(2);
                    break;

                case 3:
                    config.setRetryLimit(0);
                    break;

                default:
                    config.setRetryLimit(-1);
                    break;
            }
            // The log line records the raw spinner position, not the mapped retry limit value.
            analytics.log("applyFilters: from=" + from + " to=" + to + " status=" + selected + " ref=" + ref);

            viewModel.applyFilter(config);

        } catch (Exception e) {

            Log.e("ReportActivity", "applyFilters error", e);
            analytics.setCustomKey("error_source","applyFilters");
            analytics.recordException(e);

        }
    }

    /**
     * Null metrics are skipped, leaving the previous values on screen. The total count is not set
     * here; it comes from updateTotalCount.
     */
    public final void updateSummary(ReportViewModel.ReportMetrics metrics) {

        if (metrics != null) {

            try {

                successCountText.setText(String.valueOf(metrics.dataRows));

                failedCountText.setText(String.valueOf(metrics.summaryRows));

                pendingCountText.setText(String.valueOf(metrics.headerRows));

                // The amount is formatted to two decimals after a rupee sign in the device locale.
                // For example, 1234.5 shows as ₹1234.50 in a locale that uses a period.
                totalAmountText.setText(
                        String.format(
                                Locale.getDefault(),
                                "₹%.2f",
                                metrics.amount
                        )
                );

            } catch (Exception e) {

                analytics.recordException(e);
            }
        }
    }
    /**
     * The total comes from its own LiveData, not from the metrics, and String.valueOf writes a
     * null total as the text "null". The pagination controls are then recomputed against
     * getTotalPages.
     */
    public final void updateTotalCount(Integer totalRecords) {

        try {

            totalCountText.setText(String.valueOf(totalRecords));

            refreshPagination();

        } catch (Exception e) {

            analytics.recordException(e);
        }
    }
    /**
     * Pages are 1-based here. Nothing happens on page 1 or while the page is still null; otherwise
     * the ViewModel moves to the page before.
     */
    public final void goToPreviousPage(View v) {

        try {

            Integer currentPage = viewModel.getCurrentPage().getValue();

            if (currentPage != null && currentPage > 1) {
                viewModel.goToPage(
                        currentPage - 1
                );
            }
        } catch (Exception e) {

            analytics.recordException(e);

        }
    }

    /**
     * Moves forward only while the current page is below getTotalPages. With 3 pages, for example,
     * a click on page 3 does nothing.
     */
    public final void goToNextPage(View v) {

        try {

            Integer currentPage =
                    viewModel.getCurrentPage().getValue();

            if (currentPage != null
                    && currentPage < viewModel.getTotalPages()) {

                viewModel.goToPage(
                        currentPage + 1
                );
            }
        } catch (Exception e) {

            analytics.recordException(e);

        }
    }
    /**
     * The page value passed in is not used, because refreshPagination reads the current page from
     * the ViewModel itself.
     */
    public final void onPageChanged(Integer currentPage) {

        try {
            refreshPagination();
        } catch (Exception e) {

            analytics.recordException(e);

        }
    }
    /**
     * For example, page 2 of 3 shows "Page 2 / 3" with both buttons enabled, and page 1 of 1
     * disables both. While the page is still null nothing changes, so the indicator and buttons
     * keep their layout state.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshPagination() {
        try {
            Integer currentPage =
                    viewModel.getCurrentPage().getValue();

            int totalPages =
                    viewModel.getTotalPages();

            if (currentPage != null) {

                pageIndicator.setText(
                        "Page " + currentPage +
                                " / " + totalPages
                );

                previousPageButton.setEnabled(
                        currentPage > 1
                );

                nextPageButton.setEnabled(
                        currentPage < totalPages
                );
            }

        } catch (Exception e) {

            Log.e("ReportActivity", "refreshPagination error", e);
            analytics.setCustomKey("error_source","refreshPagination");
            analytics.recordException(e);

        }
    }
}
