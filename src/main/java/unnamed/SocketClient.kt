package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

/** What the message thread (SocketService) asks of the client. */
interface SocketCallback {
    /** Moves the client to the node at this websocket URL. */
    fun onUrl(url: String)

    /**
     * This throws before the first connect, because okSocket is lateinit.
     */
    fun send(text: String)
}

enum class ConnectionState { CONNECTING, STARTED, TERMINATED_PROTO_ERROR }

enum class SocketError { ERR_WRONG_PROTOCOL_VERSION }

/** The client that SocketListener reports to. */
class ClientCallbacks(@JvmField val client: SocketClient)

/**
 * The mining websocket: one OkHttp websocket to the node at [url] (SocketListener hails on open and
 * hands every message to the SocketService thread, which answers beacons through [send]); a `peer`
 * message moves it to the node given ([onUrl]).
 */
class SocketClient(@JvmField val context: Context, @JvmField var url: String) : SocketCallback {
    @JvmField val gson = Gson()
    @JvmField val state = MutableLiveData<ConnectionState>()
    lateinit var okSocket: WebSocket
    private val http = OkHttpClient()
    /**
     * The thread is created with the client but started only by start().
     */
    private val messageThread = SocketService(context, this)

    /**
     * This is volatile so that ReconnectTask, on another thread, sees a stop.
     */
    @Volatile
    var stopped = false
        private set

    fun getDispatcher(): SocketService = messageThread

    /** Starts the message thread, then connects. */
    fun start() {
        messageThread.start()
        // This blocks the caller until ready is released, so connecting waits for the thread.
        messageThread.ready.await()
        connect()
    }

    fun connect() {
        okSocket = http.newWebSocket(Request.Builder().url(url).build(), SocketListener(ClientCallbacks(this)))
    }

    override fun send(text: String) {
        okSocket.send(text)
    }

    override fun onUrl(url: String) {
        // Close code 1000 is a normal closure of the old socket before the new URL is dialled.
        okSocket.close(1000, null)
        this.url = url
        connect()
    }

    /** Closes the socket for good and ends the message thread. */
    fun stop() {
        stopped = true
        // Stopping before any connect leaves no socket to close.
        if (::okSocket.isInitialized) okSocket.close(1000, null)
        // Quitting the looper ends the message thread and drops any messages still pending.
        messageThread.handler.looper.quit()
    }
}

/** Connects a dropped client again after a pause, unless it was stopped meanwhile. */
class ReconnectTask(private val client: SocketClient) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // There is a 5 second pause, and a stop during it cancels the reconnect.
        delay(5000)
        if (!client.stopped) client.connect()
    }
}
