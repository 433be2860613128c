package com.sysaren.leona.model;

/**
 * REFUND RESPONSE
 */
public class RefundResponse extends Refund {
}
