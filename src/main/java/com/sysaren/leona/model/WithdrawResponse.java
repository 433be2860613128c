package com.sysaren.leona.model;

/**
 * WITHDRAW RESPONSE
 */
public class WithdrawResponse extends Withdrawal{
}
