/*
 * Holds a billing response code and a message. The constructor appends the code, so IabResult(3,
 * "Billing unavailable.") prints as "IabResult: Billing unavailable. (response: 3)".
 */
package com.vallador.zettygmp.billing;

/**
 * Outcome of a billing operation: response code 0 is success.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + message;
    }
}
