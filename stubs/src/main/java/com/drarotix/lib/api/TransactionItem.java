// Stand-in for the maker's unpublished client library (com.drarotix.lib): api model, one record of the
// ACCOUNT_TRANSACTIONS / ACCOUNT_REWARDS answers (raw amounts, time in unix seconds).
package com.drarotix.lib.api;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TransactionItem {
    private int rectype;          // 0 transfer, 1 contract, 2 pos reward claim
    private String hash;
    private BigInteger time;
    private String status;        // "confirmed", or "pending" for the app's own local entry
    private BigDecimal amount;
    private String from;
    private int direction;        // 0 = sent by the account, 1 = received
    private String to;
    @SerializedName("fee_type")
    private int feeType;
    private BigDecimal fee;
    private BigDecimal reward;
    private String ticker;        // token hash

    public TransactionItem(int rectype, String hash, BigInteger time, String status, BigDecimal amount, String from,
                           int direction, String to, int feeType, BigDecimal fee, BigDecimal reward, String ticker) {
        this.rectype = rectype;
        this.hash = hash;
        this.time = time;
        this.status = status;
        this.amount = amount;
        this.from = from;
        this.direction = direction;
        this.to = to;
        this.feeType = feeType;
        this.fee = fee;
        this.reward = reward;
        this.ticker = ticker;
    }

    public String getHash() {
        return hash;
    }

    public String getStatus() {
        return status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getFrom() {
        return from;
    }

    public int getDirection() {
        return direction;
    }

    public String getTo() {
        return to;
    }

    public String getTicker() {
        return ticker;
    }

    @Override
    public String toString() {
        return "TransactionItem(hash=" + hash + ", status=" + status + ", amount=" + amount + ", from=" + from
                + ", to=" + to + ", ticker=" + ticker + ")";
    }
}
