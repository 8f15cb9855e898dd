/*
 * Wraps the integer code a billing call returns; isSuccess is true only for zero, and isFailure is
 * its negation, so every non-zero code counts as a failure.
 */
package com.pierfrancescosoffritti.shuffly.support.util;

/**
 * A billing service response code; 0 is success.
 */
public class BillingResult {

    private final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
