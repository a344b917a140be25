/*
 * Wraps a single PersonCommentModel, starting with an empty one, and passes equality, hashing and
 * emptiness checks on to it.
 */
package com.torvevex.android.api.models;

public class ProfileCommentResponse extends BaseModel {

	private PersonCommentModel comments = new PersonCommentModel();

	public ProfileCommentResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || !(o instanceof ProfileCommentResponse)) return false;

		ProfileCommentResponse that = (ProfileCommentResponse) o;

		// Equal when both wrapped models are null or when the wrapped models are equal.
		return !(comments != null ? !comments.equals(that.comments) : that.comments != null);

	}

	public PersonCommentModel getComments() {
		return comments;
	}

	@Override
	public int hashCode() {
		return comments != null ? comments.hashCode() : 0;
	}

	public boolean isEmpty() {
		// A null wrapped model counts as empty, as does a model whose three groups are all empty.
		return comments == null || comments.isEmpty();
	}

	public void setComments(PersonCommentModel comments) {
		this.comments = comments;
	}
}
