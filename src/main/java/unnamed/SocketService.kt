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
    lateinit var handler: Handler
    /** Counted down once the handler is there to take messages. */
    val ready = CountDownLatch(1)

    override fun run() {
        Looper.prepare()
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val message = msg.data.getString("message_bundle")

                try {
                    val s = JSONObject(message).getString("method")
                    if (s == "peer") {
                        val peerObj = gson.fromJson(message, Peer::class.java)
                        callback.onUrl("ws://${peerObj.data().ip()}:${peerObj.data().port()}")
                    }
                    else if (s == "on_leader_beacon"){
                        val lbObj: LeaderBeacon = gson.fromJson(message, LeaderBeacon::class.java)
                        val source = lbObj.data().source()
                        val cryptoSuccess =
                                if (!skipCrypto)
                                    try {
                                        LibCryptoMobile().verify(lbObj.data().block().id(),
                                                lbObj.data().hash(),
                                                lbObj.data().source().toString(),
                                                lbObj.data().block().number(),
                                                lbObj.data().signature().r().x(),
                                                lbObj.data().signature().r().y(),
                                                lbObj.data().signature().s().x(),
                                                lbObj.data().signature().s().y(),
                                                ApiRouter.config().publicKey(),
                                                ApiRouter.config().curve())
                                    }
                                    catch (e: Exception) { ErrorReporter.instance().report(JSONException("SocketService: ERROR IN CRYPTO LIB\n" + message)); false }
                                else false
                        if (cryptoSuccess || skipCrypto){
                            val encodedToken = CryptoUtils.encode(lbObj.data().block().payload())
                            val hash = CryptoUtils.hash(lbObj.data().block().id()+lbObj.data().block().number()+lbObj.data().block().author()+encodedToken)
                            val refHash = lbObj.data().hash()
                            // only publish when the recomputed hash matches the beacon's hash
                            if (hash == refHash) {
                                var token: String? = TokenStore.getToken(context)
                                if (token != null && !token.isEmpty()){
                                    token = AddressCrypto.decrypt(context, token)
                                }
                                else token = null
                                val mintingToken = Prefs.getString("mining_token", "")
                                val message = lbObj.data().hash() + (token ?: "") + mintingToken
                                val encrypted = CryptoUtils.encrypt(context, message.toByteArray())
                                val pubObj = Publish(4, "publish", PublishData(lbObj.data().block().id(), lbObj.data().hash(), token, encrypted, TokenStore.deviceId(context), mintingToken))
                                val pub = gson.toJson(pubObj)
                                callback.send(pub)
                            }
                        }
                    } else {
                        ErrorReporter.instance().report(JSONException("SocketService: ERROR IN MESSAGE\n" + message))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorReporter.instance().report(JSONException("SocketService: ERROR IN MESSAGE\n" + message + "\n" + Arrays.toString(e.stackTrace)))
                }
            }
        }
        ready.countDown()
        Looper.loop()
    }

}
