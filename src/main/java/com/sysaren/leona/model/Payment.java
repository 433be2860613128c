package com.sysaren.leona.model;

/**
 * Payment data shared by payment answers and notifications.
 */
public class Payment {
}
