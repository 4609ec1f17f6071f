/*
 * Backs a RecyclerView chat list of AllMessage items, mapping each message to one of seven view
 * types from its type, media type and mode, and binding it through four holder classes. Text items
 * show the message, a formatted time and an avatar, and the non-"user" text layout also pages a
 * nested list of chatbot suggestions five at a time. Broadcast items render their message as HTML
 * in a WebView, and media items show a bitmap, remote image, thumbnail or document icon, opening
 * or downloading the file when tapped. The messages list is the shared state: setList replaces it
 * and addAll appends, both after filterList, while add and removeAll change it without filtering
 * or notifying. Every bind reads the theme color from AuthorisedPreference and the zone stored by
 * setTimeZone.
 */
package com.syrofen.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.messagecenter.bean.incoming.AllMessage;
import com.syrofen.messagecenter.chatbot.ChatbotAdapter;
import com.syrofen.messagecenter.chatbot.ResponseCallBack;
import com.syrofen.messagecenter.utility.DownloadVideo;
import com.syrofen.messagecenter.utility.FileReadWrite;
import com.syrofen.messagecenter.utility.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Positions in messages map one-to-one to adapter positions, so any direct change to the list
 * needs a matching notify call.
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Used both for inflating resources and as an Activity in the text click handlers, so it must
     * be an Activity when those handlers run.
     */
    Context ctx;
    /**
     * Public and reassignable; getItemCount and every bind read it directly, so it is expected to
     * be non-null.
     */
    public ArrayList<AllMessage> messages;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the four media ids share the sendImage holder.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int IMAGE_MESSAGE = 3;
    private static final int IMAGE_MESSAGE_SENDER = 4;
    private static final int DOC_MESSAGE = 5;
    private static final int DOC_MESSAGE_SENDER = 6;
    private static final int BROADCASTTYPE=7;
    /**
     * Passed unchanged to Utility.miliSecondToData on every bind; stays null until setTimeZone is
     * called.
     */
    private String timezone;
    /**
     * Source of the theme color string, which each bind passes to Color.parseColor, so it must
     * parse as a color or binding throws.
     */
    private AuthorisedPreference authorisedPreference;
    /**
     * Handed to every ChatbotAdapter built for suggestions; it stays null when the single-argument
     * constructor is used.
     */
    private ResponseCallBack responseCallBack;


    public MessageListAdapter(Context context) {
        this.ctx = context;
        messages = new ArrayList<>();
        authorisedPreference=new AuthorisedPreference(context);

    }

    /**
     * Use this constructor when suggestion taps must reach a caller, since the other one leaves
     * responseCallBack unset.
     */
    public MessageListAdapter(Context context, ResponseCallBack responseCallBack) {
        this.ctx = context;
        this.messages = new ArrayList<>();
        this.authorisedPreference = new AuthorisedPreference(context);
        this.responseCallBack = responseCallBack;
    }

    /**
     * Only stores the value; rows already on screen keep their old time text until they are bound
     * again.
     */
    public void setTimeZone(String timeZone){
        System.out.println("MessageListAdapter.setTimeZone check value main "+timeZone);
        timezone= timeZone;
    }
    /**
     * Broadcast messages win first; otherwise a valid media type picks one of four media layouts
     * and anything else is plain text. For example, mode "user" with a media type for which
     * getImageDefault gives a drawable and isEnable is true yields DOC_MESSAGE, while mode "bot"
     * with no media type falls through to VIEW_TYPE_MESSAGE_SENT.
     */
    @Override
    public int getItemViewType(int position) {
        AllMessage message = messages.get(position);
        if(Utility.isValid(message.type) && message.type.equalsIgnoreCase("broadcastmsg")){
            return BROADCASTTYPE;
        }else {
            System.out.println("MessageListAdapter.getItemViewType check value main  " + message.mediatype);
            // From here on mode is read with equalsIgnoreCase, so every non-broadcast message
            // needs a non-null mode.
            if (message.mediatype != null && Utility.isValid(message.mediatype)) {
                if (message.mode.equalsIgnoreCase("user")) {
                    // For "user" messages a document layout needs both a default icon and
                    // isEnable; failing either gives the image layout.
                    if (Utility.getImageDefault(message.mediatype)!=-1 && Utility.isEnable(message.mediatype)) {
                        return DOC_MESSAGE;
                    }else {
                        return IMAGE_MESSAGE;
                    }
                }
                else {
                    // For other modes only the default icon decides, with no isEnable check.
                    if(Utility.getImageDefault(message.mediatype)!=-1){
                        return DOC_MESSAGE_SENDER;
                    }else {
                        return IMAGE_MESSAGE_SENDER;
                    }
                }
            } else {
                if (message.mode.equalsIgnoreCase("user")) {
                    return VIEW_TYPE_MESSAGE_RECEIVED;
                }
            }
        }
                // Reached for any non-broadcast message without a media type whose mode is not
                // "user".
                return VIEW_TYPE_MESSAGE_SENT;
    }

    /**
     * The list is always replaced by a new filtered copy and the whole view is redrawn; a null
     * argument ends up as an empty list because filterList catches the failure.
     */
    public void setList(ArrayList<AllMessage> messages) {
        this.messages = filterList(messages);
        this.notifyDataSetChanged();
    }

    /**
     * Returns -1 rather than 0 so a caller can tell a null list apart from an empty one.
     */
    public int getListSize() {
        if (messages != null)
            return this.messages.size();
        else
            return -1;
    }

    /**
     * Each media view type inflates its own layout but reuses sendImage, which is why that holder
     * null-checks views that only some layouts contain.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sent, parent, false);
            return new SendMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
            return new ReceivedMessageHolder(view);
        } else if (viewType == IMAGE_MESSAGE) {//for image

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagemessage, parent, false);
            return new sendImage(view);
        } else if (viewType == IMAGE_MESSAGE_SENDER) {//for image

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagemessage_right, parent, false);
            return new sendImage(view);
        }else if (viewType == DOC_MESSAGE) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.docmessage, parent, false);
            return new sendImage(view);
        }else if (viewType == DOC_MESSAGE_SENDER) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.docmessage_right, parent, false);
            return new sendImage(view);
        }else if (viewType == BROADCASTTYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broadcasttype, parent, false);
            return new ReceivedMessageBroadHolder(view);
        }

        // getItemViewType only returns the seven ids handled above, so this is not reached for
        // types produced by this adapter.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's view type, not this message, picks the branch, so both come from the same
        // position for the cast to hold.
        final AllMessage chatMessage = messages.get(position);
        System.out.println("MessageListAdapter.onBindViewHolder check value call "+chatMessage.mode+"\t\t"+holder.getItemViewType());
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SendMessageHolder) holder).bind(chatMessage);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(chatMessage);
                break;
            case IMAGE_MESSAGE:
            case IMAGE_MESSAGE_SENDER:
            case DOC_MESSAGE:
            case DOC_MESSAGE_SENDER:
                System.out.println("sendImage.bind check media type " + holder.getItemViewType());
                System.out.println("MessageListAdapter.onClick check call mian 1 inner");
                final sendImage imageholder= (sendImage) holder;
                imageholder.bind(chatMessage);
                // A fresh listener is set on every bind and captures this chatMessage, so a
                // recycled holder always acts on the message it currently shows.
                imageholder.setClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, boolean isLongClick) {
                        System.out.println("MessageListAdapter.onClick check call mian 1");

                        // Checks for a local copy keyed by URL and title, the same pair later
                        // passed to getFilePath, so the two must stay in step.
                        boolean video_exist= FileReadWrite.isVideo_exist(ctx,chatMessage.mediaUrl, chatMessage.title);
                        if(Utility.isValid(chatMessage.mediaUrl)) {
                            // With no local copy the tap only starts a download and shows the
                            // holder's progress bar; a later tap opens the file once it exists.
                            if(!video_exist) {
                                ((sendImage)holder).progress_bar.setVisibility(View.VISIBLE);
                                // The download is also handed the progress bar; onSuccess hides
                                // it, and onError does not touch it.
                                new DownloadVideo(ctx, chatMessage.mediaUrl, true,((sendImage)holder).progress_bar, chatMessage.mediaUrl, chatMessage.title, "").startVideoDownload(chatMessage.mediaUrl, new DownloadVideo.VideoDownload() {
                                            @Override
                                            public void onSuccess() {
                                                ((sendImage)holder).progress_bar.setVisibility(View.GONE);
                                                System.out.println("MegoBaseTheme15Basic.onSuccess check false call ");
                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        });
                            }else {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                        m.invoke(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Resolves the downloaded copy from the same URL and title used
                                // for the existence check.
                                String path = FileReadWrite.getFilePath(ctx, chatMessage.mediaUrl, chatMessage.title);
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                System.out.println("MessageListAdapter.onClick check file path " + path);
                                File file = new File(path);
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getAbsolutePath()));
                                // Starting only when some app resolves the intent avoids
                                // ActivityNotFoundException for types with no viewer.
                                if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                                    ctx.startActivity(intent);
                                }

                            }

                        }else if(Utility.isValid(chatMessage.mediatype) && Utility.isValid(chatMessage.path_temp)) {

                            // No remote URL but a local temporary path, so the file is opened
                            // straight from that path with no download step.
                            String path = chatMessage.path_temp;
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            System.out.println("MessageListAdapter.onClick check file path " + path);
                            File file = new File(path);
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getAbsolutePath()));
                            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                                ctx.startActivity(intent);
                            }
                        }

                    }
                });
                break;
            case BROADCASTTYPE:
                ((ReceivedMessageBroadHolder) holder).bind(chatMessage);
                break;
        }
  }

    /**
     * Takes the text after the last dot as the extension and asks MimeTypeMap for its type. For
     * "/x/clip.mp4" that is "mp4"; a path with no dot passes the whole string, which normally
     * yields null, leaving the intent type unset.
     */
    private String getMimeType(String url)
    {
        String type = null;
        // split drops trailing empty strings, so "a." gives just "a" and the last part is "a".
        String[] parts = url.split("\\.");
        String extension = parts[parts.length - 1];
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public int getItemCount() {

        return messages.size();
    }

    /**
     * Neither filters nor notifies the RecyclerView, so the caller must call a notify method after
     * adding.
     */
    public void add(AllMessage messageItem) {
        System.out.println("MessageListAdapter.add check value add ");

            messages.add(messageItem);
        System.out.println("MessageListAdapter.add check value add aaaaaa "+messages.size());
    }

    /**
     * The old size is taken before appending so the inserted range starts there. With 10 existing
     * items and 4 incoming, one titled "band_logs_x", 3 are added and notifyItemRangeInserted(10,
     * 3) is sent.
     */
    public void addAll(ArrayList<AllMessage> messageItems) {
        System.out.println("MessageListAdapter.add check value add ");
        messageItems= filterList(messageItems);
            int start =messages.size();
            messages.addAll(messageItems);
            notifyItemRangeInserted(start,messageItems.size());

        System.out.println("MessageListAdapter.add check value add aaaaaa "+messages.size());
    }

    /**
     * Clears in place without notifying, so the caller must refresh the view afterwards.
     */
    public void removeAll() {
        messages.clear();
        System.out.println("MessageListAdapter.add check value add aaaaaa "+messages.size());
    }

    /**
     * Holder for text messages whose mode is "user", themed from the preference color and shown on
     * the left.
     */
    public class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        AppCompatEditText receive_message_text;
        TextView receive_time_text;
        ImageView receive_profileimage;
        LinearLayout layout_parent_receive, main_listback;
        ImageView traingle;
        ImageView receive_profileimage_id_cir;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            receive_message_text = (AppCompatEditText) itemView.findViewById(R.id.receive_message_text_id);
            receive_time_text = (TextView) itemView.findViewById(R.id.receive_time_text_id);
            receive_profileimage = (ImageView) itemView.findViewById(R.id.receive_profileimage_id);
            traingle=(ImageView) itemView.findViewById(R.id.traingle);
            layout_parent_receive=(LinearLayout)itemView.findViewById(R.id.layout_parent_receive);
            main_listback=itemView.findViewById(R.id.main_listback);
            receive_profileimage_id_cir=itemView.findViewById(R.id.receive_profileimage_id_cir);
            // Gravity is set once here because every bind of this holder keeps the same left
            // alignment.
            layout_parent_receive.setGravity(Gravity.LEFT);
        }

        void bind(AllMessage message) {


            // Color.parseColor throws on an invalid theme string, so one bad preference value
            // breaks every themed bind.
            receive_message_text.setHighlightColor(Utility.manipulateColor(Color.parseColor(authorisedPreference.getThemeColor()), 0.8f));
            Utility.getDrawableTheme(main_listback,authorisedPreference.getThemeColor());
            receive_profileimage.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
            traingle.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
            receive_message_text.setText(message.message);
            // time must be a whole-number string; a non-numeric value makes Long.parseLong throw
            // NumberFormatException during the bind.
            receive_time_text.setText(Utility.miliSecondToData(Long.parseLong(message.time), message.where,timezone,ctx));

            // Both branches set both image views' visibility so a recycled row never keeps the
            // other avatar from its previous message.
            if(Utility.isValid(MegoUserData.getInstance(ctx).getUser_ImgPath())){
                receive_profileimage_id_cir.setVisibility(View.VISIBLE);
                receive_profileimage.setVisibility(View.GONE);
                Picasso.with(ctx).load(MegoUserData.getInstance(ctx).getUser_ImgPath()).into(receive_profileimage_id_cir);

            }else {
                System.out.println("ReceivedMessageHolder.bind check >>>>>>>>>>>>");
                receive_profileimage.setVisibility(View.VISIBLE);
                receive_profileimage_id_cir.setVisibility(View.GONE);
                receive_profileimage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.user_chat_icon));
            }

            // The text view is an EditText, so a tap focuses it; the handler then hides the soft
            // keyboard if it is accepting text, so the tap does not leave a keyboard open.
            receive_message_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("SendMessageHolder.onClick chec click mian ");
                    ((EditText)view).requestFocus();
                    // The cast requires ctx to be an Activity; any other Context throws
                    // ClassCastException on tap.
                    View focused = ((Activity)ctx).getCurrentFocus();
                    if (focused != null)
                    {

                        // Hide keyboard
                        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        boolean acceptingText = manager.isAcceptingText();
                        if(acceptingText)manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }


                }
            });

        }
    }

    /**
     * Holder for text messages whose mode is not "user", aligned right, with an optional nested
     * list of suggestions and a button that reveals more.
     */
    public class SendMessageHolder extends RecyclerView.ViewHolder {
         EditText send_message_text;
        TextView send_date_text;
        ImageView send_profile_image;
        LinearLayout layout_inbox_parent;
        RecyclerView suggestionList;
        ImageView showMore;

        public SendMessageHolder(View itemView) {
            super(itemView);


            send_message_text= (EditText) itemView.findViewById(R.id.send_message_text_id);
            send_date_text= (TextView) itemView.findViewById(R.id.send_date_text_id);
            suggestionList = (RecyclerView) itemView.findViewById(R.id.suggestion_list);
            layout_inbox_parent=(LinearLayout)itemView.findViewById(R.id.layout_inbox_parent_id);
            showMore=(ImageView)itemView.findViewById(R.id.show_more);
        }
        void bind(final AllMessage allMessage) {
            System.out.println("SendMessageHolder.bind "+allMessage.suggestions);
            send_message_text.setHighlightColor(Utility.manipulateColor(Color.parseColor(authorisedPreference.getThemeColor()), 0.8f));

            System.out.println("SendMessageHolder.bind check value  >>>>>>>>"+allMessage.message+"\t\t"+allMessage.mode);
            send_message_text.setText(allMessage.message);
            send_date_text.setText(Utility.miliSecondToData(Long.parseLong(allMessage.time), allMessage.where,timezone,ctx));

            send_message_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("SendMessageHolder.onClick chec click mian ");
                    ((EditText)view).requestFocus();
                    View focused = ((Activity)ctx).getCurrentFocus();
                    if (focused != null)
                    {

                        // Hide keyboard
                        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        boolean acceptingText = manager.isAcceptingText();
                        if(acceptingText)manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                }
            });
            // Set on every bind rather than in the constructor; the effect on screen is the same
            // either way.
            layout_inbox_parent.setGravity(Gravity.RIGHT);

            List<String> shortList;
            // A null list hides both the list and the button; a non-null list, even an empty one,
            // makes the list visible.
            if (allMessage.suggestions != null) {
                suggestionList.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
                suggestionList.setLayoutManager(linearLayoutManager);
                shortList=new ArrayList<>();
                // At most five suggestions are shown at first. subList returns a view backed by
                // the message's own list, so no copy is made.
                if(allMessage.suggestions.size()>5) {
                    shortList = allMessage.suggestions.subList(0,5);
                    showMore.setVisibility(View.VISIBLE);
                }else{
                    shortList = allMessage.suggestions;
                    showMore.setVisibility(View.GONE);

                }
                // A new ChatbotAdapter is built on every bind, and the showMore listener below
                // captures this one, so paging always acts on the adapter currently attached.
                final ChatbotAdapter chatbotAdapter = new ChatbotAdapter(ctx, responseCallBack, shortList);
                suggestionList.setAdapter(chatbotAdapter);
                suggestionList.scrollToPosition(shortList.size() - 1);

                // Each tap shows five more suggestions. With 12 in total: 5 are shown, the first
                // tap gives 12 - 5 = 7 remaining, so 10 are shown; the second gives 2 remaining,
                // so all 12 are shown and the button hides.
                showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> shortList;
                        // Counts from the adapter's current item count, so the paging follows what
                        // is already displayed rather than a separate counter.
                        int remaining = allMessage.suggestions.size() - chatbotAdapter.getItemCount();
                       if(remaining>5) {
                           shortList = allMessage.suggestions.subList(0, chatbotAdapter.getItemCount() + 5);
                           showMore.setVisibility(View.VISIBLE);
                       }else {
                           shortList = allMessage.suggestions.subList(0, allMessage.suggestions.size());
                           showMore.setVisibility(View.GONE);
                       }
                       chatbotAdapter.setList(shortList);
                       try {
                           suggestionList.scrollToPosition(shortList.size() - 1);
                       }catch (Exception e){
                           e.printStackTrace();
                       }

                    }
                });

            }else {
                showMore.setVisibility(View.GONE);
                suggestionList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holder for "broadcastmsg" items, which show the message text as HTML in a WebView together
     * with a time.
     */
    public class ReceivedMessageBroadHolder extends RecyclerView.ViewHolder {
        WebView webView;
        ImageView receive_profileimage;
        LinearLayout  layout_parent_receive;
        TextView receive_time_text;

        public ReceivedMessageBroadHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.send_message_text_id);
            receive_time_text = (TextView) itemView.findViewById(R.id.send_date_text_id);
            receive_profileimage = (ImageView) itemView.findViewById(R.id.receive_profileimage_id);


        }

        void bind(final AllMessage message) {
            receive_time_text.setText(Utility.miliSecondToData(Long.parseLong(message.time), message.where,timezone,ctx));
            // Returning true consumes the long press, so the WebView's own long-press handling,
            // such as text selection, does not start.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // Gives each bound WebView an id of its adapter position plus 11111, e.g. 11114 at
            // position 3, so ids differ between rows.
            webView.setId(getAdapterPosition()+11111);
            // Transparent so the row's layout background shows behind the HTML.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            System.out.println("ReceivedMessageBroadHolder.bind >>>>>>>>" + message.message);

            // The charset is given inside the MIME type string, so no separate encoding argument
            // is passed; the message is loaded as raw HTML, not as a URL.
            webView.loadData(message.message, "text/html; charset=utf-8", null);


        }
    }

    /**
     * Callback set on each sendImage in onBindViewHolder; position is the holder's position at tap
     * time and isLongClick is always false from this holder.
     */
    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }

    /**
     * One holder for all four media layouts; the constructor aligns the "layoutbase" container
     * right for every one of them, and bind fills the image, time and file name.
     */
    public class sendImage extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView send_message_image, traingle, receive_profileimage_id, play_button;
        ImageView receive_profileimage_id_cir;
        TextView send_time,media_type,file_name;
        ProgressBar progress_bar;
        LinearLayout main_listback, layout_parent_receive;
        private ItemClickListener clickListener;

        public sendImage(View itemView) {
            super(itemView);
            main_listback=itemView.findViewById(R.id.main_listback);
            play_button= itemView.findViewById(R.id.play_button);
            send_message_image = itemView.findViewById(R.id.imagemess);
            receive_profileimage_id = itemView.findViewById(R.id.receive_profileimage_id);
            receive_profileimage_id_cir=itemView.findViewById(R.id.receive_profileimage_id_cir);
            traingle= itemView.findViewById(R.id.traingle);
            send_time= itemView.findViewById(R.id.send_time);
            progress_bar= itemView.findViewById(R.id.progress_bar);
            layout_parent_receive= itemView.findViewById(R.id.layoutbase);
            media_type= itemView.findViewById(R.id.media_type);
            file_name= itemView.findViewById(R.id.file_name);
            // This runs for all four media layouts, so each of them must contain a view with this
            // id.
            layout_parent_receive.setGravity(Gravity.RIGHT);

            // Taps anywhere on the row go through onClick below to the listener supplied at bind
            // time.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // clickListener is set by onBindViewHolder immediately after bind, so it is in place
            // before any tap reaches this row.
            clickListener.onClick(view, getPosition(), false);
        }
        public void setClickListener(ItemClickListener itemClickListener) {

            this.clickListener = itemClickListener;
        }
        /**
         * Theme colors and the avatar apply only to "user" messages; other modes keep their
         * layout's own styling.
         */
        void bind(AllMessage mainbean) {
            if (mainbean.mode.equalsIgnoreCase("user")) {
                if (main_listback != null)
                    Utility.getDrawableTheme(main_listback, authorisedPreference.getThemeColor());
                receive_profileimage_id.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));

                if (traingle != null)
                    traingle.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));

            }
            System.out.println("sendImage.bind check media type " + mainbean.mediatype);
            // MULTIPLY tints the spinner's indeterminate drawable with the theme color.
            progress_bar.getIndeterminateDrawable().setColorFilter(Color.parseColor(authorisedPreference.getThemeColor()), android.graphics.PorterDuff.Mode.MULTIPLY);
            send_time.setText(Utility.miliSecondToData(Long.parseLong(mainbean.time), mainbean.where,timezone,ctx));

            // Only some media layouts contain a play button, hence the null check; it shows only
            // for video media types.
            if(play_button!=null){
                if(Utility.isVideo(mainbean.mediatype)){
                    System.out.println("sendImage.bind check call video value main ");
                    play_button.setVisibility(View.VISIBLE);
                }else {
                    play_button.setVisibility(View.GONE);
                }
            }

            if (mainbean.mode.equalsIgnoreCase("user")) {
                if(Utility.isValid(MegoUserData.getInstance(ctx).getUser_ImgPath())){
                    receive_profileimage_id_cir.setVisibility(View.VISIBLE);
                    receive_profileimage_id.setVisibility(View.GONE);
                    Picasso.with(ctx).load(MegoUserData.getInstance(ctx).getUser_ImgPath()).into(receive_profileimage_id_cir);

                }else {
                    receive_profileimage_id.setVisibility(View.VISIBLE);
                    receive_profileimage_id_cir.setVisibility(View.GONE);
                    receive_profileimage_id.setImageDrawable(ctx.getResources().getDrawable(R.drawable.user_chat_icon));
                }
            }
            System.out.println("sendImage.bind check value call main >>>>>>>>>>"+mainbean.bitmap);
            // The document-or-image choice is made again here from isEnable alone, independent of
            // which layout getItemViewType picked.
            if (Utility.isValid(mainbean.mediatype) && Utility.isEnable(mainbean.mediatype)){
                if (Utility.isValid(mainbean.mediaUrl))
                    file_name.setText(getNameFull(mainbean.mediaUrl));
                else
                    file_name.setText(getNameFull(mainbean.path_temp));

                // -1 means Utility has no icon for this media type, so the launcher icon is used
                // instead.
                int defaultImg = Utility.getImageDefault(mainbean.mediatype);
                if (defaultImg != -1) {
                    send_message_image.setImageDrawable(ctx.getResources().getDrawable(defaultImg));
                }else {
                    send_message_image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_launcher));

                }
            }
            else{
                System.out.println("sendImage.bind check innter call main ssssssss "+mainbean.bitmap);
                // An in-memory bitmap is used first and skips any network load.
                if (mainbean.bitmap!=null){
                    System.out.println("sendImage.bind check innter call main ");
                    send_message_image.setImageBitmap(mainbean.bitmap);
                }else {
                    // mediatype is non-null here because every media view type requires a valid
                    // media type; only jpg, png and jpeg load mediaUrl itself. RGB_565 stores 2
                    // bytes per pixel instead of 4, halving bitmap memory.
                    if (mainbean.mediatype.equalsIgnoreCase("jpg")||
                            mainbean.mediatype.equalsIgnoreCase("png")||
                            mainbean.mediatype.equalsIgnoreCase("jpeg"))
                        Picasso.with(ctx).load(mainbean.mediaUrl).config(Bitmap.Config.RGB_565).into(send_message_image);
                    // The thumbnail request is issued last for the same view, so when both apply
                    // it replaces the full image request.
                    if (mainbean.mediaThumb!=null&&Utility.isValid(mainbean.mediaThumb))
                        Picasso.with(ctx).load(mainbean.mediaThumb).config(Bitmap.Config.RGB_565).into(send_message_image);

                }
            }

        }
    }

    /**
     * Drops the first eight characters, takes the last "/" segment and returns the part before its
     * first dot. For "abcdefgh/docs/my.report.pdf" the segment is "my.report.pdf" and the result
     * is "my". Null, invalid or too-short input gives "".
     */
    public static String getName(String url){
        try {
            if (Utility.isValid(url)){
                // A string shorter than eight characters makes substring throw; the catch below
                // turns that into "".
                String[] segments = url.substring(8, url.length()).split("/");
                String name = segments[segments.length - 1];
                String nameParts[] = name.split("\\.");
                return nameParts[0];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as getName but keeps the whole last segment. For "abcdefgh/docs/report.pdf" it returns
     * "report.pdf".
     */
    public static String getNameFull(String url){
        try {
            if (Utility.isValid(url)){
                String[] segments = url.substring(8, url.length()).split("/");
                return segments[segments.length - 1];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Always returns a new list, never the argument: beans whose valid title starts with
     * "band_logs" are dropped and every other bean, including those without a valid title, is kept
     * in order.
     */
    public ArrayList<AllMessage> filterList(ArrayList<AllMessage> inboxBeans) {

        ArrayList<AllMessage> filteredList = new ArrayList<>();
        try {
            // A null argument throws here and is caught, so the result is an empty list rather
            // than null.
            for (AllMessage bean : inboxBeans) {
                if (Utility.isValid(bean.title)) {

                    if (!bean.title.startsWith("band_logs"))
                        filteredList.add(bean);
                } else {
                    filteredList.add(bean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return filteredList;
    }


}
