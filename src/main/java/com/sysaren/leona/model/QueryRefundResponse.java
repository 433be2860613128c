package com.sysaren.leona.model;

/**
 * QUERY REFUND RESPONSE
 */
public class QueryRefundResponse extends Refund {
}
