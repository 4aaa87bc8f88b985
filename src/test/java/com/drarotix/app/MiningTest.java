/*
 * Exercises mining against the node object `node` from AppTestBase, or against extra nodes a test
 * starts itself, through DateService, SocketService, SocketClient and the mining token chooser.
 * seed() gives the wallet balances in the native coin and in a token with ticker MIN, which the
 * notification and chooser later display. Every test stores the wallet through TokenStore first,
 * and where mining matters it also stores the mining token in Prefs before any service starts;
 * startMining bundles that order. Socket work is asynchronous, so await polls for its effects, and
 * each test releases the services, loopers or nodes it started.
 */
package com.drarotix.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.service.DateService;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.main.MiningTokenChooserFragment;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;
import com.drarotix.node.StandInNode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Reflection;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import unnamed.AppUtils;
import unnamed.ClientCallbacks;
import unnamed.ConnectionState;
import unnamed.FeatureFlags;
import unnamed.MainViewModel;
import unnamed.Prefs;
import unnamed.SocketCallback;
import unnamed.SocketClient;
import unnamed.SocketListener;
import unnamed.SocketService;
import unnamed.TokenStore;

/**
 * The mining service against the stand-in node. The wallet's home starts DateService; the other
 * tests start it directly. No code navigates to the mining token chooser, so its test gives it a
 * destination.
 */
@RunWith(RobolectricTestRunner.class)
public class MiningTest extends AppTestBase {
    /**
     * The wallet key is hashed from a fixed phrase, so every run uses the same key pair and
     * signatures can be checked against PUBLIC.
     */
    static final String SECRET = NodeCrypto.sha256Hex("mining test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);
    /**
     * TOKEN has 64 hex characters, the same shape as a hash, and it is the mining token the seed
     * gives a balance in.
     */
    static final String TOKEN = "cd".repeat(32);
    /**
     * Id used to look up the service's notification in the shadow NotificationManager; it has to
     * equal the id DateService posts with.
     */
    static final int NOTIFICATION = 666013;

    private final Application app = RuntimeEnvironment.getApplication();

    /** 1 BIT and 2.5 of the token MIN. */
    @Override
    protected Seed seed() {
        // Amounts are in the smallest unit with ten decimal places: 10000000000 is 1 and
        // 25000000000 is 2.5, which the notification prints as "2.5000000000 MIN".
        Seed seed = Seed.defaults().balance(PUBLIC, Seed.NATIVE, new BigInteger("10000000000"))
                .balance(PUBLIC, TOKEN, new BigInteger("25000000000"));
        // The token entry gives TOKEN the ticker MIN that the notification and chooser assertions
        // expect.
        Seed.Token token = new Seed.Token();
        token.hash = TOKEN;
        token.ticker = "MIN";
        seed.tokens.add(token);
        return seed;
    }


    /**
     * Node messages are JSON envelopes with their payload under "data"; parsing throws if the text
     * is not a JSON object.
     */
    private static JsonObject data(String message) {
        return JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
    }

    /** The wallet stored, the mining token chosen and the service started as the system starts it. */
    private ServiceController<DateService> startMining(String miningToken) {
        // With a null miningToken any value already in Prefs is left in place, which the
        // no-balance test relies on.
        TokenStore.INSTANCE.saveSecretKey(app, SECRET);
        if (miningToken != null) {
            Prefs.putString("mining_token", miningToken);
        }
        // startCommand(0, 1) delivers start id 1; the stop test later sends the stop intent with
        // start id 2.
        return Robolectric.buildService(DateService.class).create().startCommand(0, 1);
    }

    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NOTIFICATION);
    }

    @Test
    public void homeStartsTheServiceThatHailsTheNodeAndPublishesEachBeaconWithTheMiningToken() throws Exception {
        TokenStore.INSTANCE.saveSecretKey(app, SECRET);
        Prefs.putString("mining_token", TOKEN);
        assertEquals(R.id.homeFragment, destination(launch()));
        // Robolectric only records services the home screen asks to start, so the recorded intent
        // is taken and the service is built from it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DateService.class.getName(), started.getComponent().getClassName());
        ServiceController<DateService> service = Robolectric.buildService(DateService.class, started).create().startCommand(0, 1);
        // The hail is read only after a publish has arrived, so by then hails().get(0) is expected
        // to exist.
        await(() -> node.publishes().size() == 1);
        JsonObject hail = data(node.hails().get(0));
        // The hail carries the SHA-256 hex of the loopback address and a signature over the public
        // key's own UTF-8 bytes.
        assertEquals(NodeCrypto.sha256Hex("127.0.0.1"), hail.get("hash").getAsString());
        assertEquals(TOKEN, hail.get("token").getAsString());
        assertTrue(NodeCrypto.verify(PUBLIC, PUBLIC.getBytes(UTF_8), hail.get("sign").getAsString()));

        JsonObject publish = data(node.publishes().get(0));
        assertEquals(TOKEN, publish.get("mining_token").getAsString());
        String hash = publish.get("hash").getAsString();
        // Each publish signs the beacon hash followed by the mining token, so a change to either
        // breaks the signature.
        assertTrue(NodeCrypto.verify(PUBLIC, (hash + TOKEN).getBytes(UTF_8), publish.get("sign").getAsString()));

        // A second beacon must produce a second publish, showing the service keeps handling
        // beacons after the first.
        node.broadcastBeacon();
        await(() -> node.publishes().size() == 2);
        service.destroy();
    }

    @Test
    public void theNotificationShowsTheMiningTokensBalanceAndItsStopActionStopsTheService() throws Exception {
        ServiceController<DateService> service = startMining(TOKEN);
        await(() -> notification() != null);
        Notification n = notification();
        assertEquals("Socket", n.getChannelId());
        assertEquals("Mining is running", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Balance: 2.5000000000 MIN", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_ONGOING_EVENT keeps the notification in place while mining runs.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // The stop action's PendingIntent is unwrapped to its saved Intent and fed back to the
        // service, as the system would on a tap.
        Intent stop = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals("Stop", n.actions[0].title.toString());
        service.withIntent(stop).startCommand(0, 2);
        // The service must stop itself on the stop intent; destroy() only finishes the lifecycle,
        // after which the notification has to disappear.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        await(() -> notification() == null);
    }

    @Test
    public void withoutABalanceInTheMiningTokenTheNotificationSaysSo() throws Exception {
        // The mining token is set to a hash the seed holds no balance in, and startMining(null)
        // leaves it untouched.
        Prefs.putString("mining_token", "ef".repeat(32));
        ServiceController<DateService> service = startMining(null);
        await(() -> notification() != null);
        assertEquals("No BIT on the balance", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.destroy();
    }

    /** The first beacon the node sends to a hailed client. */
    private String beaconFromNode() throws InterruptedException {
        // Messages arrive on OkHttp's thread, so a blocking queue hands them to the test thread.
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + node.wsPort()).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        // The hail is sent as soon as the socket opens, and the first message
                        // queued afterwards is returned as the beacon.
                        webSocket.send("{\"ver\":4,\"method\":\"hail\",\"data\":{}}");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        messages.add(text);
                    }
                });
        // poll returns null after five seconds without a message; the socket is closed with the
        // normal closure code 1000 either way.
        String beacon = messages.poll(5, TimeUnit.SECONDS);
        ws.close(1000, null);
        return beacon;
    }

    @Test
    public void aBeaconWithAForgedSignatureOrAWrongHashIsNotPublished() throws Exception {
        TokenStore.INSTANCE.saveSecretKey(app, SECRET);
        String beacon = beaconFromNode();
        // Each forged copy is parsed from the same text on its own, so the two changes never
        // combine in one message.
        JsonObject forgedPayload = JsonParser.parseString(beacon).getAsJsonObject();
        // the payload is not signed, but the beacon's hash covers it
        forgedPayload.getAsJsonObject("data").getAsJsonObject("block").addProperty("payload", "forged");
        JsonObject forgedSignature = JsonParser.parseString(beacon).getAsJsonObject();
        // Changing one coordinate of the signature's r point leaves the hash intact but makes the
        // signature wrong.
        forgedSignature.getAsJsonObject("data").getAsJsonObject("signature").getAsJsonObject("r").addProperty("x", "1234");

        List<String> sent = new CopyOnWriteArrayList<>();
        // SocketService runs here with no socket behind it: the callback records every outgoing
        // text, and onUrl is ignored.
        SocketService thread = new SocketService(app, new SocketCallback() {
            @Override
            public void onUrl(String url) {
            }

            @Override
            public void send(String text) {
                sent.add(text);
            }
        });
        thread.start();
        // The handler is used only after getReady() is released.
        thread.getReady().await();
        for (String message : new String[] {forgedPayload.toString(), forgedSignature.toString(), beacon}) {
            Message m = new Message();
            Bundle bundle = new Bundle();
            // The message text travels in the bundle under "message_bundle".
            bundle.putString("message_bundle", message);
            m.setData(bundle);
            thread.handler.sendMessage(m);
        }
        // messages are handled in order: once the genuine beacon is published, the forged ones were dropped
        await(() -> !sent.isEmpty());
        // Quitting the looper stops the thread from handling anything further before the count is
        // checked.
        thread.handler.getLooper().quit();
        // Exactly one send, carrying the genuine beacon's hash, means both forged beacons were
        // dropped rather than published.
        assertEquals(1, sent.size());
        assertEquals(data(beacon).get("hash").getAsString(), data(sent.get(0)).get("hash").getAsString());
    }

    @Test
    public void aPeerMessageMovesTheServiceToTheGivenNode() throws Exception {
        // The peer starts first because its port goes into the first node's seed as a peer
        // address.
        StandInNode.Running peer = StandInNode.start(Seed.defaults(), 0, 0);
        Seed seed = seed();
        Seed.Peer address = new Seed.Peer();
        address.ip = "127.0.0.1";
        address.port = peer.wsPort();
        seed.peers.add(address);
        StandInNode.Running first = StandInNode.start(seed, 0, 0);
        // "ws_port" points the service at the first node; reaching the peer then depends on that
        // node's peer message.
        Prefs.putString("ws_port", String.valueOf(first.wsPort()));
        ServiceController<DateService> service = startMining(TOKEN);
        try {
            // A hail at the first node and a publish at the peer show that the service moved; the
            // peer's hail must carry the mining token as well.
            await(() -> first.hails().size() == 1 && peer.publishes().size() >= 1);
            assertEquals(TOKEN, data(peer.hails().get(0)).get("token").getAsString());
        } finally {
            service.destroy();
            first.stop();
            peer.stop();
        }
    }

    @Test
    public void aWrongProtocolVersionClosesTheSocket() throws Exception {
        TokenStore.INSTANCE.saveSecretKey(app, SECRET);
        // SocketClient is pointed straight at the node's WebSocket port, without DateService.
        SocketClient client = new SocketClient(app, "ws://127.0.0.1:" + node.wsPort());
        client.start();
        await(() -> client.state.getValue() == ConnectionState.STARTED);
        try {
            // The error reply is injected through a fresh SocketListener on the client's own
            // socket rather than sent by the node.
            new SocketListener(new ClientCallbacks(client)).onMessage(client.okSocket, "{\"err\":\"ERR_WRONG_PROTOCOL_VERSION\"}");
            await(() -> client.state.getValue() == ConnectionState.TERMINATED_PROTO_ERROR);
            assertTrue(FeatureFlags.protocolError);
            // OkHttp's send returns false once a socket is closing or closed, which confirms the
            // client shut it.
            assertFalse(client.okSocket.send("{}"));
        } finally {
            // FeatureFlags.protocolError is static, so it is reset here to keep it from leaking
            // into later tests.
            FeatureFlags.protocolError = false;
            client.stop();
        }
    }

    @Test
    public void theChooserStoresTheMiningToken() throws Exception {
        TokenStore.INSTANCE.saveSecretKey(app, SECRET);
        MainActivity activity = launch();
        assertNull(Prefs.getString("mining_token", null));
        NavController nav = navController(activity);
        // A fragment destination with a fresh view id is added to the graph at run time so
        // navigate can reach the chooser.
        FragmentNavigator.Destination chooser = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        chooser.setId(View.generateViewId());
        chooser.setClassName(MiningTokenChooserFragment.class.getName());
        nav.getGraph().addDestination(chooser);
        nav.navigate(chooser.getId());
        idle();
        assertEquals("Choose a token", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously; once it has two rows, the loop picks the row whose ticker
        // reads MIN and otherwise keeps the first.
        await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            if ("MIN".equals(((TextView) list.getChildAt(i).findViewById(R.id.balanceTicker)).getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        // The chooser shows 25000000000 units as a trimmed "2.5", unlike the ten decimals in the
        // notification.
        assertEquals("2.5", ((TextView) row.findViewById(R.id.balanceAmount)).getText().toString());
        row.performClick();
        idle();
        assertEquals(R.id.homeFragment, destination(activity));
        // The activity's MainViewModel holds the chosen hash right after the tap, while Prefs may
        // be written later, hence the await.
        MainViewModel viewModel = (MainViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(MainViewModel.class));
        assertEquals(TOKEN, viewModel.mutableMiningTokenHash.getValue());
        await(() -> TOKEN.equals(Prefs.getString("mining_token", null)));
    }
}
