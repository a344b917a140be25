/*
 * Gson-mapped container of seven poll questions, each read from an upper-case JSON key such as
 * CALLER_TYPE or FIVE_STEPS through @SerializedName. A field stays null when its key is missing
 * from the JSON, so callers should check each getter's result. Getters and setters pass values
 * straight through with no validation.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class PollSchemeModel {

    /**
     * Parsing depends on these annotation strings, not the Java field names. Renaming a field
     * keeps parsing intact, but changing a string changes which JSON key fills that question.
     */
    @SerializedName("BAN")
    private PollQuestionModel ban;
    @SerializedName("CALLER_TYPE")
    private PollQuestionModel callerType;
    @SerializedName("COMMENT")
    private PollQuestionModel comment;
    @SerializedName("EMOTAG")
    private PollQuestionModel emotag;
    @SerializedName("FEEL_ABOUT")
	private PollQuestionModel feelAbout;
    @SerializedName("FIVE_STEPS")
	private PollQuestionModel fiveSteps;
    @SerializedName("HELPFUL")
	private PollQuestionModel helpful;

	public PollSchemeModel() {
		
	}

	public PollQuestionModel getBan() {
		return ban;
	}

	public PollQuestionModel getCallerType() {
		return callerType;
	}

	public PollQuestionModel getComment() {
		return comment;
	}

	public PollQuestionModel getEmotag() {
		return emotag;
	}

	public PollQuestionModel getFeelAbout() {
		return feelAbout;
	}

	public PollQuestionModel getFiveSteps() {
		return fiveSteps;
	}

	public PollQuestionModel getHelpful() {
		return helpful;
	}

	public void setBan(PollQuestionModel ban) {
		this.ban = ban;
	}

	public void setCallerType(PollQuestionModel callerType) {
		this.callerType = callerType;
	}

	public void setComment(PollQuestionModel comment) {
		this.comment = comment;
	}

	public void setEmotag(PollQuestionModel emotag) {
		this.emotag = emotag;
	}

	public void setFeelAbout(PollQuestionModel feelAbout) {
		this.feelAbout = feelAbout;
	}

	public void setFiveSteps(PollQuestionModel fiveSteps) {
		this.fiveSteps = fiveSteps;
	}

	public void setHelpful(PollQuestionModel helpful) {
		this.helpful = helpful;
	}
	
	
	
}
