/*
 * Mutable holder of poll data: one caller type plus arrays of categories, subcategories and call
 * reasons, all null until set. toString prints a header line followed by the fields, with each
 * array expanded element by element.
 */
package com.torvevex.android.api.models;

import java.util.Arrays;

public class PollByPhoneModel {

	private PollModel[] callReasons;
	private PollModel callerType;
	private PollModel[] categories;
	private PollModel[] subcategories;

	public PollByPhoneModel() {
		
	}

	public PollModel[] getCallReasons() {
		return callReasons;
	}

	public PollModel getCallerType() {
		return callerType;
	}

	public PollModel[] getCategories() {
		return categories;
	}

	public PollModel[] getSubcategories() {
		return subcategories;
	}

	public void setCallReasons(PollModel[] callReasons) {
		this.callReasons = callReasons;
	}

	public void setCallerType(PollModel callerType) {
		this.callerType = callerType;
	}

	public void setCategories(PollModel[] categories) {
		this.categories = categories;
	}

	public void setSubcategories(PollModel[] subcategories) {
		this.subcategories = subcategories;
	}

	@Override
	public String toString() {
        // Arrays.toString prints "null" for an unset array instead of throwing. The fields are
        // printed in a different order from the one in which they are declared.
        return "PollByPhoneModel\n" +
                "{callerType=" + callerType +
                ", categories=" + Arrays.toString(categories) +
                ", subcategories=" + Arrays.toString(subcategories) +
                ", callReasons=" + Arrays.toString(callReasons) +
                '}';
    }

}
