package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarotix.lib.api.Hail;
import com.drarotix.lib.api.HailData;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import org.json.JSONObject;

public final class SocketListener extends SocketListenerBase {

    public final ClientCallbacks owner;

    public SocketListener(ClientCallbacks owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(WebSocketHandle webSocket, Throwable t, HttpResponse event) {
        KotlinIntrinsics.checkNotNullParameter(t, "");
        if (!FeatureFlags.protocolError) {
            SocketClient client = this.owner.client;
            client.state.R(ConnectionState.CONNECTING);
            AppUtils.launch(AppUtils.scopeOf(DispatcherProvider.DEFAULT), null, null, new ReconnectTask(client, null), 3, null);
            return;
        }
        FeatureFlags.protocolError = false;
    }

    @Override
    public void onMessage(WebSocketHandle v, String str) {
        try {
            KotlinIntrinsics.checkNotNullParameter(v, "webSocket");
            KotlinIntrinsics.checkNotNullParameter(str, "text");
            JSONObject json = new JSONObject(str);
            if (json.has("err")) {
                boolean anError = KotlinIntrinsics.areEqual(json.getString("err"), SocketError.ERR_WRONG_PROTOCOL_VERSION.name());
                if (anError) {
                    SocketClient p = this.owner.client;
                    SocketError error = SocketError.ERR_WRONG_PROTOCOL_VERSION;
                    Objects.requireNonNull(p);
                    KotlinIntrinsics.checkNotNullParameter(error, "error");
                    String string = error.name();
                    FeatureFlags.protocolError = true;
                    WebSocketHandle socket = p.okSocket;
                    if (socket != null) {
                        ((RealSocket) socket).close(1000, (String) null);
                        ConnectionState state = ConnectionState.TERMINATED_PROTO_ERROR;
                        p.state.R(state);
                        return;
                    } else {
                        KotlinIntrinsics.throwUninitializedProperty("okSocket");
                        throw null;
                    }
                }
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("message_bundle", str);
            message.setData(bundle);
            Handler handler = this.owner.client.getDispatcher().handler;
            if (handler != null) {
                handler.sendMessage(message);
            } else {
                KotlinIntrinsics.throwUninitializedProperty("handler");
                throw null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onOpen(WebSocketHandle webSocket, HttpResponse response) throws URISyntaxException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
        String token = AppUtils.getPreference("mining_token", "");
        this.owner.client.state.R(ConnectionState.CONNECTING);
        String url = this.owner.client.url;
        String host = (new URI(url)).getHost();
        KotlinIntrinsics.checkNotNullExpressionValue(host, "URI(url).host");
        String string = CryptoUtils.digest(host);
        Context application = this.owner.client.context;
        TokenStore tokenStore = TokenStore.INSTANCE;
        byte[] bytes = TokenStore.publicKeyOf(tokenStore, application, null, 2).getBytes(CharsetHolder.DEFAULT);
        KotlinIntrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        String connectString = CryptoUtils.sign(application, bytes);
        KotlinIntrinsics.checkNotNullExpressionValue(token, "token");
        String key = TokenStore.keyIdOf(tokenStore, this.owner.client.context, null, 2);
        HailData hailData = new HailData(string, connectString, token, key);
        SocketClient client = this.owner.client;
        String json = client.gson.f(new Hail(0, null, hailData, 3));
        KotlinIntrinsics.checkNotNullExpressionValue(json, "gson.toJson(Hail(data = hailData))");
        client.send(json);
        this.owner.client.state.R(ConnectionState.STARTED);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
