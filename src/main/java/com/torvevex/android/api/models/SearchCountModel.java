/*
 * Typed BaseV2Model whose data holds a search counter and a todayOverlimitSearch flag, which
 * default to zero and false. The overrides only pin down the type.
 */
package com.torvevex.android.api.models;

public class SearchCountModel extends BaseV2Model<SearchCountModel.SearchCountData> {

	@Override
	public SearchCountData getData() {
		return super.getData();
	}

	@Override
	public void setData(SearchCountData data) {
		super.setData(data);
	}

	public static class SearchCountData {
		public int search = 0;
		public boolean todayOverlimitSearch = false;
	}

}
