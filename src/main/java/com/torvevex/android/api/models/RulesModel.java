package com.torvevex.android.api.models;

/**
 * The service rules' summary list.
 */
public class RulesModel {

    /**
     * One version of the rules: when it starts (seconds), its summary and its version.
     */
    public static class Rule {
        private Long startAt;
        private String summary;
        private String version;

        public Long getStartAt() {
            return startAt;
        }

        public String getSummary() {
            return summary;
        }

        public String getVersion() {
            return version;
        }
    }
}
