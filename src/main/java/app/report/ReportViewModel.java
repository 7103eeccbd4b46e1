package app.report;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.config.Catalog;
import app.config.ConnectionConfig;
import app.config.ReportRow;
import app.report.data.ReportRepository;
import com.pririza.network.AppController;

/**
 * State of the UPI-ATM report screen: the current filter and page, the rows of that page, the
 * totals and any error text. In ConnectionConfig the page travels as maxRetries and the page size
 * as timeout, as ReportRepository sends them.
 */
public class ReportViewModel extends ViewModel {

    /** Counts of the shown page: dataRows success, summaryRows failed, headerRows pending. */
    public static class ReportMetrics {
        public int dataRows, summaryRows, headerRows;
        public double amount;
    }

    public final ReportRepository repository = new ReportRepository(AppController.getInstance());
    public ConnectionConfig filter = new ConnectionConfig();
    public int pageSize = filter.getTimeout();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<List<ReportRow>> reportRows = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Integer> totalRecords = new MutableLiveData<>();
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    public final MutableLiveData<ReportMetrics> metrics = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<List<ReportRow>> getReportRows() {
        return reportRows;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Integer> getTotalRecords() {
        return totalRecords;
    }

    public MutableLiveData<Integer> getCurrentPage() {
        return currentPage;
    }

    public MutableLiveData<ReportMetrics> getMetrics() {
        return metrics;
    }

    public int getTotalPages() {
        Integer total = totalRecords.getValue();
        return total == null ? 0 : (total + pageSize - 1) / pageSize;
    }

    public void loadReport() {
        loading.setValue(true);
        repository.fetchReport(filter, new ReportRepository.ReportCallback() {
            @Override
            public void onSuccess(Catalog response) {
                loading.setValue(false);
                if (!response.isEnabled()) {
                    errorMessage.setValue(response.getTitle());
                    return;
                }
                Catalog.Section section = response.getSection();
                ReportMetrics counts = new ReportMetrics();
                for (ReportRow row : section.getEntries()) {
                    if (row.statusCode == 1) {
                        counts.dataRows++;
                        counts.amount += row.amount;
                    } else if (row.statusCode == 2) {
                        counts.summaryRows++;
                    } else if (row.statusCode == 0) {
                        counts.headerRows++;
                    }
                }
                errorMessage.setValue(null);
                reportRows.setValue(section.getEntries());
                metrics.setValue(counts);
                currentPage.setValue(section.getSize());
                totalRecords.setValue(section.getOffset());
            }

            @Override
            public void onError(String message) {
                loading.setValue(false);
                errorMessage.setValue(message);
            }
        });
    }

    public void applyFilter(ConnectionConfig config) {
        filter = config;
        loadReport();
    }

    public void resetFilter() {
        filter = new ConnectionConfig();
        loadReport();
    }

    public void goToPage(int page) {
        filter.setMaxRetries(page);
        loadReport();
    }
}
