/*
 * Drives MessageCenterActivity against the test server, with a fresh process and a new user id per
 * test. open builds the screen and waits for the greeting. said counts the listed messages by
 * sender mode and text prefix, and send types text and taps send. The tests cover a FAQ suggestion
 * and its answer, support being notified when the chat closes, and three attachment kinds that are
 * kept after reopening. They also check a single greeting, clearing the chat, a file refused over
 * the configured limit, the bot's quick replies, the unread-count service, and DialogFlowAdapter
 * fed from a realtime database path. ask sends one request the way RestApiController callers do
 * and returns the reply as text.
 */
package com.syrofen.messagecenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.messagecenter.bean.incoming.AllMessage;
import com.syrofen.messagecenter.bean.outgoing.AddMessageCenter;
import com.syrofen.messagecenter.bean.outgoing.SendAdminPush;
import com.syrofen.messagecenter.chatbot.ChatMessage;
import com.syrofen.messagecenter.chatbot.DialogFlowAdapter;
import com.syrofen.messagecenter.chatbot.ResponseCallBack;
import com.syrofen.messagecenter.faq.FaQ;
import com.syrofen.messagecenter.service.MessageService;
import com.syrofen.messagecenter.socket.Response;
import com.syrofen.messagecenter.socket.RestApiController;
import com.telvevel.mevo.TestEnv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MessageCenterActivity screen;
    /**
     * Set by open and replaced on each reopen, so helpers always work on the latest screen.
     */
    private ActivityController<MessageCenterActivity> controller;

    @Before
    public void signedInUser() throws Exception {
        TestEnv.freshProcess();
        TestEnv.startServer();
        // A new id per test means the server's conversation for this user starts empty.
        new AuthorisedPreference(app).setString("mewardid", "user-" + System.nanoTime());
    }

    /**
     * Opens with the title extra and returns only once the greeting is listed. A test that reopens
     * gets the reloaded list, with the greeting counted again from that list.
     */
    private MessageCenterActivity open() throws Exception {
        controller = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(app, MessageCenterActivity.class).putExtra("title", "Support")).setup();
        screen = controller.get();
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Hello! I'm the support assistant.") > 0, 20000));
        return screen;
    }

    private List<AllMessage> messages() {
        // Reads the adapter's message list directly, so counts reflect what the adapter holds even
        // before any layout.
        return ((MessageListAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerview_message_list)).getAdapter()).messages;
    }

    /**
     * Mode must match exactly and the text only by prefix; entries with a null message are
     * skipped. For example, said("admin", "Thanks for writing to us.") counts each automatic
     * reply, whatever follows that prefix.
     */
    private int said(String mode, String start) {
        int count = 0;
        for (AllMessage message : messages()) {
            if (message.mode.equals(mode) && message.message != null && message.message.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    private void send(String text) {
        ((EditText) screen.findViewById(R.id.textMessage_id)).setText(text);
        screen.findViewById(R.id.layout_send_image_id_edit).performClick();
    }

    /** Picks an attachment as the user does (the paper clip, then the option) and returns the screen's request. */
    private Intent attach(int option) {
        screen.findViewById(R.id.click_attachment).performClick();
        screen.popup.getContentView().findViewById(option).performClick();
        // Takes the launch the screen just made for a result; the test later hands that same
        // intent back to receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** The phone has an app for the intent (a camera, a file picker). */
    private void phoneCanHandle(Intent intent) {
        // Registers a resolvable activity for exactly this intent with the shadowed package
        // manager. The intent given has to match the one the screen fires, which is why the tests
        // build it with the same action, type and category.
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.example.picker";
        app.activityInfo.name = "Picker";
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given text exactly, or
     * null if none does.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void asksSupportAndGetsTheFrequentQuestionsAnswer() throws Exception {
        open();
        send("My steps are not counted");
        assertEquals(1, said("user", "My steps are not counted"));
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Thanks for writing to us.") == 1, 20000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainmessage_option).getVisibility());
        // The header count of 1 shows that a single FAQ entry matched the sent text.
        assertEquals("1 questions may answer this. See them", ((TextView) screen.findViewById(R.id.text_header)).getText().toString());

        screen.findViewById(R.id.mainmessage_option).performClick();
        Intent faqIntent = shadowOf(screen).getNextStartedActivity();
        // Runs FaQ with the intent the screen fired. Clicking row 0 puts the question into the
        // result's type extra.
        FaQ faq = Robolectric.buildActivity(FaQ.class, faqIntent).setup().get();
        ListView questions = faq.findViewById(R.id.faq_list);
        shadowOf(questions).performItemClick(0);
        assertEquals("Why are my steps not counted?", shadowOf(faq).getResultIntent().getStringExtra("type"));

        // Handing FaQ's result back to the screen makes the bot post that question's answer.
        shadowOf(screen).receiveResult(faqIntent, Activity.RESULT_OK, shadowOf(faq).getResultIntent());
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Steps are counted while the app may run") == 1, 20000));

        // Closing the screen is what sends the push to support that the next lines wait for.
        controller.pause().stop().destroy();
        // the push the closing chat sends has reached the desk (the stand-in's count of messages support wasn't told of)
        Object talk = ((java.util.Map<?, ?>) server.StandInServer.shared("messageCenterConversations", java.util.HashMap::new))
                .get(new AuthorisedPreference(app).getMewardId());
        // Reads the private unnotified counter of the server's conversation object by reflection
        // and waits until it drops to 0.
        java.lang.reflect.Field waiting = talk.getClass().getDeclaredField("unnotified");
        waiting.setAccessible(true);
        assertTrue(TestEnv.idleUntil(() -> waiting.getInt(talk) == 0, 20000));
        // A further push request, type 555, reports 0 newly notified, so the close had already
        // told support of everything.
        assertEquals("support was told of both messages when the chat closed", 0, new JSONObject(ask(new SendAdminPush(app), 555)).getInt("notified"));
    }

    /** Sends a request as a caller of the module's RestApiController does, and returns the reply. */
    private String ask(Object request, int type) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        new RestApiController(app, new Response() {
            @Override
            public void onResponseObtained(Object object, int requestType, boolean status) {
                reply.set(String.valueOf(object));
            }

            @Override
            public void onErrorObtained(String message, int requestType) {
                reply.set(message);
            }
        }, type, false, false).fetchMessageCenter(request);
        assertTrue(TestEnv.idleUntil(() -> reply.get() != null, 20000));
        return reply.get();
    }

    @Test
    public void sendsAPictureADocumentAndAPhotoThatSupportKeeps() throws Exception {
        open();
        File picture = new File(app.getFilesDir(), "meal.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG on disk; the gallery result passes its path in the key extra.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(attach(R.id.gallery), Activity.RESULT_OK, new Intent().putExtra("key", picture.getPath()));
        // The preview shows once the attachment is picked, before anything is sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imagemessage_main).getVisibility());
        screen.findViewById(R.id.layout_send_image_id_edit).performClick();
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Thanks for writing to us.") == 1, 20000));

        File report = new File(app.getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("%PDF-1.4 weekly report".getBytes("UTF-8"));
        }
        // Matches the document picker's intent so the resolve info below applies to it.
        Intent pickFile = new Intent(Intent.ACTION_GET_CONTENT).setType("file/*").addCategory(Intent.CATEGORY_DEFAULT);
        phoneCanHandle(pickFile);
        shadowOf(screen).receiveResult(attach(R.id.document), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        screen.findViewById(R.id.layout_send_image_id_edit).performClick();
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Thanks for writing to us.") == 2, 20000));

        // The camera result carries the bitmap itself in the data extra, not a file.
        phoneCanHandle(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        shadowOf(screen).receiveResult(attach(R.id.camera), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        screen.findViewById(R.id.layout_send_image_id_edit).performClick();
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Thanks for writing to us.") == 3, 20000));

        // Reopening reloads the conversation from the server. Each user message must then have a
        // readable media URL, in the order png, pdf, jpg, with the camera bitmap stored as jpg.
        screen.finish();
        open();
        List<String> types = new ArrayList<>();
        for (AllMessage message : messages()) {
            if ("user".equals(message.mode)) {
                types.add(message.mediatype);
                try (InputStream in = new URL(message.mediaUrl).openStream()) {
                    assertTrue(in.read() >= 0);
                }
            }
        }
        assertEquals(Arrays.asList("png", "pdf", "jpg"), types);
    }

    @Test
    public void greetsOnceWhateverTheServerAnswers() throws Exception {
        open();
        send("Hello support");
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Thanks for writing to us.") == 1, 20000));
        // The result is ignored on purpose: this only gives a second greeting up to 3000 ms to
        // arrive before asserting there is exactly one.
        TestEnv.idleUntil(() -> said("admin", "Hello! I'm the support assistant.") > 1, 3000);
        assertEquals(1, said("admin", "Hello! I'm the support assistant."));
    }

    @Test
    public void clearsTheChat() throws Exception {
        open();
        send("Hello support");
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Thanks for writing to us.") == 1, 20000));
        shadowOf(screen).clickMenuItem(R.id.action_clear);
        // Waits for the cardView to show after clearing; reopening then proves the cleared history
        // stays cleared on the server.
        assertTrue(TestEnv.idleUntil(() -> screen.findViewById(R.id.cardView).getVisibility() == View.VISIBLE, 20000));
        assertEquals(0, said("user", "Hello support"));
        screen.finish();
        open();
        assertEquals(0, said("user", "Hello support"));
    }

    @Test
    public void refusesAFileLargerThanTheSetupAllows() throws Exception {
        // commit is synchronous and runs before open, so the screen reads these limits. The
        // 3000-byte pdf is refused under the pdf limit of 1, so no preview appears and a dialog is
        // shown.
        app.getSharedPreferences("messagecenter_preference", Context.MODE_PRIVATE).edit().putString("messagecenter_config",
                "{\"Supportedtype\":{\"camera\":true,\"file\":true,\"gallery\":true,\"limit\":{\"jpg\":500,\"pdf\":1}}}").commit();
        open();
        File report = new File(app.getFilesDir(), "big.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[3000]);
        }
        Intent pickFile = new Intent(Intent.ACTION_GET_CONTENT).setType("file/*").addCategory(Intent.CATEGORY_DEFAULT);
        phoneCanHandle(pickFile);
        shadowOf(screen).receiveResult(attach(R.id.document), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        assertEquals(View.GONE, screen.findViewById(R.id.imagemessage_main).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatsWithTheBotThroughItsQuickReplies() throws Exception {
        open();
        RecyclerView list = screen.findViewById(R.id.recyclerview_message_list);
        // RecyclerView creates its rows only after a measure and layout, which the quick-reply
        // chip search below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View chip = viewWithText(list, "Step counting");
        chip.performClick();
        assertEquals(1, said("user", "Step counting"));
        assertTrue(TestEnv.idleUntil(() -> said("admin", "Steps are counted in the background.") == 1, 20000));
    }

    @Test
    public void pollsTheUnreadCount() throws Exception {
        AddMessageCenter message = new AddMessageCenter(app);
        message.msg = "Where is my order?";
        message.mediatype = "NA";
        // One message from the user, sent as request type 1, gives the unread count of 1 checked
        // at the end.
        ask(message, 1);

        AtomicReference<String> counted = new AtomicReference<>();
        // The receiver is registered before the service starts so the first broadcast isn't
        // missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counted.set(intent.getStringExtra("data_message"));
            }
        }, new IntentFilter(MessageCountApp.MESSAGEBROADVASTCOUNT));
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, new Intent().putExtra("type", "0"));
        service.create().startCommand(0, 1);
        assertTrue(TestEnv.idleUntil(() -> counted.get() != null, 20000));
        service.destroy();
        // The broadcast's data_message extra is JSON whose count field holds the unread number.
        assertEquals(1, new JSONObject(counted.get()).getInt("count"));
    }

    @Test
    public void showsTheChatDatabasesLatestLineWithItsReplies() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> shown = new ArrayList<>();
        ResponseCallBack caller = new ResponseCallBack() {
            @Override
            public void sendUserText(String msg) {
                shown.add(msg);
            }

            @Override
            public void sendServerText(String msg) {
            }
        };
        // A path unique to this run, so rows from earlier runs don't reach the adapter.
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference("chats/" + System.nanoTime());
        // One bot line with two suggestions; the suggestion row later shows both.
        chat.push().setValue(new ChatMessage("How can I help?", "bot", Arrays.asList("Food", "Steps")));
        RecyclerView suggestions = new RecyclerView(host);
        DialogFlowAdapter adapter = new DialogFlowAdapter(ChatMessage.class, R.layout.chat_rec, com.syrofen.messagecenter.chatbot.chat_rec.class,
                chat, host, caller, suggestions);
        RecyclerView lines = new RecyclerView(host);
        lines.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        lines.setAdapter(adapter);
        // Result not asserted. The measure and layout that follow bind the row, which passes the
        // line to sendUserText and fills the suggestion list.
        TestEnv.idleUntil(() -> adapter.getItemCount() == 1, 20000);
        lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 480, 800);
        assertEquals(Arrays.asList("How can I help?"), shown);
        RecyclerView row = lines.getChildAt(0).findViewById(R.id.suggestion_recycler);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(2, row.getAdapter().getItemCount());
    }
}
