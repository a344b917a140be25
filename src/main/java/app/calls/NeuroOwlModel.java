/*
 * Client-side state for a report feature: whether to show it, whether a new report can be
 * generated or an old one bought, the free requests left, two prices and a list of results.
 * fromReport converts an API report and its items into this model, and useFreeRequest counts
 * requests down. equals, hashCode and toString cover all seven fields.
 */
package app.calls;

import com.torvevex.android.api.models.NeuroOwlReport;
import com.torvevex.android.api.models.NeuroOwlReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NeuroOwlModel {

    private boolean show;
    private boolean canGenerateNewReport;
    private boolean canBuyOldReport;
    private int leftFreeRequests;
    private int priceNewReport;
    private int priceOldReport;
    /**
     * Null when built with the six-argument constructor, until setReports is called; fromReport
     * always supplies a list.
     */
    private List<NeuroOwlResult> reports;

    public NeuroOwlModel(boolean show, boolean canGenerateNewReport, boolean canBuyOldReport, int leftFreeRequests, int priceNewReport, int priceOldReport, List<NeuroOwlResult> reports) {
        this.show = show;
        this.canGenerateNewReport = canGenerateNewReport;
        this.canBuyOldReport = canBuyOldReport;
        this.leftFreeRequests = leftFreeRequests;
        this.priceNewReport = priceNewReport;
        this.priceOldReport = priceOldReport;
        this.reports = reports;
    }


    public NeuroOwlModel(boolean show, boolean canGenerateNewReport, boolean canBuyOldReport, int leftFreeRequests, int priceNewReport, int priceOldReport) {
        this.show = show;
        this.canGenerateNewReport = canGenerateNewReport;
        this.canBuyOldReport = canBuyOldReport;
        this.leftFreeRequests = leftFreeRequests;
        this.priceNewReport = priceNewReport;
        this.priceOldReport = priceOldReport;
    }

    /**
     * Decrements but never below 0: 2 becomes 1, and 0 stays 0.
     */
    public void useFreeRequest() {
        if (leftFreeRequests > 0) {
            leftFreeRequests--;
        }
    }

    public int getLeftFreeRequests() {
        return leftFreeRequests;
    }

    private static void addReportItem(List<NeuroOwlResult> results, NeuroOwlReportItem item) {
        // Each item becomes a result built from its answer and id, appended in list order.
        results.add(new NeuroOwlResult(item.getAnswer(), item.getId()));
    }

    public static NeuroOwlModel fromReport(NeuroOwlReport report, List<NeuroOwlReportItem> items) {
        // A null report gives a null model, not an empty one, so callers must check the result.
        if (report == null) {
            return null;
        }
        List<NeuroOwlResult> results = new ArrayList<>();

        // A null or empty items list leaves results empty, so reports is an empty list rather than
        // null.
        if (items != null && items.size() > 0) {
            items.forEach(item -> addReportItem(results, item));
        }

        return new NeuroOwlModel(report.isShow(),
                report.isCanGenerateNewReport(),
                report.isCanBuyOldReport(),
                report.getLeftFreeRequests(),
                report.getPriceNewReport(),
                report.getPriceOldReport(),
                results);
    }


    public int getPriceNewReport() {
        return priceNewReport;
    }

    public int getPriceOldReport() {
        return priceOldReport;
    }

    public List<NeuroOwlResult> getReports() {
        return reports;
    }


    public boolean isCanGenerateNewReport() {
        return canGenerateNewReport;
    }

    public boolean isShow() {
        return show;
    }

    public void setReports(List<NeuroOwlResult> reports) {
        this.reports = reports;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NeuroOwlModel that = (NeuroOwlModel) o;
        // reports is compared with Objects.equals, so equality depends on element order and on
        // NeuroOwlResult's own equals.
        return show == that.show && canGenerateNewReport == that.canGenerateNewReport && canBuyOldReport == that.canBuyOldReport && leftFreeRequests == that.leftFreeRequests && priceNewReport == that.priceNewReport && priceOldReport == that.priceOldReport && Objects.equals(reports, that.reports);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares.
        return Objects.hash(show, canGenerateNewReport, canBuyOldReport, leftFreeRequests, priceNewReport, priceOldReport, reports);
    }

    @Override
    public String toString() {
        // Includes the reports list through its own toString.
        return "NeuroOwlModel{" +
                "show=" + show +
                ", canGenerateNewReport=" + canGenerateNewReport +
                ", canBuyOldReport=" + canBuyOldReport +
                ", leftFreeRequests=" + leftFreeRequests +
                ", priceNewReport=" + priceNewReport +
                ", priceOldReport=" + priceOldReport +
                ", reports=" + reports +
                '}';
    }
}
