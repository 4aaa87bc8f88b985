package com.drarotix.app.data.api;

/**
 * Data of the websocket "publish" message: the beacon's block id and hash, the decrypted token
 * (or null), the client's proof over hash + token + mining token, its device id and mining token.
 */
public final class PublishData {
    public final String id;
    public final String hash;
    public final String token;
    public final String sign;
    public final String device;
    public final String mining_token;

    public PublishData(String id, String hash, String token, String sign, String device, String miningToken) {
        this.id = id;
        this.hash = hash;
        this.token = token;
        this.sign = sign;
        this.device = device;
        this.mining_token = miningToken;
    }

    @Override
    public String toString() {
        // The proof (sign) is left out of the text form, so logging a message never shows it;
        // token prints as "null" when absent.
        return "PublishData(id=" + id + ", hash=" + hash + ", token=" + token + ", device=" + device
                + ", mining_token=" + mining_token + ")";
    }
}
