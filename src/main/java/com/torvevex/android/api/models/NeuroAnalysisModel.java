/*
 * Holds one analysis result read from JSON by Gson: an id, a link, an age, a type number, a shared
 * flag, eight integer scores in the nested Metrics type, and a map from string keys to integers.
 * Each annotated field is filled from the JSON key its annotation names, and every field can also
 * be changed afterwards through its setter. Both this type and Metrics implement Serializable, so
 * Java serialization can write a whole instance with its scores. Equality and hashing cover every
 * field, so two copies that differ only in a local flag, such as the updated mark, are unequal.
 */
package com.torvevex.android.api.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class NeuroAnalysisModel implements Serializable {

    /**
     * The wrapper types Long and Integer stay null when their key is missing from the JSON.
     */
    @SerializedName("neuroanalysisId")
    private Long neuroanalysisId;
    @SerializedName("link")
    private String link;
    @SerializedName("age")
    private Integer age;
    @SerializedName("neurotype")
    private Integer neurotype;
    /**
     * This field is a primitive, so a missing key leaves it false rather than null.
     */
    @SerializedName("is_shared")
    private boolean isShared;
    /**
     * This is a nested JSON object that maps onto Metrics, and it stays null when the key is
     * absent.
     */
    @SerializedName("metrics")
    private Metrics metrics;
    /**
     * Because the declared type is HashMap, Gson builds a HashMap for this JSON object, and each
     * value must parse as an integer.
     */
    @SerializedName("description")
    private HashMap<String, Integer> description;
    /**
     * These four fields carry no SerializedName annotation; they stay false or null until a setter runs.
     */
    private boolean isMyAnalysis = false;
    private String status;
    private String phone;

    private boolean isUpdated = false;

    public Integer getAge() {
        return age;
    }

    public HashMap<String, Integer> getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public Long getNeuroanalysisId() {
        return neuroanalysisId;
    }

    public Integer getNeurotype() {
        return neurotype;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    /**
     * isMy and isMyAnalysis read the same field, so they always agree, and setMyAnalysis is the
     * only setter that changes it.
     */
    public boolean isMy() {
        return isMyAnalysis;
    }

    public boolean isMyAnalysis() {
        return isMyAnalysis;
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setDescription(HashMap<String, Integer> description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        isMyAnalysis = myAnalysis;
    }

    public void setNeuroanalysisId(Long neuroanalysisId) {
        this.neuroanalysisId = neuroanalysisId;
    }

    public void setNeurotype(Integer neurotype) {
        this.neurotype = neurotype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    /**
     * Gson fills the eight scores from the JSON keys "23" through "30", one key per field in
     * declaration order, and callers reach them only through the named getters. The type must be
     * Serializable for the outer model to serialize while metrics is non-null.
     */
    public static class Metrics implements Serializable {
        @SerializedName("23")
        private Integer rationality;
        @SerializedName("24")
        private Integer irrationality;
        @SerializedName("25")
        private Integer sensorics;
        @SerializedName("26")
        private Integer intuition;
        @SerializedName("27")
        private Integer ethics;
        @SerializedName("28")
        private Integer logic;
        @SerializedName("29")
        private Integer extrovert;
        @SerializedName("30")
        private Integer introvert;

        public Integer getEthics() {
            return ethics;
        }

        public Integer getExtrovert() {
            return extrovert;
        }

        public Integer getIntrovert() {
            return introvert;
        }

        public Integer getIntuition() {
            return intuition;
        }

        public Integer getIrrationality() {
            return irrationality;
        }

        public Integer getLogic() {
            return logic;
        }

        public Integer getRationality() {
            return rationality;
        }

        public Integer getSensorics() {
            return sensorics;
        }

        public void setEthics(Integer ethics) {
            this.ethics = ethics;
        }

        public void setExtrovert(Integer extrovert) {
            this.extrovert = extrovert;
        }

        public void setIntrovert(Integer introvert) {
            this.introvert = introvert;
        }

        public void setIntuition(Integer intuition) {
            this.intuition = intuition;
        }

        public void setIrrationality(Integer irrationality) {
            this.irrationality = irrationality;
        }

        public void setLogic(Integer logic) {
            this.logic = logic;
        }

        public void setRationality(Integer rationality) {
            this.rationality = rationality;
        }

        public void setSensorics(Integer sensorics) {
            this.sensorics = sensorics;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Metrics metrics = (Metrics) o;
            // Each score is compared with Objects.equals, so two null scores count as equal, and
            // hashCode below uses the same eight fields, so equal instances hash alike.
            return Objects.equals(rationality, metrics.rationality) &&
                    Objects.equals(irrationality, metrics.irrationality) &&
                    Objects.equals(sensorics, metrics.sensorics) &&
                    Objects.equals(intuition, metrics.intuition) &&
                    Objects.equals(ethics, metrics.ethics) &&
                    Objects.equals(logic, metrics.logic) &&
                    Objects.equals(extrovert, metrics.extrovert) &&
                    Objects.equals(introvert, metrics.introvert);
        }

        @Override
        public int hashCode() {
            return Objects.hash(rationality, irrationality, sensorics, intuition, ethics, logic, extrovert, introvert);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NeuroAnalysisModel that = (NeuroAnalysisModel) o;
        // The primitive flags are compared with ==, and the rest use Objects.equals, so null
        // matches null. Metrics and the description map compare by content through their own
        // equals, and isUpdated is boxed for the comparison.
        return isShared == that.isShared &&
                isMyAnalysis == that.isMyAnalysis &&
                Objects.equals(neuroanalysisId, that.neuroanalysisId) &&
                Objects.equals(link, that.link) &&
                Objects.equals(age, that.age) &&
                Objects.equals(neurotype, that.neurotype) &&
                Objects.equals(metrics, that.metrics) &&
                Objects.equals(description, that.description) &&
                Objects.equals(status, that.status) &&
                Objects.equals(phone, that.phone) &&
                Objects.equals(isUpdated, that.isUpdated);
    }

    @Override
    public int hashCode() {
        // The hash covers the same eleven fields as equals. Any setter call therefore changes the
        // hash, so an instance must not be changed while it is stored as a HashMap key or in a
        // HashSet.
        return Objects.hash(neuroanalysisId, link, age, neurotype, isShared, metrics, description, isMyAnalysis, status, phone, isUpdated);
    }
}
