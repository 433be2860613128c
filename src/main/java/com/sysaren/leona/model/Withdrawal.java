package com.sysaren.leona.model;

/**
 * Withdrawal data shared by withdrawal answers.
 */
public class Withdrawal {
}
