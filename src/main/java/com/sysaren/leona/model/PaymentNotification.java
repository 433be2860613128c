/*
 * Declares a Payment subtype that adds no fields or behaviour.
 */
package com.sysaren.leona.model;

public class PaymentNotification extends Payment {
}
