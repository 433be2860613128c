package com.sysaren.leona.model;

/**
 * query withdrawal response
 */
public class QueryWithdrawalResponse extends Withdrawal {
}
