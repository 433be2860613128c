package com.sysaren.leona.model;

/**
 * QUERY PAYMENT RESPONSE
 */
public class QueryPaymentResponse extends Payment {
}
