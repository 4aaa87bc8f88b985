package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.drarotix.lib.LibCryptoMobile
import com.drarotix.lib.api.LeaderBeacon
import com.drarotix.app.data.api.Peer
import com.drarotix.app.data.api.Publish
import com.drarotix.app.data.api.PublishData
import com.drarotix.lib.api.main.ApiRouter
import com.google.gson.Gson

import java.util.Arrays
import java.util.concurrent.CountDownLatch

import org.json.JSONException
import org.json.JSONObject

/** The beacons are always verified with the network's key (LibCryptoMobile). */
private const val skipCrypto = false

class SocketService(private val context: Context, private val callback: SocketCallback) : Thread() {
    private val gson = Gson()
    /**
     * Assigned on this thread inside run; reading it before ready reaches zero throws for an
     * uninitialized lateinit property.
     */
    lateinit var handler: Handler
    /** Counted down once the handler is there to take messages. */
    val ready = CountDownLatch(1)

    override fun run() {
        // The no-argument Handler binds to the current thread's Looper, so this must come first or
        // the constructor throws.
        Looper.prepare()
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val message = msg.data.getString("message_bundle")

                try {
                    // A message without a "method" key throws JSONException here and is reported
                    // by the outer catch.
                    val method = JSONObject(message).getString("method")
                    if (method == "peer") {
                        val peer = gson.fromJson(message, Peer::class.java)
                        callback.onUrl("ws://${peer.data().ip()}:${peer.data().port()}")
                    }
                    else if (method == "on_leader_beacon"){
                        val beacon: LeaderBeacon = gson.fromJson(message, LeaderBeacon::class.java)
                        val source = beacon.data().source()
                        val cryptoSuccess =
                                if (!skipCrypto)
                                    // A throwing verify is reported and counted as a failed check,
                                    // so that beacon is dropped without a publish.
                                    try {
                                        LibCryptoMobile().verify(beacon.data().block().id(),
                                                beacon.data().hash(),
                                                beacon.data().source().toString(),
                                                beacon.data().block().number(),
                                                beacon.data().signature().r().x(),
                                                beacon.data().signature().r().y(),
                                                beacon.data().signature().s().x(),
                                                beacon.data().signature().s().y(),
                                                ApiRouter.config().publicKey(),
                                                ApiRouter.config().curve())
                                    }
                                    catch (e: Exception) { ErrorReporter.instance().report(JSONException("SocketService: ERROR IN CRYPTO LIB\n" + message)); false }
                                else false
                        if (cryptoSuccess || skipCrypto){
                            val encodedToken = CryptoUtils.encode(beacon.data().block().payload())
                            // The result is compared with the beacon's own hash, so the order id,
                            // number, author, encoded payload must stay as it is.
                            val hash = CryptoUtils.hash(beacon.data().block().id()+beacon.data().block().number()+beacon.data().block().author()+encodedToken)
                            val refHash = beacon.data().hash()
                            // only publish when the recomputed hash matches the beacon's hash
                            if (hash == refHash) {
                                // A stored token is decrypted; a missing or empty one becomes
                                // null, which is sent as-is in PublishData and counts as "" in the
                                // signed text.
                                var token: String? = TokenStore.getToken(context)
                                if (token != null && !token.isEmpty()){
                                    token = AddressCrypto.decrypt(context, token)
                                }
                                else token = null
                                val miningToken = Prefs.getString("mining_token", "")
                                // For example, hash "ab", no token and mining token "m1" give
                                // "abm1".
                                val signedText = beacon.data().hash() + (token ?: "") + miningToken
                                val encrypted = CryptoUtils.encrypt(context, signedText.toByteArray())
                                val publish = Publish(4, "publish", PublishData(beacon.data().block().id(), beacon.data().hash(), token, encrypted, TokenStore.deviceId(context), miningToken))
                                val publishJson = gson.toJson(publish)
                                callback.send(publishJson)
                            }
                        }
                    } else {
                        // Unknown methods are reported together with the raw message.
                        ErrorReporter.instance().report(JSONException("SocketService: ERROR IN MESSAGE\n" + message))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorReporter.instance().report(JSONException("SocketService: ERROR IN MESSAGE\n" + message + "\n" + Arrays.toString(e.stackTrace)))
                }
            }
        }
        // Released only after handler is assigned; loop then blocks this thread, handling messages
        // until the looper quits.
        ready.countDown()
        Looper.loop()
    }

}
