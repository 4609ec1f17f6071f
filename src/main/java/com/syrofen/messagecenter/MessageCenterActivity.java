/*
 * Runs a support chat screen in which the user talks to an admin and a chatbot, sends text or
 * attachments, and receives new messages while the screen is visible. Server calls go through
 * RestApiController with a request type: 0 loads history, 1 adds a message, 121 clears, 555 pushes
 * to the admin. Every result comes back to onResponseObtained, which branches on that type.
 * Attachments picked in onActivityResult are checked against the stored config and kept in
 * path_upload and media_type until sendTextMessage reads them and Base64Image encodes and sends
 * them. Chatbot text goes through startAutomessageCenter, and quick replies come back through
 * sendServerText.
 */
package com.syrofen.messagecenter;

import ai.api.AIDataService;
import ai.api.AIListener;
import ai.api.AIServiceException;
import ai.api.android.AIConfiguration;
import ai.api.android.AIService;
import ai.api.model.AIError;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.ResponseMessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenririx.appservercall.ServerHost;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.messagecenter.bean.incoming.AddMessageResponse;
import com.syrofen.messagecenter.bean.incoming.AllMessage;
import com.syrofen.messagecenter.bean.incoming.BroadcastMessage;
import com.syrofen.messagecenter.bean.incoming.MessageConfigResponse;
import com.syrofen.messagecenter.bean.incoming.QuestionFAQ;
import com.syrofen.messagecenter.bean.incoming.ResponseMessageCenter;
import com.syrofen.messagecenter.bean.incoming.SupportedType;
import com.syrofen.messagecenter.bean.outgoing.AddMessageCenter;
import com.syrofen.messagecenter.bean.outgoing.ClearMessage;
import com.syrofen.messagecenter.bean.outgoing.GetMessageCenter;
import com.syrofen.messagecenter.bean.outgoing.SendAdminPush;
import com.syrofen.messagecenter.chatbot.ResponseCallBack;
import com.syrofen.messagecenter.compress.ImageCompression;
import com.syrofen.messagecenter.faq.FaQ;
import com.syrofen.messagecenter.prefrences.AppPreference;
import com.syrofen.messagecenter.service.MessageService;
import com.syrofen.messagecenter.socket.Response;
import com.syrofen.messagecenter.socket.RestApiController;
import com.syrofen.messagecenter.utility.FileReadWrite;
import com.syrofen.messagecenter.utility.TintResources;
import com.syrofen.messagecenter.utility.Utility;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * MessageCenterActivity is used to send the feedback/query to the admin
 */

public class MessageCenterActivity extends AppCompatActivity implements View.OnClickListener, Response, AIListener , ResponseCallBack {

    /**
     * Built in startChatBot and used by the background task in startAutomessageCenter to send text
     * queries; it stays null until onCreate has called startChatBot.
     */
    AIDataService aiDataService ;
    /**
     * These WebViews render the HTML banner and welcome texts from the config; setinitData fills
     * them.
     */
    private WebView title, title_sub, bannerText, bannerText_sub;
    private ImageView welcomeBanner, iconColor, imagemessage, click_attachment, cancelimagebtn;
    private LinearLayout attachmentLayout, layout_send_image, layout_send_image_id_edit, openquestion, textmessaage;
    private RelativeLayout mainmessage_option;
    private CardView cardView;
    private LinearLayout layoutFooter;
    private FrameLayout frameLayout;
    private RecyclerView recyclerView;
    private EditText message_editText;
    private MessageListAdapter messageListAdapter;
    /**
     * Parsed in onCreate from the "messagecenter_config" preference; this class checks it for null
     * before reading its fields.
     */
    private MessageConfigResponse messageConfigResponse;
    private Toolbar toolbar;
    private String cameraimagepath;
    /**
     * from_camera is set when a camera photo is accepted and reset whenever the composer is
     * cleared; from_faq is set when a question comes back from the FAQ screen and keeps the FAQ
     * banner hidden until the next typed send resets it.
     */
    private boolean from_camera, from_faq;
    private AppPreference appPreference;
    private Gson gson;
    Resources res;
    private SpotsDialog spotsDialog;
    /**
     * Request codes that onActivityResult uses to tell results apart; the FAQ screen uses the
     * literal 101, so these must stay different from it and from each other.
     */
    private static int CAMERA_REQUEST = 10, IMAGE_REQUEST = 9, VIDEO_REQUEST = 8, CHOOSE_FILE_REQUESTCODE = 7;
    private AuthorisedPreference authorisedPreference;
    private Intent intent;
    /**
     * Action of the broadcast that broadcastReceiver listens for; the intent carries the server's
     * message list as JSON in the "data_message" extra.
     */
    public static String MESSAGEBROADVAST = "message_broadcast";
    private LinearLayout main_item;
    private FrameLayout imagemessage_main;
    private CardView main_footer_;
    /**
     * Last history from request type 0; it supplies the adapter's timezone and the broadcast
     * notice, and stays null until that request returns.
     */
    private ResponseMessageCenter responseMessageCentermain;
    private Random random;
    private TextView text_header, file_name;
    /**
     * Static, so the FAQ list outlives this activity instance within the process and init can
     * restore the banner; it is cleared when the banner is tapped, when a message is typed and
     * sent, and in onDestroy if the banner was hidden.
     */
    private static ArrayList<QuestionFAQ> faqArrayList;
    /**
     * True after a send until the admin push fires, either from the 10-second runnable or from
     * onDestroy.
     */
    private boolean isvalid;

    /**
     * Static draft holder: onDestroy stores the unsent text here and init puts it back into the
     * edit box when the screen is opened again in the same process.
     */
    public static String data_notsend;
    DatabaseReference ref;

    /**
     * Config must be parsed before init and setinitData because both read it, and the adapter is
     * created after init because init assigns recyclerView. The history fetch and the chatbot
     * greeting are started last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagecenter);
        gson = new Gson();
        authorisedPreference = new AuthorisedPreference(this);
        appPreference = new AppPreference(this);
        // Gson returns null when the stored string is null or empty, which is why later uses of
        // the config check for null.
        messageConfigResponse = gson.fromJson(appPreference.getString("messagecenter_config"), MessageConfigResponse.class);

        System.out.println("DummyActivity.onClick check responseMessageCentermain inner"+messageConfigResponse);
        spotsDialog = new SpotsDialog(this, getResources().getString(R.string.megopublish_pleasewait));
        spotsDialog.setCancelable(false);
        spotsDialog.setCanceledOnTouchOutside(false);
        String title = getIntent().getStringExtra("title");

        init_actionBarAdvance(title);
        init();
        setinitData();
        messageListAdapter = new MessageListAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The footer starts hidden; nothing in this class makes it visible again.
        layoutFooter.setVisibility(View.GONE);
        recyclerView.setAdapter(messageListAdapter);
        getMessageCenter();

        startChatBot();
    }

    /**
     * Two clients share one configuration: aiService listens for voice and reports through
     * onResult, while aiDataService sends typed text. Sending "hi" at the end makes the bot's
     * greeting the first chat bubble.
     */
    private void startChatBot() {
        final AIConfiguration config = new AIConfiguration("YOUR_API_AI_CLIENT_ACCESS_TOKEN",
                ai.api.AIConfiguration.SupportedLanguages.English,
                AIConfiguration.RecognitionEngine.System);
        config.setServiceUrl(ServerHost.url("https://api.api.ai/v1/"));

        aiService = AIService.getService(this, config);
        aiService.setListener(this);
        aiDataService = new AIDataService(config);

        // The greeting request runs in the background, so it may land before or after the history
        // fetched in onCreate.
        startAutomessageCenter("hi");
    }


    /**
     * Registration here is paired with unregistration in onStop, so messages are delivered only
     * while the screen is visible. The pairing also matters because unregisterReceiver throws for
     * a receiver that is not registered.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initBroadcast();
    }

    /**
     * Starts MessageService and registers broadcastReceiver for MESSAGEBROADVAST, which is the
     * action that carries new server messages back to this screen.
     */
    public void initBroadcast() {

        System.out.println("MessageCountApp.registerCountBroadcast check in MessageCenetrActviity ");
        intent = new Intent(this, MessageService.class);
        // Type "1" is passed to MessageService as its mode.
        intent.putExtra("type", "1");
        startService(intent);

        registerReceiver(broadcastReceiver, new IntentFilter(MESSAGEBROADVAST));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes both steps of initBroadcast, so the service stops polling once the screen is no
        // longer visible.
        unregisterReceiver(broadcastReceiver);
        stopService(new Intent(this, MessageService.class));
    }

    /**
     * Request type 0; the JSON reply is parsed into responseMessageCentermain in
     * onResponseObtained, which then calls fetchMessage.
     */
    public void getMessageCenter() {
        new RestApiController(this, this, 0, true).fetchMessageCenterApp(new GetMessageCenter(this));
    }

    /**
     * Applies the stored theme colour to the toolbar, then clears the toolbar's own title so that
     * only the action bar shows the "title" extra passed in the intent.
     */
    private void init_actionBarAdvance(String title) {


        AuthorisedPreference authoriseSharedPrefrence1 = new AuthorisedPreference(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Utility.setThemeActionBar_Advance(toolbar, this, getSupportActionBar(), 0, "", authoriseSharedPrefrence1.getThemeColor());

        toolbar.setTitle("");
        getSupportActionBar().setTitle(title);

    }

    /**
     * Binds views and listeners, restores any saved draft, hides the attachment button when the
     * config allows no attachment type, and brings back the FAQ banner from the static cache.
     */
    public void init() {
        ((FrameLayout) findViewById(R.id.main_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("MessageCenterActivity.onClick>>>>>>>>>>>>>>>>");
            }
        });

        attachmentLayout = (LinearLayout) findViewById(R.id.menu_attachments);
        title = (WebView) findViewById(R.id.title);
        title_sub = (WebView) findViewById(R.id.title_sub);
        bannerText = (WebView) findViewById(R.id.bannerText);
        bannerText_sub = (WebView) findViewById(R.id.bannerText_sub);
        file_name = (TextView) findViewById(R.id.file_name);

        mainmessage_option = (RelativeLayout) findViewById(R.id.mainmessage_option);
        text_header = (TextView) findViewById(R.id.text_header);

        openquestion = (LinearLayout) findViewById(R.id.openquestion);
        click_attachment = (ImageView) findViewById(R.id.click_attachment);
        iconColor = (ImageView) findViewById(R.id.iconColor);
        welcomeBanner = (ImageView) findViewById(R.id.welcomeBanner);
        main_footer_ = (CardView) findViewById(R.id.main_footer_);
        layout_send_image_id_edit = (LinearLayout) findViewById(R.id.layout_send_image_id_edit);
        imagemessage = (ImageView) findViewById(R.id.imagemessage);
        imagemessage_main = (FrameLayout) findViewById(R.id.imagemessage_main);
        textmessaage = (LinearLayout) findViewById(R.id.textmessage);
        cancelimagebtn = (ImageView) findViewById(R.id.cancelimage);
        cancelimagebtn.setOnClickListener(this);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        cardView = (CardView) findViewById(R.id.cardView);
        layoutFooter = (LinearLayout) findViewById(R.id.layoutFooter);
        layoutFooter.setGravity(Gravity.BOTTOM);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_message_list);
        recyclerView.setOnClickListener(this);
        message_editText = (EditText) findViewById(R.id.textMessage_id);
        layout_send_image = (LinearLayout) findViewById(R.id.layout_send_image_id);
        layout_send_image.setOnClickListener(this);
        // A saved draft puts the send button straight into its active colour; the argument to
        // setSendButtonColor means "is empty", so false means there is content.
        if (Utility.isValid(data_notsend)) {
            message_editText.setText(data_notsend);
            setSendButtonColor(false);
        }else{
            setSendButtonColor(true);
        }
        // The text-selection highlight is derived from the theme colour with a factor of 0.8
        // passed to Utility.manipulateColor.
        message_editText.setHighlightColor(Utility.manipulateColor(Color.parseColor(authorisedPreference.getThemeColor()), .8f));
        message_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("MessageCenterActivity.beforeTextChanged check value caal beforeTextChanged " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("MessageCenterActivity.beforeTextChanged check value caal onTextChanged " + s);
                // Any non-empty text turns the send button to the theme colour and empty text
                // turns it grey. An attachment preview sets the colour on its own elsewhere.
                if (!s.toString().equalsIgnoreCase("")) {
                    setSendButtonColor(false);
                } else {
                    setSendButtonColor(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("MessageCenterActivity.beforeTextChanged check value caal afterTextChanged " + s.toString());

            }
        });
        layout_send_image_id_edit.setVisibility(View.VISIBLE);
        layout_send_image_id_edit.setOnClickListener(this);
        click_attachment.setOnClickListener(this);
        frameLayout.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        // The attachment button is hidden only when camera, file and gallery are all false. If the
        // config or its Supportedtype is missing, the button stays visible.
        if (messageConfigResponse != null && messageConfigResponse.Supportedtype != null) {

            SupportedType supportedType = messageConfigResponse.Supportedtype;
            if (!supportedType.camera && !supportedType.file && !supportedType.gallery) {
                click_attachment.setVisibility(View.GONE);
            }

        }
        // Restores the banner from the static list when the activity is recreated. It stays hidden
        // right after an FAQ pick, and its header is formatted with the list size, so 3 questions
        // fill the headerquestion string with 3.
        if (faqArrayList != null && faqArrayList.size() > 0) {
            if (!from_faq) {
                mainmessage_option.setVisibility(View.VISIBLE);
            }
            text_header.setText(getResources().getString(R.string.headerquestion, faqArrayList.size()));
            // The tap wraps the cached list in a fresh AddMessageResponse with only FAQResponse
            // set, because the FAQ screen reads "faq_data" in that shape. The pick comes back with
            // code 101, and the list is cleared so the banner is not restored again.
            mainmessage_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainmessage_option.setVisibility(View.GONE);
                    AddMessageResponse addMessageResponse1 = new AddMessageResponse();
                    addMessageResponse1.FAQResponse = faqArrayList;
                    Intent intent1 = new Intent(MessageCenterActivity.this, FaQ.class);
                    intent1.putExtra("faq_data", addMessageResponse1);
                    startActivityForResult(intent1, 101);
                    System.out.println("MessageCenterActivity.onClick>>>>>>>>>>>>");
                    hideMenu();
                    faqArrayList = null;
                }
            });

        }

    }

    /**
     * Home finishes the screen and the clear action asks the server to wipe the chat; any other
     * item is also reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            this.finish();
        } else if (itemId == R.id.action_clear) {
            requestClearData();

        }
        return true;
    }

    /**
     * Request type 121; a successful reply empties the adapter and shows the empty-state views
     * again.
     */
    public void requestClearData() {
        new RestApiController(this, this, 121, true).fetchMessageCenter(new ClearMessage(this));
    }

    /**
     * Long-press is consumed and disabled so the HTML cannot be selected, and the background is
     * made transparent so the layout behind shows through. The content is loaded as UTF-8 HTML.
     */
    public void setinitData(WebView title, String value) {
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        title.setLongClickable(false);

        title.setBackgroundColor(Color.TRANSPARENT);
        title.getSettings().setDefaultTextEncodingName("utf-8");
        title.loadData(value, "text/html; charset=utf-8", null);

    }

    /**
     * Does nothing without a config, leaving the WebViews empty and the images unloaded.
     */
    public void setinitData() {
        if (messageConfigResponse != null) {
            setinitData(title, messageConfigResponse.bannertext);
            setinitData(bannerText, messageConfigResponse.Welocometext);
            setinitData(title_sub, messageConfigResponse.bannersubtext);
            setinitData(bannerText_sub, messageConfigResponse.Welocomesubtext);
            // The banner image is resized to 500 by 500 pixels by Picasso before it is shown.
            Picasso.with(this).load(messageConfigResponse.bannermedia).resize(500, 500).into(welcomeBanner);
            Picasso.with(this).load(messageConfigResponse.Welocmebanner).into(iconColor);
        }
    }

    /**
     * A dialog appears only when the notice's status is true and its text passes Utility.isValid.
     */
    public void initBroadcastMessage(BroadcastMessage broadcast) {
        if (broadcast.status) {
            if (Utility.isValid(broadcast.msg)) {
                Utility.showDialogBroadcast(this, broadcast);
            }
        }
    }

    /**
     * Setting the adapter again re-binds the list. With at least one message, the empty-state
     * views are hidden, the list is shown scrolled to its last item and any broadcast notice is
     * displayed. Otherwise frameLayout and cardView show the empty state.
     */
    public void fetchMessage() {
        recyclerView.setAdapter(messageListAdapter);
        if (responseMessageCentermain != null) {
            messageListAdapter.setTimeZone(responseMessageCentermain.timezone);
        }
        if (responseMessageCentermain != null && responseMessageCentermain.messages != null && responseMessageCentermain.messages.size() > 0) {
            frameLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            layoutFooter.setGravity(Gravity.BOTTOM);
            messageListAdapter.setList(responseMessageCentermain.messages);
            // The list is non-empty on this path, so the index count minus one is at least 0.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            if(responseMessageCentermain.broadcast!=null) {
                initBroadcastMessage(responseMessageCentermain.broadcast);
            }
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches taps by view id. Both send buttons lead to sendTextMessage, and the attachment
     * button opens the popup menu.
     */
    @Override
    public void onClick(View v) {
        System.out.println("MessageCenterActivity.onClick");
        int id = v.getId();
        if (id == R.id.layout_send_image_id) {
            layoutFooter.setGravity(Gravity.BOTTOM);
            System.out.println("MessageCenterActivity.onClick check value call progress");
            sendTextMessage();

        } else if (id == R.id.layout_send_image_id_edit) {
            layoutFooter.setGravity(Gravity.BOTTOM);
            System.out.println("MessageCenterActivity.onClick check value call progress rrrrrr");
            sendTextMessage();

        } else if (id == R.id.gallery) {
            //Select from gallery
            hideMenu();
            Intent intent = new Intent(this, Gallery.class);
            intent.putExtra("type", "image");
            startActivityForResult(intent, IMAGE_REQUEST);

        } else if (id == R.id.cancelimage) {
            hideMenu();
            imagemessage.setImageDrawable(null);
            imagemessage_main.setVisibility(View.GONE);
            textmessaage.setVisibility(View.VISIBLE);
            setSendButtonColor(true);
            media_type = "";
            path_upload = "";
            from_camera = false;

        } else if (id == R.id.camera) {
            //Capture from camera
            hideMenu();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, CAMERA_REQUEST);
            }

        } else if (id == R.id.document) {
            hideMenu();
            Intent chooseFile;
            chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.setType("*/*");
            chooseFile.addCategory(Intent.CATEGORY_DEFAULT);
            if (chooseFile.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooseFile, CHOOSE_FILE_REQUESTCODE);
            }

        } else if (id == R.id.click_attachment) {
            System.out.println("MessageCenterActivity.onClick Build.MANUFACTURER " + Build.MANUFACTURER);
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                View currentFocusedView = getCurrentFocus();
                if (currentFocusedView != null) {
                    InputMethodManager inputMethodManager;
                    inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    System.out.println("MessageCenterActivity.onClick check value caal main " + message_editText.isFocusable() + "\t\t" + message_editText.isFocused());
                    if (inputMethodManager.isAcceptingText()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initButtonCall(main_footer_);
                            }
                        }, 300);
                        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    } else {
                        initButtonCall(main_footer_);
                    }
                }

            } else {
                initButtonCall(main_footer_);
            }

        } else if (id == R.id.recyclerview_message_list) {
            System.out.println("MessageCenterActivity.onClick>>>>>>>>>>>>");
            hideMenu();

        } else if (id == R.id.openquestion) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    String type1 = "send";
    String type2 = "receive";



    /**
     * Sends what the composer holds: text is sent as one request of type 1, and a pending
     * attachment is sent as a second request through Base64Image. When both are present, the text
     * goes first.
     */
    public void sendTextMessage() {
        // Every send re-arms a single 10-second timer for the admin push, so a burst of messages
        // gives one push. Sends at 0 s and 6 s lead to one push at 16 s.
        isvalid = true;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,10000);
        // Typing a message drops the cached FAQ list and ends FAQ mode, so a later FAQ reply can
        // show its banner again.
        faqArrayList=null;
        from_faq=false;
        RestApiController restApiController = new RestApiController(this, this, 1, true);
        // A pending attachment is detected by the preview ImageView holding a drawable, and that
        // drawable is cast to BitmapDrawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imagemessage.getDrawable();
        System.out.println("MessageCenterActivity.sendTextMessage " + bitmapDrawable);
        String message = message_editText.getEditableText().toString();
        setSendButtonColor(true);
        if (bitmapDrawable != null || Utility.isValid(message)) {
            frameLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            // setDataText clears the edit box, so when an attachment follows, the bubble that
            // Base64Image adds through setData carries empty text.
            if (Utility.isValid(message)) {
                AddMessageCenter addMessageCenter = new AddMessageCenter(this);
                addMessageCenter.msg = message;
                addMessageCenter.mediatype = "NA";
                restApiController.fetchMessageCenter(addMessageCenter);
                setDataText("NA");
            }
            if (bitmapDrawable != null) {
                final AddMessageCenter addMessageCenter = new AddMessageCenter(this);
                addMessageCenter.mediatype = media_type;
                // jpg, jpeg and png go through image handling. With a file path, the file is
                // compressed after one second and then encoded; without a path, the preview bitmap
                // is encoded. Every other type has its file encoded directly from path_upload.
                if (getImageMedia(media_type)) {
                    System.out.println("Base64Image.Base64Image check call main sss  www " + bitmapDrawable.getBitmap() + "\t\t" + path_upload);
                    addMessageCenter.title = MessageListAdapter.getNameFull(path_upload);
                    if(Utility.isValid(path_upload)){

                        // Compression runs one second later on the main thread. If it throws, the
                        // uncompressed path_upload is sent.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String path=path_upload;
                                try {
                                    path = new ImageCompression(MessageCenterActivity.this).compressImage(path_upload);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                System.out.println("MessageCenterActivity.sendTextMessage check main value call >>>"+path);
                                new Base64Image(restApiController, addMessageCenter, path, messageConfigResponse).execute();


                            }
                        },1000);


                    }else{
                        new Base64Image(restApiController, addMessageCenter, bitmapDrawable.getBitmap(), messageConfigResponse).execute();
                    }
                } else {
                    new Base64Image(restApiController, addMessageCenter, path_upload, messageConfigResponse).execute();
                }
                System.out.println("MessageCenterActivity.sendTextMessage check value call base64");
            }
        }
    }

    /**
     * Encodes an attachment and sends it. onPreExecute adds the local bubble through setData while
     * the preview is still set, doInBackground fills media and thumb with Base64, and
     * onPostExecute sends the request and clears the composer.
     */
    public class Base64Image extends AsyncTask<Integer, Integer, String> {
        private Bitmap bitmap;
        private AddMessageCenter chatMessage;
        private MessageConfigResponse messageConfigResponse;
        private RestApiController restApiController;
        private String file;

        /**
         * Bitmap form, used when no file path exists; doInBackground then encodes the bitmap
         * itself.
         */
        public Base64Image(RestApiController restApiController, AddMessageCenter addMessageCenter, Bitmap bitmap, MessageConfigResponse messageConfigResponse) {
            System.out.println("Base64Image.Base64Image check call main sss  " + bitmap);
            chatMessage = addMessageCenter;
            this.bitmap = bitmap;
            this.restApiController = restApiController;
            this.messageConfigResponse = messageConfigResponse;
        }

        /**
         * File form, used for compressed images and for every non-image type; doInBackground
         * encodes the file at the given path.
         */
        public Base64Image(RestApiController restApiController, AddMessageCenter addMessageCenter, String file, MessageConfigResponse messageConfigResponse) {
            chatMessage = addMessageCenter;
            this.restApiController = restApiController;
            this.file = file;
            this.messageConfigResponse = messageConfigResponse;
            System.out.println("Base64Image.Base64Image check call main sss wwwwwww ");
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // The request is sent only after encoding, because chatMessage.media is filled in
            // doInBackground.
            restApiController.fetchMessageCenter(chatMessage);
            setDataClear();

        }

        @Override
        protected String doInBackground(Integer... params) {
            // Any file, image or not, is encoded with Utility.convertVideoToBase64. The thumbnail
            // and the copy use the activity's path_upload rather than file, which is why
            // setDataClear must not run before onPostExecute. createVideoThumbnail gives null for
            // non-video files, so thumb stays unset for them.
            if (file != null) {
                chatMessage.media = Utility.convertVideoToBase64(file);
                System.out.println("Base64Image.doInBackground check it call doInBackground   qqqq" + path_upload);
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path_upload, MediaStore.Video.Thumbnails.MICRO_KIND);
                if (thumbnail != null) {
                    chatMessage.thumb = Utility.convertImagetoBase64(thumbnail);
                }

            } else {
                chatMessage.media = Utility.convertImagetoBase64(bitmap);
            }
            // Hands the pending path to Utility.copyFile for both forms of the task.
            Utility.copyFile(MessageCenterActivity.this,path_upload);
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setData();
        }
    }

    /**
     * Shared attachment state written by onActivityResult and read by sendTextMessage, Base64Image
     * and setData. It is empty when nothing is pending. media_type holds the extension as picked,
     * for example "jpg" for camera shots.
     */
    private String path_upload;
    private String media_type = "";

    /**
     * Each branch checks the pick with Utility.isMessageSendNew and acts on its result: "1"
     * accepts and shows a preview, "2" reports the size limit, and anything else reports the
     * allowed formats. A rejected pick resets path_upload and media_type so sendTextMessage will
     * not use them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("MessageCenterActivity.onActivityResult check value  " + requestCode);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The camera returns a small bitmap in the "data" extra; it is checked by its
            // in-memory byte size.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // sizeBitmap gives width times height times bytes per pixel, so a 160 by 120 ARGB_8888
            // thumbnail is checked as 76,800 bytes.
            String values = Utility.isMessageSendNew("jpg", messageConfigResponse, sizeBitmap(photo));
            System.out.println("MessageCenterActivity.onActivityResult check value " + values);

            media_type = "jpg";
            if (values.equalsIgnoreCase("1")) {
                from_camera = true;
                // The photo is written as JPEG at quality 90 to the hidden folder under a name
                // made of the current milliseconds, so path_upload points to a real file for
                // compression and copying.
                String imageStrNew = System.currentTimeMillis() + ".jpg";
                //Store Image in internal storage
                File imageFile = new File(FileReadWrite.getFolderPathHidden(this));
                File newSubDir = new File(imageFile, imageStrNew);
                path_upload = newSubDir.getPath();
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(newSubDir);
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isImage = true;
                // The preview label shows a fresh millisecond value, not the name of the saved
                // file.
                file_name.setText(String.valueOf(System.currentTimeMillis()));
                imagemessage.setImageBitmap(photo);
                imagemessage_main.setVisibility(View.VISIBLE);
                setSendButtonColor(false);
                cardView.setVisibility(View.GONE);
            } else {
                from_camera = false;
                if (values.equalsIgnoreCase("2")) {
                    Utility.showDialog(this, "Your file size exceeded " + Utility.messageSendLimit("jpg", messageConfigResponse, sizeBitmap(photo)) + "KB. Retry with a smaller file.");
                } else {
                    Utility.showDialog(this, "Required file should be of the format: " + Utility.messageSendType(messageConfigResponse) + ".");
                }
                media_type = "";
                path_upload = "";
            }
            cameraimagepath = "";

        } else if (requestCode == IMAGE_REQUEST) {
            if (data != null && data != null) {
                path_upload = data.getStringExtra("key");
                System.out.println("MessageCenterActivity.onActivityResult check " + path_upload);
                // File.length gives 0 for a missing file, so such a path is checked as 0 bytes.
                int leng=Integer.parseInt(String.valueOf(new File(path_upload).length()));
                String values = Utility.isMessageSendNew(getExtention(path_upload), messageConfigResponse, leng);
                media_type = getExtention(path_upload);
                if (values.equalsIgnoreCase("1")) {

                    isImage = true;
                    file_name.setText(MessageListAdapter.getName(path_upload));
                    imagemessage.setImageURI(Uri.parse(path_upload));
                    imagemessage_main.setVisibility(View.VISIBLE);
                    setSendButtonColor(false);
                } else {
                    if (values.equalsIgnoreCase("2")) {
                        Utility.showDialog(this, "Your file size exceeded " + Utility.messageSendLimit(getExtention(path_upload), messageConfigResponse, leng) + "KB. Retry with a smaller file.");
                    } else {
                        Utility.showDialog(this, "Required file should be of the format: " + Utility.messageSendType(messageConfigResponse) + ".");
                    }
                    path_upload = "";
                    media_type = "";
                }
            }

        } else if (requestCode == VIDEO_REQUEST) {
            if (data != null && data != null) {
                path_upload = data.getStringExtra("key");
                System.out.println("MessageCenterActivity.onActivityResult check " + path_upload);
                int leng=Integer.parseInt(String.valueOf(new File(path_upload).length()));
                String values = Utility.isMessageSendNew(getExtention(path_upload), messageConfigResponse,leng);
                media_type = getExtention(path_upload);
                if (values.equalsIgnoreCase("1")) {

                    file_name.setText(MessageListAdapter.getName(path_upload));
                    Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(path_upload, MediaStore.Video.Thumbnails.MICRO_KIND);
                    imagemessage.setImageBitmap(bmThumbnail);
                    setSendButtonColor(false);
                    imagemessage_main.setVisibility(View.VISIBLE);
                } else {
                    if (values.equalsIgnoreCase("2")) {
                        Utility.showDialog(this, "Your file size exceeded " + Utility.messageSendLimit(getExtention(path_upload), messageConfigResponse, leng) + "KB. Retry with a smaller file.");
                    } else {
                        Utility.showDialog(this, "Required file should be of the format: " + Utility.messageSendType(messageConfigResponse) + ".");
                    }
                    path_upload = "";
                    media_type = "";
                }
            }

        } else if (requestCode == CHOOSE_FILE_REQUESTCODE) {
            // Documents from a content URI are copied into the hidden folder, file URIs are used
            // directly, and the result is handled as a plain file path.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // A file URI already has a usable path; any other scheme is copied into the hidden
                // folder first, so the rest of the branch can treat it as a plain file.
                path_upload = "file".equals(uri.getScheme()) ? uri.getPath() : copyUriToHidden(uri);
                File file = new File(path_upload);
                long leng=Integer.parseInt(String.valueOf(file.length()));
                System.out.println("MessageCenterActivity.onActivityResult check "+path_upload+"\t\t"+leng);
                String values = Utility.isMessageSendNew(getExtention(path_upload), messageConfigResponse, leng);
                media_type = getExtention(path_upload);

                if (values.equalsIgnoreCase("1")) {

                    System.out.println("Base64Image.doInBackground check it call doInBackground   qqqq eee" + path_upload);
                    imagemessage.setVisibility(View.VISIBLE);
                    file_name.setText(MessageListAdapter.getName(path_upload));
                    // A non-negative id is a built-in icon for the type. With -1, videos get a
                    // thumbnail and other files are shown by loading the file itself as an image.
                    int res_id =Utility.getImageDefaultBig(media_type);
                    System.out.println("MessageCenterActivity.onActivityResult check value call main " + res_id);
                    if(res_id!=-1) {
                        imagemessage.setImageDrawable(getResources().getDrawable(res_id));
                    }else{
                        if(Utility.isVideo(media_type)){
                            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(path_upload, MediaStore.Video.Thumbnails.MICRO_KIND);
                            imagemessage.setImageBitmap(bmThumbnail);
                        }else{
                            imagemessage.setImageURI(Uri.fromFile(file));
                        }

                    }
                    imagemessage_main.setVisibility(View.VISIBLE);
                    setSendButtonColor(false);
                } else {
                    System.out.println("MessageCenterActivity.onActivityResult check value >>>>>>>"+leng);
                    if (values.equalsIgnoreCase("2")) {
                        Utility.showDialog(this, "Your file size exceeded " + Utility.messageSendLimit(getExtention(path_upload), messageConfigResponse,leng) + "KB. Retry with a smaller file.");
                    } else {
                        Utility.showDialog(this, "Required file should be of the format: " + Utility.messageSendType(messageConfigResponse) + ".");
                    }
                    path_upload = "";
                    media_type = "";
                }
            }
        } else if (requestCode == 101) {
            System.out.println("MessageCenterActivity.onActivityResult checl value main " + data);
            if (data != null) {
                from_faq = true;
                String ques = data.getStringExtra("type");

                System.out.println("MessageCenterActivity.onActivityResult checl value main " + ques);
                RestApiController restApiController = new RestApiController(this, this, 1, true);
                AddMessageCenter addMessageCenter = new AddMessageCenter(this);
                addMessageCenter.msg = ques;
                addMessageCenter.mediatype = "NA";
                restApiController.fetchMessageCenter(addMessageCenter);
                System.out.println("MessageCenterActivity.onActivityResult checl value main " + ques);
                setDataText("NA", ques);
                System.out.println("MessageCenterActivity.onActivityResult checl value main " + ques);
            }
        }
    }

    /**
     * Returns the text after the last dot: "photo.JPG" gives "JPG", and a name with no dot gives
     * "". A null path throws inside the try, so it also gives "". A dot in a folder name counts
     * too: "/a.b/c" gives "b/c".
     */
    public String getExtention(String path) {
        try {
            String[] path_arr = null;
            path_arr = path.split("\\.");
            System.out.println("MessageCenterActivity.onActivityResult >>>>>>>" + path + "\t\t" + path_arr[path_arr.length - 1]);
            if (path_arr != null && path_arr.length > 1)
                return path_arr[path_arr.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Names the copy with the provider's display name, or with the current milliseconds if the
     * provider gives none. A file of the same name in the hidden folder is overwritten. The path
     * is returned even if copying failed, because exceptions are only logged.
     */
    private String copyUriToHidden(Uri uri) {
        String name = String.valueOf(System.currentTimeMillis());
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        File out = new File(new File(FileReadWrite.getFolderPathHidden(this)), name);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            in.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.getPath();
    }

    /**
     * Case-insensitive, so "JPG" and "Png" count as images.
     */
    public boolean getImageMedia(String media_type) {
        if (media_type.equalsIgnoreCase("jpg") || media_type.equalsIgnoreCase("jpeg") || media_type.equalsIgnoreCase("png"))
            return true;

        return false;
    }

    /**
     * Branches on the request type the call was made with. A null object is ignored, and request
     * type 555 from sendAdminPush has no branch, so its reply is dropped.
     */
    @Override
    public void onResponseObtained(Object object, int requestType, boolean status) {
        System.out.println("MessageCenterActivity.onResponseObtained check " + object);
        if (object != null) {
            if (requestType == 0) {
                responseMessageCentermain = gson.fromJson(object.toString(), ResponseMessageCenter.class);
                fetchMessage();
            } else if (requestType == 1) {
                // On a successful send, a default admin reply from the server is added at once as
                // an admin bubble. An FAQ list in the reply is cached and shown through the
                // banner.
                final AddMessageResponse responseMessageCenter = gson.fromJson(object.toString(), AddMessageResponse.class);
                if (responseMessageCenter != null && responseMessageCenter.status) {
                    if (Utility.isValid(responseMessageCenter.defaultmsg)) {

                        AllMessage allMessages = new AllMessage();
                        allMessages.message = responseMessageCenter.defaultmsg;
                        allMessages.mode = "admin";
                        allMessages.mediatype = "NA";
                        allMessages.where = true;
                        allMessages.time = String.valueOf(System.currentTimeMillis());
                        message_editText.setText("");
                        message_editText.setHint("Type your Query");
                        messageListAdapter.add(allMessages);
                        messageListAdapter.notifyDataSetChanged();
                        frameLayout.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                    }

                    if (responseMessageCenter.FAQResponse != null && responseMessageCenter.FAQResponse.size() > 0) {
                        faqArrayList = responseMessageCenter.FAQResponse;
                        if (!from_faq) {
                            mainmessage_option.setVisibility(View.VISIBLE);
                        }
                        text_header.setText(getResources().getString(R.string.headerquestion, responseMessageCenter.FAQResponse.size()));
                        // Unlike init, this listener hands the whole server response to the FAQ
                        // screen.
                        mainmessage_option.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mainmessage_option.setVisibility(View.GONE);

                                Intent intent = new Intent(MessageCenterActivity.this, FaQ.class);
                                intent.putExtra("faq_data", responseMessageCenter);
                                startActivityForResult(intent, 101);
                                System.out.println("MessageCenterActivity.onClick>>>>>>>>>>>>");
                                hideMenu();
                                faqArrayList = null;
                            }
                        });

                    } else {
                        // A reply without FAQs hides any banner that is still showing.
                        mainmessage_option.setVisibility(View.GONE);
                    }
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }

            } else if (requestType == 121) {
                // A successful clear empties the local list and shows the empty-state views again.
                AddMessageResponse addMessageResponse = gson.fromJson(object.toString(), AddMessageResponse.class);
                if (addMessageResponse.status) {
                    messageListAdapter.removeAll();
                    messageListAdapter.notifyDataSetChanged();
                    frameLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any failed request, whatever its type, hides the empty-state views so the composer stays in
     * chat mode.
     */
    @Override
    public void onErrorObtained(String message, int requestType) {
        System.out.println("MessageCenterActivity.onErrorObtained check ");
        frameLayout.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        layoutFooter.setGravity(Gravity.BOTTOM);

    }

    /**
     * Adds the user's bubble for an outgoing attachment using the current text, media_type,
     * path_upload and preview bitmap. Base64Image calls it from onPreExecute, before anything is
     * cleared.
     */
    public void setData() {
        System.out.println("MessageCenterActivity.setData check value main  " + media_type + "\t\t" + path_upload + "www\t\t" + message_editText.getEditableText().toString());
        AllMessage allMessages = new AllMessage();
        allMessages.message = message_editText.getEditableText().toString();
        allMessages.mode = "user";
        allMessages.mediatype = media_type;
        allMessages.where = true;
        allMessages.path_temp = path_upload;
        if (imagemessage.getDrawable() != null) {
            // The cast expects the preview to hold a BitmapDrawable.
            allMessages.bitmap = ((BitmapDrawable) imagemessage.getDrawable()).getBitmap();
        }
        allMessages.time = String.valueOf(System.currentTimeMillis());
        messageListAdapter.add(allMessages);
        messageListAdapter.notifyDataSetChanged();
        setSendButtonColor(true);
        try {
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the composer after an attachment has been sent. The send-button colour is left alone
     * because setData already greyed it.
     */
    public void setDataClear() {
        imagemessage.setImageDrawable(null);
        imagemessage_main.setVisibility(View.GONE);
        textmessaage.setVisibility(View.VISIBLE);
        media_type = "";
        path_upload = "";
        message_editText.setText("");
        message_editText.setHint("Type your Query");
        from_camera = false;
    }

    /**
     * Turns the typed text into a user bubble, then clears the edit box and hides the preview.
     */
    public void setDataText(String mediatype) {
        System.out.println("MessageCenterActivity.setData check value main  " + mediatype + "\t\t" + path_upload + "www\t\t" + message_editText.getEditableText().toString());
        AllMessage allMessages = new AllMessage();
        allMessages.message = message_editText.getEditableText().toString();
        allMessages.mode = "user";
        allMessages.mediatype = mediatype;
        allMessages.where = true;
        allMessages.time = String.valueOf(System.currentTimeMillis());
        message_editText.setText("");
        message_editText.setHint("Type your Query");
        messageListAdapter.add(allMessages);
        messageListAdapter.notifyDataSetChanged();
        imagemessage_main.setVisibility(View.GONE);
        textmessaage.setVisibility(View.VISIBLE);
        setSendButtonColor(true);
        try {
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        from_camera = false;
    }

    /**
     * Shows a chosen quick reply as the user's bubble; sendServerText then sends the same text to
     * the bot.
     */
    public void setUserSuggestion(String mediatype, String ques) {
        System.out.println("MessageCenterActivity.setData check value main  " + mediatype + "\t\t" + path_upload + "www\t\t" + message_editText.getEditableText().toString());
        AllMessage allMessages = new AllMessage();
        allMessages.message = ques;
        allMessages.mode = "user";
        allMessages.mediatype = mediatype;
        allMessages.where = true;
        allMessages.time = String.valueOf(System.currentTimeMillis());
        message_editText.setText("");
        message_editText.setHint("Type your Query");
        messageListAdapter.add(allMessages);
        messageListAdapter.notifyDataSetChanged();
        imagemessage_main.setVisibility(View.GONE);
        textmessaage.setVisibility(View.VISIBLE);
        setSendButtonColor(true);
        try {
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }catch (Exception e){
            System.out.println("MessageCenterActivity.setUserSuggestion "+e);
        }
        from_camera = false;
    }

    /**
     * Adds the bot's reply as an admin bubble carrying its quick-reply suggestions, which may be
     * null, and smooth-scrolls to it. A failed scroll is ignored.
     */
    public void setDataTextServer(String mediatype, String ques ,List<String> suggestion) {
        System.out.println("MessageCenterActivity.setData check value main  " + ques + "\t\t" + path_upload + "www\t\t" + message_editText.getEditableText().toString());
        AllMessage allMessages = new AllMessage();
        allMessages.message =ques ;
        allMessages.mode = "admin";
        allMessages.mediatype = mediatype;
        allMessages.where = true;
        allMessages.suggestions=suggestion;
        allMessages.time = String.valueOf(System.currentTimeMillis());
        message_editText.setText("");
        message_editText.setHint("Type your Query");
        messageListAdapter.add(allMessages);
        messageListAdapter.notifyDataSetChanged();
        try {
            recyclerView.smoothScrollToPosition(messageListAdapter.getItemCount()-1);
        }catch (Exception e){}
        imagemessage_main.setVisibility(View.GONE);
        textmessaage.setVisibility(View.VISIBLE);
        setSendButtonColor(true);
        from_camera = false;
    }

    /**
     * Shows an FAQ question as a user bubble. Unlike the one-argument form, it leaves the typed
     * draft in the edit box.
     */
    public void setDataText(String mediatype, String ques) {
        System.out.println("MessageCenterActivity.setData check value main  " + mediatype + "\t\t" + path_upload + "www\t\t" + message_editText.getEditableText().toString());
        AllMessage allMessages = new AllMessage();
        allMessages.message = ques;
        allMessages.mode = "user";
        allMessages.mediatype = mediatype;
        allMessages.where = true;
        allMessages.time = String.valueOf(System.currentTimeMillis());
        messageListAdapter.add(allMessages);
        messageListAdapter.notifyDataSetChanged();
        imagemessage_main.setVisibility(View.GONE);
        textmessaage.setVisibility(View.VISIBLE);
        setSendButtonColor(true);
        try {
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        from_camera = false;
    }


    /**
     * Byte size of the bitmap's pixels. Before API 12 it is row bytes times height, for example
     * 640 bytes per row times 120 rows is 76,800.
     */
    protected int sizeBitmap(Bitmap input) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return input.getRowBytes() * input.getHeight();
        } else {
            return input.getByteCount();
        }
    }

    private boolean isHidden = true;

    /**
     * Hides the inline attachment menu and records it as hidden.
     */
    private void hideMenu() {
        attachmentLayout.setVisibility(View.GONE);
        isHidden = true;
    }

    /**
     * Runs only while the chat is showing rather than the empty state. It filters the server list
     * through the adapter and appends only the entries past the current count: with 5 shown and 7
     * filtered, the entries at indexes 5 and 6 are added. A null parse result fails inside the try
     * and is only logged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String result = intent.getStringExtra("data_message");
            final ResponseMessageCenter response = gson.fromJson(result, ResponseMessageCenter.class);
            try {
                if (messageListAdapter != null&&cardView.getVisibility()==View.GONE) {
                    int size=messageListAdapter.getListSize();
                    ArrayList<AllMessage> allMessages= messageListAdapter.filterList(response.messages);
                    if (responseMessageCentermain != null) messageListAdapter.setTimeZone(responseMessageCentermain.timezone);
                    System.out.println("MessageCenterActivity.onReceive check size >>>> first before "
                            + messageListAdapter.getListSize() + "\t\t" + allMessages.size());
                    if(size<allMessages.size()){
                        System.out.println("MessageCenterActivity.onReceive check size >>>> first "
                                + messageListAdapter.getListSize() + "\t\t" + response.messages.size());
                        ArrayList<AllMessage> allMessagesNew=new ArrayList<>(allMessages.subList(size,allMessages.size()));
                        System.out.println("MessageCenterActivity.onReceive check size >>>>"+allMessagesNew.size());
                            messageListAdapter.addAll(allMessagesNew);
                        fetchMessageBroadcast();
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("MessageCenterActivity.onReceive check broadcast main ");
        }
    };


    /**
     * Re-applies the chat-mode layout from the first history fetch, not from the broadcast data.
     * Each appended batch therefore shows that fetch's broadcast notice again when it is valid.
     */
    public void fetchMessageBroadcast() {
        recyclerView.setAdapter(messageListAdapter);
        if (responseMessageCentermain != null && responseMessageCentermain.messages != null && responseMessageCentermain.messages.size() > 0) {
            frameLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            layoutFooter.setGravity(Gravity.BOTTOM);
            if(responseMessageCentermain.broadcast!=null) {
                initBroadcastMessage(responseMessageCentermain.broadcast);
            }
        }
    }

    PopupWindow popup;

    /**
     * Builds the attachment popup as wide as the footer card, with a fixed height from resources.
     * Being focusable lets outside taps and back dismiss it. It drops below the card, shifted
     * right by half the card's layout width, so 600 px gives an offset of 300, and a MATCH_PARENT
     * width of -1 gives 0 after integer division.
     */
    public void initButtonCall(CardView cardView) {
        System.out.println("MessageCenterActivity.initButtonCall check popup " + main_footer_.getWidth());
        LayoutInflater inflater = (LayoutInflater) MessageCenterActivity.this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.attachment_popupwindow,
                null);
        // Creation of popup
        popup = new PopupWindow(this);
        popup.setContentView(layout);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.getDefaultDisplay().getMetrics(metrics);
        popup.setWidth(cardView.getWidth());
        popup.setHeight((int) getResources().getDimension(R.dimen.megosegment_segment_buttonpopup_height));
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int OFFSET_X = cardView.getLayoutParams().width / 2;
        System.out.println("MessageCenterActivity.initButtonCall check value " + cardView.getLayoutParams().height);
        popup.showAsDropDown(cardView, OFFSET_X, cardView.getLayoutParams().height);
       final LinearLayout gallery = (LinearLayout) layout.findViewById(R.id.gallery);
        LinearLayout camera = (LinearLayout) layout.findViewById(R.id.camera);
        LinearLayout document = (LinearLayout) layout.findViewById(R.id.document);
        // Each option dismisses the popup before starting its picker; the results return to
        // onActivityResult through the same request codes.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                //Capture from camera
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, CAMERA_REQUEST);
                }
            }
        });
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent chooseFile;
                chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                chooseFile.addCategory(Intent.CATEGORY_DEFAULT);
                if (chooseFile.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(chooseFile, CHOOSE_FILE_REQUESTCODE);
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                //Select from gallery
                Intent intent = new Intent(MessageCenterActivity.this, Gallery.class);
                intent.putExtra("type", "image");
                startActivityForResult(intent, IMAGE_REQUEST);
            }
        });
        // Options that the config does not allow are hidden; without a config, all three stay
        // visible.
        if (messageConfigResponse != null && messageConfigResponse.Supportedtype != null) {
            SupportedType supportedType = messageConfigResponse.Supportedtype;
            if (!supportedType.camera) {
                camera.setVisibility(View.GONE);
            }
            if (!supportedType.file) {
                document.setVisibility(View.GONE);
            }
            if (!supportedType.gallery) {
                gallery.setVisibility(View.GONE);
            }
        }

    }

    /**
     * super finishes the screen first, and the popup is dismissed afterwards so it does not
     * outlive the window.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (popup != null)
            popup.dismiss();

    }

    private boolean isImage = false;

    /**
     * The argument means "composer is empty": true paints the send button grey from un_text, false
     * paints it in the theme colour.
     */
    public void setSendButtonColor(boolean isempty) {
        if (!isempty) {
            Utility.getDrawableTheme(layout_send_image_id_edit, authorisedPreference.getThemeColor());
        } else {
            Utility.getDrawableTheme(layout_send_image_id_edit, getResources().getColor(R.color.un_text));
        }

    }

    @Override
    public void onAudioLevel(float level) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.messagecenter, menu);
        return true;
    }

    @Override
    public void onError(AIError error) {
    }

    @Override
    public void onListeningCanceled() {
    }

    @Override
    public void onListeningFinished() {

    }

    @Override
    public void onListeningStarted() {

    }

    /**
     * Reply to voice listening started through aiService. The fulfillment speech is the fallback
     * answer, and quick replies are attached when the second message holds them.
     */
    @Override
    public void onResult(ai.api.model.AIResponse response) {
        System.out.println("MessageCenterActivity.onResult");
        ai.api.model.Result result = response.getResult();

        String query = result.getResolvedQuery();
        String answer = result.getFulfillment().getSpeech();

        if (result.getFulfillment().getMessages() != null && !result.getFulfillment().getMessages().isEmpty()) {
            List<ResponseMessage> list     = result.getFulfillment().getMessages();
            // A speech entry first and a quick-reply entry second are used when present. The
            // first line of that speech replaces the plain fulfillment text.
            ResponseMessage.ResponseSpeech        speech   = list.get(0) instanceof ResponseMessage.ResponseSpeech ? (ResponseMessage.ResponseSpeech) list.get(0) : null;
            ResponseMessage.ResponseQuickReply reply    = list.size() > 1 && list.get(1) instanceof ResponseMessage.ResponseQuickReply ? (ResponseMessage.ResponseQuickReply) list.get(1) : null;
            if (speech != null) {
                answer = speech.getSpeech().get(0);
            }
            setDataTextServer("NA", answer, reply != null ? reply.getReplies() : null);
        } else {
            setDataTextServer("NA", answer, null);
        }
    }


    /**
     * Used only for voice listening, which starts when startAutomessageCenter is given an empty
     * string.
     */
    private AIService aiService;


    /**
     * Handles a quick reply chosen in the list: it is shown as the user's bubble and then sent to
     * the bot as the next query.
     */
    @Override
    public void sendServerText(String message) {
        setUserSuggestion("NA",message);
        startAutomessageCenter(message);
    }

    @Override
    public void sendUserText(String message) {

    }




    /**
     * Cancels the pending push timer and sends the push now if a send is still waiting for it. The
     * FAQ cache is dropped when its banner was hidden, and the unsent text is saved as the draft
     * for the next visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if(handler!=null){
            handler=null;
        }
        if(isvalid){
            sendAdminPush();
        }
        if(mainmessage_option.getVisibility()==View.GONE){
            faqArrayList=null;
        }
        data_notsend=message_editText.getText().toString();
    }

    /**
     * Request type 555 tells the admin that new messages arrived; onResponseObtained has no branch
     * for this type.
     */
    public void sendAdminPush(){
        new RestApiController(this, this, 555, false).fetchMessageCenter(new SendAdminPush(this));

    }

    /**
     * Created when the activity is built, so it posts to the main thread; it drives the 10-second
     * admin-push timer.
     */
    private Handler handler = new Handler();
    /**
     * Sends the push at most once per armed period, because isvalid is cleared after the check.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            System.out.println("MessageCenterActivity.run check call main >>>> ");
            if(isvalid){
               sendAdminPush();
            }
            isvalid=false;
        }
    };

    /**
     * Wraps the activity's resources in TintResources the first time it is called, so every
     * resource lookup in this activity, including those in onCreate, goes through that wrapper.
     */
    @Override
    public Resources getResources() {
        if (res == null) {
            res = new TintResources(super.getResources(), this);
        }

        return res;
    }


    /**
     * A non-empty message is sent as a text query in the background with the loading dots shown;
     * an empty one starts voice listening instead, whose result arrives in onResult.
     */
    private void startAutomessageCenter(String message) {
        if(!message.equals("")) {
            findViewById(R.id.loadingdots).setVisibility(View.VISIBLE);
            final AIRequest queryRequest = new AIRequest();
            queryRequest.setQuery(message);
            new AsyncTask<AIRequest, Void, AIResponse>() {
                @Override
                protected AIResponse doInBackground(AIRequest... requests) {
                    final AIRequest request = requests[0];
                    try {
                        // The network request runs on the background thread. A service error is
                        // logged and gives null.
                        final AIResponse response = aiDataService.request(request);
                        System.out.println("response got is here " + response.toString());
                        return response;
                    } catch (AIServiceException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(AIResponse response) {
                    // The dots are hidden in every case; a null response adds no bubble.
                    findViewById(R.id.loadingdots).setVisibility(View.GONE);
                    if (response != null) {


                        ai.api.model.Result result = response.getResult();
                        String answer = result.getFulfillment().getSpeech();
                        // When the bot's speech is "hi" in any case, "hi" is sent again, and this
                        // repeats until another answer comes back.
                        if (answer.equalsIgnoreCase("hi")) {
                            startAutomessageCenter("hi");
                        } else {
                            // With more than one message, the leading speech entries are appended
                            // to the fulfillment speech: "Hello" followed by speech "Hi" and
                            // speech "Pick one" gives "HelloHi\nPick one". A single message leaves
                            // the plain speech.
                            if (result.getFulfillment().getMessages() != null && result.getFulfillment().getMessages().size() > 1) {
                                List<ResponseMessage> list = result.getFulfillment().getMessages();

                                int size = list.size();
                                int i = 0;
                                // append the leading speech messages, then look for quick replies
                                while (i < size) {
                                    if (list.get(i) instanceof ResponseMessage.ResponseSpeech) {
                                        ResponseMessage.ResponseSpeech speech = (ResponseMessage.ResponseSpeech) list.get(i);
                                        if (i != 0) {
                                            answer = answer + ("\n" + speech.getSpeech().get(0));
                                        } else {
                                            answer = answer + (speech.getSpeech().get(0));
                                        }
                                        i++;
                                    } else {
                                        break;
                                    }
                                }
                                // Quick replies are used only when they come directly after the
                                // leading speech entries.
                                if (i < size && list.get(i) instanceof ResponseMessage.ResponseQuickReply) {
                                    ResponseMessage.ResponseQuickReply reply = (ResponseMessage.ResponseQuickReply) list.get(i);
                                    setDataTextServer("NA", answer, reply.getReplies());
                                } else {
                                    setDataTextServer("NA", answer, null);
                                }
                            } else {
                                setDataTextServer("NA", answer, null);
                            }
                        }
                    }
                }
            }.execute(queryRequest);
        }else{
            aiService.startListening();
        }

    }

}
