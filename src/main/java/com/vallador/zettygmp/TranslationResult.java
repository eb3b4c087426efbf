/*
 * Mutable pair of public strings that callers fill and read directly.
 */
package com.vallador.zettygmp;

/**
 * A dictionary lookup's result: the headword and its meaning.
 */
public class TranslationResult {

    public String word;
    public String mean;
}
