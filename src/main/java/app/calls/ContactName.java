package app.calls;

/**
 * One page of the neuro-owl reports card: the report shown, its place among the reports, the
 * prices and free requests, and how the page change is animated (animated, and forward or back).
 */
public class ContactName {
    private final boolean newAvailable;
    private final int leftFreeRequests;
    private final int priceNewReport;
    private final int priceOldReport;
    private final int position;
    private final int pageCount;
    private boolean animated;
    private boolean forward;
    private final NeuroOwlResult report;

    public ContactName(boolean newAvailable, int leftFreeRequests, int priceNewReport, int priceOldReport,
                       int position, int pageCount, boolean animated, boolean forward, NeuroOwlResult report) {
        this.newAvailable = newAvailable;
        this.leftFreeRequests = leftFreeRequests;
        this.priceNewReport = priceNewReport;
        this.priceOldReport = priceOldReport;
        this.position = position;
        this.pageCount = pageCount;
        this.animated = animated;
        this.forward = forward;
        this.report = report;
    }

    public boolean isNewAvailable() {
        return newAvailable;
    }

    public int getLeftFreeRequests() {
        return leftFreeRequests;
    }

    public int getPriceNewReport() {
        return priceNewReport;
    }

    public int getPriceOldReport() {
        return priceOldReport;
    }

    public int getPosition() {
        return position;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public NeuroOwlResult getReport() {
        return report;
    }
}
