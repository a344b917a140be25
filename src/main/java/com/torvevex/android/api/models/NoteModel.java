/*
 * Represents a note tied to a number: the raw number, its formatted form, the note text and an
 * update timestamp. Gson fills noteId from the "id" key and updatedAt from "updated_at". The
 * five-argument constructor and the copy constructor set every field directly. equals and hashCode
 * both use all five fields, so a copy is equal to its source until one of them is changed.
 */
package com.torvevex.android.api.models;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class NoteModel implements Serializable {

    @SerializedName(value = "id")
    protected long noteId;
    /**
     * With the no-argument constructor, text starts as an empty string, while number and
     * numberFormater start as null.
     */
    protected String text = "";
    protected String number;
    protected String numberFormater;
    @SerializedName(value = "updated_at")
    protected long updatedAt;

    public NoteModel() {

    }

    public NoteModel(long id, String numberSource, String numberFormatterSource, String textSource, long updatedAt) {
        this.noteId = id;
        this.number = numberSource;
        this.numberFormater = numberFormatterSource;
        this.text = textSource;
        this.updatedAt = updatedAt;
    }

    /**
     * Copies the fields one by one, and a null argument throws NullPointerException on the first
     * field read. The strings are shared, but because strings are immutable a later setText on one
     * note does not affect the other.
     */
    public NoteModel(NoteModel note) {
        noteId = note.noteId;
        number = note.number;
        numberFormater = note.numberFormater;
        text = note.text;
        updatedAt = note.updatedAt;
    }

    public long getNoteId() {
        return noteId;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberFormater() {
        return numberFormater;
    }

    public String getText() {
        return text;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setNoteId(long id) {
        this.noteId = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberFormater(String numberFormater) {
        this.numberFormater = numberFormater;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // A null number, formatted number or text is printed as the word null inside the quotes.
        return "NoteItem{" +
                "id=" + noteId +
                ", number='" + number + '\'' +
                ", numberFormatter='" + numberFormater + '\'' +
                ", text='" + text + '\'' +
                ", updatedAt=" + updatedAt +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final NoteModel other = (NoteModel) o;
        return noteId == other.noteId &&
                updatedAt == other.updatedAt &&
                Objects.equals(number, other.number) &&
                Objects.equals(numberFormater, other.numberFormater) &&
                Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(noteId, number, numberFormater, text, updatedAt);
    }
}
