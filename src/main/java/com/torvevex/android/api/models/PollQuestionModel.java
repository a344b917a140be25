/*
 * Describes a poll question as a type plus variants. Each variant may point to a follow-up
 * question, forming a tree that is walked with hasNextStep and getNextStep.
 */
package com.torvevex.android.api.models;

public class PollQuestionModel {

    private String type;
    private QuestionVariant[] variants = null;

    /**
     * The copy is shallow. Cloning gives a new array, but its QuestionVariant elements and their
     * nextStep questions are shared, so editing a variant through the copy also changes the
     * original.
     */
    public PollQuestionModel getCopy() {
        PollQuestionModel result = new PollQuestionModel();
        result.setType(type);
        result.setVariants(variants == null ? null : variants.clone());
        return result;
    }

    public String getType() {
        return type;
    }

    public QuestionVariant[] getVariants() {
        return variants;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVariants(QuestionVariant[] variants) {
        this.variants = variants;
    }

    public static class QuestionVariant {

        private int id;
        private String name;
        private PollQuestionModel nextStep;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PollQuestionModel getNextStep() {
            return nextStep;
        }

        public boolean hasNextStep() {
            return nextStep != null;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextStep(PollQuestionModel nextStep) {
            this.nextStep = nextStep;
        }
    }
}
