package com.torvevex.android.api.models;

/**
 * Holds file and size values; the no-arg constructor leaves both null, and the getters return the
 * stored references.
 */
public class UploadImageResponseModel {
    private ES3V2Model file;
    private SizeModel size;

    public ES3V2Model getFile() {
        return file;
    }

    public SizeModel getSize() {
        return size;
    }

    public void setFile(ES3V2Model file) {
        this.file = file;
    }

    public void setSize(SizeModel size) {
        this.size = size;
    }

    /**
     * Stores both references as given, with no null checks.
     */
    public UploadImageResponseModel(ES3V2Model file, SizeModel size) {
        this.file = file;
        this.size = size;
    }

    public UploadImageResponseModel() {

    }
}
