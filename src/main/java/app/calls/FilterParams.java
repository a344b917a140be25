/*
 * A mutable set of query, sort order, filter, region and limit values. Both constructors set every
 * field; the no-argument one uses empty strings and a limit of 0.
 */
package app.calls;

public class FilterParams {

    private String query;

    private String sortOrder;

    private String filter;

    private String region;

    private int limit;

    public FilterParams() {
        query = "";
        sortOrder = "";
        filter = "";
        region = "";
        limit = 0;
    }

    /**
     * Builds a new instance from the current values; strings are immutable, so later setter calls
     * on either object do not affect the other.
     */
    public FilterParams copy(){
        return new FilterParams(query, sortOrder, filter, region, limit);
    }

    public String getQuery() {
        return query;
    }

    public String getFilter() {
        return filter;
    }


    public int getLimit() {
        return limit;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public FilterParams(String query, String sortOrder, String filter, String region, int limit) {
        this.query = query;
        this.sortOrder = sortOrder;
        this.filter = filter;
        this.region = region;
        this.limit = limit;
    }
}
