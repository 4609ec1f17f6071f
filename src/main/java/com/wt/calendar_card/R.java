package com.wt.calendar_card;

public final class R {
  private R() {}

  public static final class attr {
    public static final int com_facebook_auxiliary_view_position=0x7f0400f9;
    public static final int com_facebook_confirm_logout=0x7f0400fa;
    public static final int com_facebook_foreground_color=0x7f0400fb;
    public static final int com_facebook_horizontal_alignment=0x7f0400fc;
    public static final int com_facebook_is_cropped=0x7f0400fd;
    public static final int com_facebook_login_text=0x7f0400fe;
    public static final int com_facebook_logout_text=0x7f0400ff;
    public static final int com_facebook_object_id=0x7f040100;
    public static final int com_facebook_object_type=0x7f040101;
    public static final int com_facebook_preset_size=0x7f040102;
    public static final int com_facebook_style=0x7f040103;
    public static final int com_facebook_tooltip_mode=0x7f040104;

    private attr() {}
  }
  public static final class color {
    public static final int com_facebook_blue=0x7f06017c;
    public static final int com_facebook_button_background_color=0x7f06017d;
    public static final int com_facebook_button_background_color_disabled=0x7f06017e;
    public static final int com_facebook_button_background_color_pressed=0x7f06017f;
    public static final int com_facebook_button_like_background_color_selected=0x7f060180;
    public static final int com_facebook_button_login_silver_background_color=0x7f060181;
    public static final int com_facebook_button_login_silver_background_color_pressed=0x7f060182;
    public static final int com_facebook_button_send_background_color=0x7f060183;
    public static final int com_facebook_button_send_background_color_pressed=0x7f060184;
    public static final int com_facebook_likeboxcountview_border_color=0x7f060185;
    public static final int com_facebook_likeboxcountview_text_color=0x7f060186;
    public static final int com_facebook_likeview_text_color=0x7f060187;
    public static final int com_facebook_share_button_text_color=0x7f060188;
    public static final int grid_bg = 0x7f060266;
    public static final int grid_border = 0x7f060267;
    public static final int mevo_bold_text_color = 0x7f0603ac;

    private color() {}
  }
  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f070063;
    public static final int activity_vertical_margin = 0x7f070064;
    public static final int com_facebook_likeboxcountview_border_radius=0x7f070150;
    public static final int com_facebook_likeboxcountview_border_width=0x7f070151;
    public static final int com_facebook_likeboxcountview_caret_height=0x7f070152;
    public static final int com_facebook_likeboxcountview_caret_width=0x7f070153;
    public static final int com_facebook_likeboxcountview_text_padding=0x7f070154;
    public static final int com_facebook_likeboxcountview_text_size=0x7f070155;
    public static final int com_facebook_likeview_edge_padding=0x7f070156;
    public static final int com_facebook_likeview_internal_padding=0x7f070157;
    public static final int com_facebook_likeview_text_size=0x7f070158;
    public static final int com_facebook_profilepictureview_preset_size_large=0x7f070159;
    public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07015a;
    public static final int com_facebook_profilepictureview_preset_size_small=0x7f07015b;
    public static final int com_facebook_share_button_compound_drawable_padding=0x7f07015c;
    public static final int com_facebook_share_button_padding_bottom=0x7f07015d;
    public static final int com_facebook_share_button_padding_left=0x7f07015e;
    public static final int com_facebook_share_button_padding_right=0x7f07015f;
    public static final int com_facebook_share_button_padding_top=0x7f070160;
    public static final int com_facebook_share_button_text_size=0x7f070161;
    public static final int com_facebook_tooltip_horizontal_padding=0x7f070162;

    private dimen() {}
  }
  public static final class drawable {
    public static final int card_grid_bg = 0x7f0801ed;
    public static final int card_item_bg = 0x7f0801ee;
    public static final int com_facebook_button_background=0x7f080239;
    public static final int com_facebook_button_icon=0x7f08023a;
    public static final int com_facebook_button_like_background=0x7f08023b;
    public static final int com_facebook_button_like_icon_selected=0x7f08023c;
    public static final int com_facebook_button_login_silver_background=0x7f08023d;
    public static final int com_facebook_button_send_background=0x7f08023e;
    public static final int com_facebook_button_send_icon=0x7f08023f;
    public static final int com_facebook_close=0x7f080240;
    public static final int com_facebook_profile_picture_blank_portrait=0x7f080241;
    public static final int com_facebook_profile_picture_blank_square=0x7f080242;
    public static final int com_facebook_tooltip_black_background=0x7f080243;
    public static final int com_facebook_tooltip_black_bottomnub=0x7f080244;
    public static final int com_facebook_tooltip_black_topnub=0x7f080245;
    public static final int com_facebook_tooltip_black_xout=0x7f080246;
    public static final int com_facebook_tooltip_blue_background=0x7f080247;
    public static final int com_facebook_tooltip_blue_bottomnub=0x7f080248;
    public static final int com_facebook_tooltip_blue_topnub=0x7f080249;
    public static final int com_facebook_tooltip_blue_xout=0x7f08024a;
    public static final int ic_launcher = 0x7f080aac;
    public static final int messenger_bubble_large_blue=0x7f080d73;
    public static final int messenger_bubble_large_white=0x7f080d74;
    public static final int messenger_bubble_small_blue=0x7f080d75;
    public static final int messenger_bubble_small_white=0x7f080d76;
    public static final int messenger_button_blue_bg_round=0x7f080d77;
    public static final int messenger_button_blue_bg_selector=0x7f080d78;
    public static final int messenger_button_send_round_shadow=0x7f080d79;
    public static final int messenger_button_white_bg_round=0x7f080d7a;
    public static final int messenger_button_white_bg_selector=0x7f080d7b;

    private drawable() {}
  }
  public static final class id {
    public static final int automatic=0x7f090140;
    public static final int bottom=0x7f09019a;
    public static final int box_count=0x7f0901ad;
    public static final int button=0x7f09022b;
    public static final int cardDay1 = 0x7f090299;
    public static final int cardDay2 = 0x7f09029a;
    public static final int cardDay3 = 0x7f09029b;
    public static final int cardDay4 = 0x7f09029c;
    public static final int cardDay5 = 0x7f09029d;
    public static final int cardDay6 = 0x7f09029e;
    public static final int cardDay7 = 0x7f09029f;
    public static final int cardDays = 0x7f0902a0;
    public static final int cardGrid = 0x7f0902a1;
    public static final int cardTitle = 0x7f0902a8;
    public static final int center = 0x7f0902db;
    public static final int com_facebook_body_frame=0x7f090346;
    public static final int com_facebook_button_xout=0x7f090347;
    public static final int com_facebook_fragment_container=0x7f090348;
    public static final int com_facebook_login_activity_progress_bar=0x7f090349;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f09034a;
    public static final int com_facebook_tooltip_bubble_view_text_body=0x7f09034b;
    public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f09034c;
    public static final int display_always=0x7f0904bf;
    public static final int inline=0x7f090854;
    public static final int large=0x7f090950;
    public static final int left=0x7f0909a7;
    public static final int messenger_send_button=0x7f090c16;
    public static final int never_display=0x7f090c83;
    public static final int normal=0x7f090cc0;
    public static final int open_graph=0x7f090ceb;
    public static final int page=0x7f090d0d;
    public static final int right=0x7f090ece;
    public static final int small=0x7f091049;
    public static final int standard=0x7f09108e;
    public static final int top=0x7f09122e;
    public static final int unknown=0x7f0914d7;

    private id() {}
  }
  public static final class layout {
    public static final int card_cell = 0x7f0b0178;
    public static final int card_item_simple = 0x7f0b0179;
    public static final int card_row = 0x7f0b017a;
    public static final int card_view = 0x7f0b017d;
    public static final int com_facebook_activity_layout=0x7f0b01af;
    public static final int com_facebook_login_fragment=0x7f0b01b0;
    public static final int com_facebook_tooltip_bubble=0x7f0b01b1;
    public static final int dummy = 0x7f0b024f;
    public static final int messenger_button_send_blue_large=0x7f0b0422;
    public static final int messenger_button_send_blue_round=0x7f0b0423;
    public static final int messenger_button_send_blue_small=0x7f0b0424;
    public static final int messenger_button_send_white_large=0x7f0b0425;
    public static final int messenger_button_send_white_round=0x7f0b0426;
    public static final int messenger_button_send_white_small=0x7f0b0427;

    private layout() {}
  }
  public static final class string {
    public static final int app_name = 0x7f10011d;
    public static final int com_facebook_image_download_unknown_error=0x7f10029c;
    public static final int com_facebook_internet_permission_error_message=0x7f10029d;
    public static final int com_facebook_internet_permission_error_title=0x7f10029e;
    public static final int com_facebook_like_button_liked=0x7f10029f;
    public static final int com_facebook_like_button_not_liked=0x7f1002a0;
    public static final int com_facebook_loading=0x7f1002a1;
    public static final int com_facebook_loginview_cancel_action=0x7f1002a2;
    public static final int com_facebook_loginview_log_in_button=0x7f1002a3;
    public static final int com_facebook_loginview_log_in_button_long=0x7f1002a4;
    public static final int com_facebook_loginview_log_out_action=0x7f1002a5;
    public static final int com_facebook_loginview_log_out_button=0x7f1002a6;
    public static final int com_facebook_loginview_logged_in_as=0x7f1002a7;
    public static final int com_facebook_loginview_logged_in_using_facebook=0x7f1002a8;
    public static final int com_facebook_send_button_text=0x7f1002a9;
    public static final int com_facebook_share_button_text=0x7f1002aa;
    public static final int com_facebook_tooltip_default=0x7f1002ab;
    public static final int messenger_send_button_text=0x7f100759;

    private string() {}
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f110013;
    public static final int AppTheme=0x7f110017;
    public static final int CalendarCard =0x7f1100d5;
    public static final int CalendarCard_Cell =0x7f1100d6;
    public static final int CalendarCard_Day =0x7f1100d7;
    public static final int CalendarCard_Days =0x7f1100d8;
    public static final int CalendarCard_Grid =0x7f1100d9;

    public static final int CalendarCard_Title =0x7f1100db;
    public static final int CalendarCard_Root =0x7f1100da;
    public static final int MessengerButton=0x7f110109;
    public static final int MessengerButtonText=0x7f110110;
    public static final int MessengerButtonText_Blue=0x7f110111;
    public static final int MessengerButtonText_Blue_Large=0x7f110112;
    public static final int MessengerButtonText_Blue_Small=0x7f110113;
    public static final int MessengerButtonText_White=0x7f110114;
    public static final int MessengerButtonText_White_Large=0x7f110115;
    public static final int MessengerButtonText_White_Small=0x7f110116;
    public static final int MessengerButton_Blue=0x7f11010a;
    public static final int MessengerButton_Blue_Large=0x7f11010b;
    public static final int MessengerButton_Blue_Small=0x7f11010c;
    public static final int MessengerButton_White=0x7f11010d;
    public static final int MessengerButton_White_Large=0x7f11010e;
    public static final int MessengerButton_White_Small=0x7f11010f;

    public static final int com_facebook_button=0x7f110276;
    public static final int com_facebook_button_like=0x7f110277;
    public static final int com_facebook_button_send=0x7f110278;
    public static final int com_facebook_button_share=0x7f110279;
    public static final int com_facebook_loginview_default_style=0x7f11027a;
    public static final int com_facebook_loginview_silver_style=0x7f11027b;
    public static final int tooltip_bubble_text=0x7f1102ba;

    private style() {}
  }
  public static final class styleable {
    public static final int[] com_facebook_like_view = { 0x7f0400f9, 0x7f0400fb, 0x7f0400fc, 0x7f040100, 0x7f040101, 0x7f040103 };
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 0;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 1;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 2;
    public static final int com_facebook_like_view_com_facebook_object_id = 3;
    public static final int com_facebook_like_view_com_facebook_object_type = 4;
    public static final int com_facebook_like_view_com_facebook_style = 5;
    public static final int[] com_facebook_login_view = { 0x7f0400fa, 0x7f0400fe, 0x7f0400ff, 0x7f040104 };
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    public static final int[] com_facebook_profile_picture_view = { 0x7f0400fd, 0x7f040102 };
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 0;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 1;

    private styleable() {}
  }
}
