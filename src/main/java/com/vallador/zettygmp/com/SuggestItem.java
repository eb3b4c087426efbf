/*
 * Pairs a dictionary word with its meaning, both fixed at construction. Anything that calls
 * toString sees only the word, and the meaning is read through getMean.
 */
package com.vallador.zettygmp.com;

/**
 * One dictionary suggestion: a word and its meaning.
 */
public class SuggestItem {

    private String word;
    private String mean;

    public SuggestItem(String word, String mean) {
        this.word = word;
        this.mean = mean;
    }

    public String getWord() {
        return word;
    }

    public String getMean() {
        return mean;
    }

    // The drop-down's filter and the text put into the input use this.
    @Override
    public String toString() {
        return word;
    }
}
