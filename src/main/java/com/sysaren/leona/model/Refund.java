package com.sysaren.leona.model;

/**
 * Refund data shared by refund answers.
 */
public class Refund {
}
