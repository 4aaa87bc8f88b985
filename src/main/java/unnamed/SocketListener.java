/*
 * Handles the events of one WebSocket connection for a SocketClient reached through
 * ClientCallbacks. On open it sends a signed hail message and reports STARTED. Incoming text is
 * either a wrong-protocol error, which closes the socket, or a payload forwarded to the client's
 * dispatcher handler. A failure starts a ReconnectTask. The static FeatureFlags.protocolError
 * links these paths: onMessage sets it before closing, and onFailure, when it finds it set, clears
 * it and skips the reconnect.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarotix.app.data.api.Hail;
import com.drarotix.app.data.api.HailData;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class SocketListener extends WebSocketListener {

    public final ClientCallbacks owner;

    public SocketListener(ClientCallbacks owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Intrinsics.checkNotNullParameter(t, "");
        // With the flag clear, state becomes CONNECTING and a ReconnectTask is launched in a new
        // coroutine scope on the default dispatcher, so this callback returns at once.
        if (!FeatureFlags.protocolError) {
            SocketClient client = this.owner.client;
            client.state.postValue(ConnectionState.CONNECTING);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReconnectTask(client));
            return;
        }
        // The flag is consumed here, so only one failure after a protocol error skips
        // reconnecting.
        FeatureFlags.protocolError = false;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            Intrinsics.checkNotNullParameter(webSocket, "webSocket");
            Intrinsics.checkNotNullParameter(text, "text");
            JSONObject json = new JSONObject(text);
            // Only this error code gets special handling; any other text, including other err
            // values, is forwarded as a normal message.
            if (json.has("err")) {
                boolean wrongProtocol = Intrinsics.areEqual(json.getString("err"), SocketError.ERR_WRONG_PROTOCOL_VERSION.name());
                if (wrongProtocol) {
                    SocketClient client = this.owner.client;
                    SocketError error = SocketError.ERR_WRONG_PROTOCOL_VERSION;
                    Objects.requireNonNull(client);
                    Intrinsics.checkNotNullParameter(error, "error");
                    String errorName = error.name();
                    FeatureFlags.protocolError = true;
                    WebSocket socket = client.okSocket;
                    if (socket != null) {
                        // Code 1000 is the WebSocket normal-closure status. The flag is set before
                        // this so that a following failure does not reconnect.
                        socket.close(1000, null);
                        ConnectionState state = ConnectionState.TERMINATED_PROTO_ERROR;
                        client.state.postValue(state);
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("okSocket");
                        throw null;
                    }
                }
            }
            // The raw text, not the parsed JSON, travels in the bundle under message_bundle.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("message_bundle", text);
            message.setData(bundle);
            Handler handler = this.owner.client.getDispatcher().handler;
            if (handler != null) {
                handler.sendMessage(message);
            } else {
                Intrinsics.throwUninitializedProperty("handler");
                throw null;
            }
        } catch (Throwable undeclared) {
            // Checked exceptions, such as JSONException from malformed text, leave this method
            // unwrapped and unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The stored mining_token value becomes the token in the hail.
        String token = Prefs.getString("mining_token", "");
        this.owner.client.state.postValue(ConnectionState.CONNECTING);
        String url = this.owner.client.url;
        String host = URI.create(url).getHost();
        Intrinsics.checkNotNullExpressionValue(host, "URI(url).host");
        // The hail names the server by a digest of the URL host and carries a CryptoUtils
        // signature over the UTF-8 bytes of the stored public key.
        String hostHash = CryptoUtils.digest(host);
        Context context = this.owner.client.context;
        TokenStore tokenStore = TokenStore.INSTANCE;
        byte[] bytes = tokenStore.getPublicKey(context).getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        String signature = CryptoUtils.sign(context, bytes);
        Intrinsics.checkNotNullExpressionValue(token, "token");
        String keyId = tokenStore.keyIdOf(this.owner.client.context);
        HailData hailData = new HailData(hostHash, signature, token, keyId);
        SocketClient client = this.owner.client;
        String json = client.gson.toJson(new Hail(0, null, hailData, 3));
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(Hail(data = hailData))");
        // STARTED is posted right after the send, without waiting for any reply.
        client.send(json);
        this.owner.client.state.postValue(ConnectionState.STARTED);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The declared
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
