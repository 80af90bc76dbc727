/*
 * Holds one int constant per layout resource, each a layout id of the kind Android's resource APIs
 * accept, such as LayoutInflater.inflate or Activity.setContentView. Nothing here runs: the class
 * has no methods and no state beyond its 518 static final fields, whose values are fixed when this
 * class is compiled. Every value shares the upper half 0x7f03, and the lower 16 bits count up by
 * one per field from 0x0000 to 0x0205. That count follows the ascending character-code order of
 * the field names, so a field's name alone decides its position and therefore its number.
 */
package com.dorsatra.dzpy;

/**
 * Final and holding only static constants, so it serves as a namespace and nothing can extend it.
 * Java gives it an implicit public no-argument constructor, but an instance would carry no data.
 * Every initializer is a constant expression, so javac copies each value into any class that reads
 * it instead of loading it from here at run time. A class compiled against an older copy keeps the
 * old numbers. After any change that shifts values, every class that reads these fields must be
 * recompiled with this one.
 */
public final class R$layout {
    /**
     * First field, at index 0: its value is exactly the shared base 0x7f030000, and the low 16
     * bits, 0x0000, give its position. Each later field adds one. Any field's value is therefore
     * 0x7f030000 plus the number of fields declared before it. The next field, with one field
     * before it, is 0x7f030001.
     */
    public static final int a_layout_only_item_text_line = 0x7f030000;
    /**
     * The top byte is 0x7f, below 0x80, so the sign bit of every value in this class is clear and
     * each constant is a positive int. In decimal this one is 2130706432 + 196608 + 1 =
     * 2130903041. A check that treats zero or a negative number as "no layout" never matches any
     * of these ids.
     */
    public static final int a_layout_only_list_view = 0x7f030001;
    public static final int a_layout_only_recycler_view = 0x7f030002;
    public static final int a_layout_only_title_list = 0x7f030003;
    /**
     * a_only_image comes after a_layout_only_title_list because both start with "a_" and then 'l'
     * (0x6C) sorts before 'o' (0x6F). Character order, not grouping by purpose, fixes each field's
     * index. Adding a name that sorts earlier shifts every field after it up by one.
     */
    public static final int a_only_image = 0x7f030004;
    public static final int a_only_title_edit = 0x7f030005;
    public static final int a_only_title_tab_pager = 0x7f030006;
    public static final int a_only_title_text = 0x7f030007;
    /**
     * The abc_ run starts at index 8 (0x0008). It stays contiguous only because names with the
     * same prefix sort next to each other. Its values depend on sort position alone, not on
     * anything the prefix says about the layouts.
     */
    public static final int abc_action_bar_title_item = 0x7f030008;
    public static final int abc_action_bar_up_container = 0x7f030009;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f03000a;
    public static final int abc_action_menu_item_layout = 0x7f03000b;
    public static final int abc_action_menu_layout = 0x7f03000c;
    public static final int abc_action_mode_bar = 0x7f03000d;
    public static final int abc_action_mode_close_item_material = 0x7f03000e;
    public static final int abc_activity_chooser_view = 0x7f03000f;
    public static final int abc_activity_chooser_view_list_item = 0x7f030010;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030011;
    public static final int abc_alert_dialog_material = 0x7f030012;
    public static final int abc_dialog_title_material = 0x7f030013;
    public static final int abc_expanded_menu_layout = 0x7f030014;
    public static final int abc_list_menu_item_checkbox = 0x7f030015;
    public static final int abc_list_menu_item_icon = 0x7f030016;
    public static final int abc_list_menu_item_layout = 0x7f030017;
    public static final int abc_list_menu_item_radio = 0x7f030018;
    public static final int abc_popup_menu_item_layout = 0x7f030019;
    public static final int abc_screen_content_include = 0x7f03001a;
    public static final int abc_screen_simple = 0x7f03001b;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f03001c;
    public static final int abc_screen_toolbar = 0x7f03001d;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f03001e;
    public static final int abc_search_view = 0x7f03001f;
    public static final int abc_select_dialog_material = 0x7f030020;
    /**
     * about_us follows every abc_ name: both share "ab", and then 'c' (0x63) sorts before 'o'
     * (0x6F). It sits at index 0x21, which is 33, right after the 33 fields before it.
     */
    public static final int about_us = 0x7f030021;
    /**
     * This name sorts before activity_account because the fourth characters differ: 'i' (0x69) is
     * lower than 't' (0x74). It lands at index 0x22 even though a reader scanning for the
     * activity_ run might look for it later.
     */
    public static final int acitvity_coupon_pharmacy = 0x7f030022;
    /**
     * The activity_ run starts at index 0x23 (35) and ends at 0x7f0300a2. It holds 0xa2 - 0x23 + 1
     * = 128 fields, in character order. A new activity_ name inserted here would add one to every
     * value from its slot through the end of the class.
     */
    public static final int activity_account = 0x7f030023;
    public static final int activity_activity_list = 0x7f030024;
    public static final int activity_activty = 0x7f030025;
    public static final int activity_add_pwd = 0x7f030026;
    public static final int activity_add_remind = 0x7f030027;
    public static final int activity_address_detail = 0x7f030028;
    public static final int activity_address_list = 0x7f030029;
    public static final int activity_all_message = 0x7f03002a;
    public static final int activity_ask_commit = 0x7f03002b;
    public static final int activity_ask_detail = 0x7f03002c;
    public static final int activity_barcode = 0x7f03002d;
    public static final int activity_bind_account = 0x7f03002e;
    public static final int activity_body_part = 0x7f03002f;
    public static final int activity_brand_info = 0x7f030030;
    public static final int activity_brand_intro = 0x7f030031;
    public static final int activity_call = 0x7f030032;
    public static final int activity_category = 0x7f030033;
    public static final int activity_category_bar = 0x7f030034;
    public static final int activity_chain_coupon = 0x7f030035;
    public static final int activity_chain_member = 0x7f030036;
    public static final int activity_change_phone = 0x7f030037;
    public static final int activity_change_pwd = 0x7f030038;
    public static final int activity_choise_store = 0x7f030039;
    public static final int activity_circle_detail = 0x7f03003a;
    public static final int activity_city_list = 0x7f03003b;
    public static final int activity_collect = 0x7f03003c;
    public static final int activity_comment = 0x7f03003d;
    public static final int activity_comment_list = 0x7f03003e;
    public static final int activity_commit_evaluate = 0x7f03003f;
    public static final int activity_commit_order = 0x7f030040;
    public static final int activity_compare = 0x7f030041;
    public static final int activity_coupon = 0x7f030042;
    public static final int activity_coupon_detail = 0x7f030043;
    public static final int activity_coupon_list = 0x7f030044;
    public static final int activity_coupon_store = 0x7f030045;
    public static final int activity_coupon_user = 0x7f030046;
    public static final int activity_day_sign = 0x7f030047;
    public static final int activity_drug_coupon = 0x7f030048;
    public static final int activity_drug_detail = 0x7f030049;
    public static final int activity_drug_setting = 0x7f03004a;
    public static final int activity_drug_shop_info = 0x7f03004b;
    public static final int activity_drug_store_create = 0x7f03004c;
    public static final int activity_earnings = 0x7f03004d;
    public static final int activity_error_report = 0x7f03004e;
    public static final int activity_evaluate = 0x7f03004f;
    public static final int activity_find_ill = 0x7f030050;
    public static final int activity_find_water = 0x7f030051;
    public static final int activity_focus = 0x7f030052;
    public static final int activity_forget_pwd_one = 0x7f030053;
    public static final int activity_forget_pwd_three = 0x7f030054;
    public static final int activity_forget_pwd_two = 0x7f030055;
    public static final int activity_getmny_detail = 0x7f030056;
    public static final int activity_goods_type = 0x7f030057;
    public static final int activity_guide_page = 0x7f030058;
    public static final int activity_history = 0x7f030059;
    /**
     * Worked lookup: the low 16 bits 0x005a give index 90, and the full value in decimal is
     * 2130903040 + 90 = 2130903130. Reading a logged id works backwards the same way: subtract
     * 0x7f030000 and count that many fields from the start.
     */
    public static final int activity_home = 0x7f03005a;
    public static final int activity_hot_topic = 0x7f03005b;
    public static final int activity_identity = 0x7f03005c;
    public static final int activity_ill = 0x7f03005d;
    public static final int activity_introductions = 0x7f03005e;
    public static final int activity_join_group = 0x7f03005f;
    public static final int activity_know_detail = 0x7f030060;
    public static final int activity_know_pager = 0x7f030061;
    public static final int activity_learn_get_money = 0x7f030062;
    public static final int activity_life_setting = 0x7f030063;
    public static final int activity_load_fragment = 0x7f030064;
    public static final int activity_location = 0x7f030065;
    public static final int activity_login = 0x7f030066;
    public static final int activity_member_add = 0x7f030067;
    public static final int activity_member_auth = 0x7f030068;
    public static final int activity_member_manager = 0x7f030069;
    public static final int activity_member_show = 0x7f03006a;
    public static final int activity_message_list = 0x7f03006b;
    public static final int activity_my_order = 0x7f03006c;
    public static final int activity_navi = 0x7f03006d;
    public static final int activity_near_store = 0x7f03006e;
    public static final int activity_new_guide = 0x7f03006f;
    public static final int activity_new_search = 0x7f030070;
    public static final int activity_new_store_list = 0x7f030071;
    public static final int activity_new_store_list_chain = 0x7f030072;
    public static final int activity_opinion = 0x7f030073;
    public static final int activity_order_detail = 0x7f030074;
    public static final int activity_oversea_comment_commit = 0x7f030075;
    public static final int activity_oversea_search = 0x7f030076;
    public static final int activity_overseas_home = 0x7f030077;
    public static final int activity_pay = 0x7f030078;
    public static final int activity_people_guide = 0x7f030079;
    public static final int activity_person_info = 0x7f03007a;
    public static final int activity_pie = 0x7f03007b;
    public static final int activity_pingpp_payment = 0x7f03007c;
    public static final int activity_point = 0x7f03007d;
    public static final int activity_post_circle = 0x7f03007e;
    public static final int activity_posts = 0x7f03007f;
    public static final int activity_publish = 0x7f030080;
    public static final int activity_publish_chian = 0x7f030081;
    public static final int activity_question_list = 0x7f030082;
    public static final int activity_rating = 0x7f030083;
    public static final int activity_recommend = 0x7f030084;
    public static final int activity_register = 0x7f030085;
    public static final int activity_reply = 0x7f030086;
    public static final int activity_return_commit = 0x7f030087;
    public static final int activity_return_select = 0x7f030088;
    public static final int activity_sale_list = 0x7f030089;
    public static final int activity_sale_return = 0x7f03008a;
    public static final int activity_scan = 0x7f03008b;
    public static final int activity_search = 0x7f03008c;
    public static final int activity_search_moment = 0x7f03008d;
    /**
     * The two select_location names differ only in the last character, and '1' (0x31) sorts before
     * '2' (0x32). Digits also sort below '_' (0x5F) and below lowercase letters. So a name that
     * continues with a digit where another continues with an underscore comes first, as
     * item_city01 does before item_city_listview.
     */
    public static final int activity_select_location01 = 0x7f03008e;
    public static final int activity_select_location02 = 0x7f03008f;
    public static final int activity_setting = 0x7f030090;
    public static final int activity_share = 0x7f030091;
    public static final int activity_shop_car = 0x7f030092;
    public static final int activity_showimage = 0x7f030093;
    public static final int activity_store_cate_list = 0x7f030094;
    public static final int activity_store_detail = 0x7f030095;
    public static final int activity_store_search = 0x7f030096;
    public static final int activity_symptom = 0x7f030097;
    public static final int activity_test = 0x7f030098;
    public static final int activity_title_text = 0x7f030099;
    public static final int activity_topic = 0x7f03009a;
    public static final int activity_topic_detail = 0x7f03009b;
    /**
     * When one name is a prefix of another, the shorter one sorts first. activity_topic_detail
     * (0x9b) precedes activity_topic_detail_test (0x9c), which still precedes activity_topic_list
     * because 'd' sorts before 'l'.
     */
    public static final int activity_topic_detail_test = 0x7f03009c;
    public static final int activity_topic_list = 0x7f03009d;
    public static final int activity_vip_card = 0x7f03009e;
    public static final int activity_voice = 0x7f03009f;
    public static final int activity_wallet = 0x7f0300a0;
    public static final int activity_web = 0x7f0300a1;
    public static final int activity_welcome = 0x7f0300a2;
    /**
     * adapter_grid_child comes right after the last activity_ name because the names part at the
     * second character, 'c' (0x63) before 'd' (0x64). That makes index 0xa3 the first value after
     * the 128-field activity_ run.
     */
    public static final int adapter_grid_child = 0x7f0300a3;
    public static final int adapter_grid_group = 0x7f0300a4;
    public static final int add_product_frag = 0x7f0300a5;
    public static final int add_product_item = 0x7f0300a6;
    public static final int app_download_notification = 0x7f0300a7;
    public static final int base_fragment_act = 0x7f0300a8;
    public static final int chat_title = 0x7f0300a9;
    public static final int cmbkeyboard = 0x7f0300aa;
    public static final int custom_info_window = 0x7f0300ab;
    public static final int design_bottom_sheet_dialog = 0x7f0300ac;
    public static final int design_layout_snackbar = 0x7f0300ad;
    public static final int design_layout_snackbar_include = 0x7f0300ae;
    public static final int design_layout_tab_icon = 0x7f0300af;
    public static final int design_layout_tab_text = 0x7f0300b0;
    public static final int design_menu_item_action_area = 0x7f0300b1;
    public static final int design_navigation_item = 0x7f0300b2;
    public static final int design_navigation_item_header = 0x7f0300b3;
    public static final int design_navigation_item_separator = 0x7f0300b4;
    public static final int design_navigation_item_subheader = 0x7f0300b5;
    public static final int design_navigation_menu = 0x7f0300b6;
    public static final int design_navigation_menu_item = 0x7f0300b7;
    public static final int detail_content_view = 0x7f0300b8;
    public static final int detail_header_view = 0x7f0300b9;
    public static final int detail_zoom_view = 0x7f0300ba;
    public static final int diagnose_activity = 0x7f0300bb;
    /**
     * dialog has no suffix, so by the prefix rule it sorts ahead of all 29 dialog_ names that
     * follow. It takes index 0xbc (188), and dialog_add_ill takes 0xbd.
     */
    public static final int dialog = 0x7f0300bc;
    public static final int dialog_add_ill = 0x7f0300bd;
    public static final int dialog_add_new_drug = 0x7f0300be;
    public static final int dialog_add_time = 0x7f0300bf;
    public static final int dialog_cate_list = 0x7f0300c0;
    public static final int dialog_confirm_oversea = 0x7f0300c1;
    public static final int dialog_coupon = 0x7f0300c2;
    public static final int dialog_day_choise = 0x7f0300c3;
    public static final int dialog_drug_class = 0x7f0300c4;
    public static final int dialog_drug_select = 0x7f0300c5;
    public static final int dialog_drug_ware_menu = 0x7f0300c6;
    public static final int dialog_edit_sale = 0x7f0300c7;
    public static final int dialog_form = 0x7f0300c8;
    public static final int dialog_measure_unit = 0x7f0300c9;
    public static final int dialog_open_time = 0x7f0300ca;
    public static final int dialog_point = 0x7f0300cb;
    public static final int dialog_product_coupon = 0x7f0300cc;
    public static final int dialog_qrcode = 0x7f0300cd;
    public static final int dialog_qrcode_info = 0x7f0300ce;
    public static final int dialog_rating = 0x7f0300cf;
    public static final int dialog_reply = 0x7f0300d0;
    public static final int dialog_sex_select = 0x7f0300d1;
    public static final int dialog_share = 0x7f0300d2;
    public static final int dialog_show_text = 0x7f0300d3;
    public static final int dialog_sign = 0x7f0300d4;
    public static final int dialog_store_cate = 0x7f0300d5;
    public static final int dialog_time_pick = 0x7f0300d6;
    public static final int dialog_time_pick_two = 0x7f0300d7;
    /**
     * dialog_wait precedes dialog_ware_add_drug because after "dialog_wa" the characters are 'i'
     * (0x69) and 'r' (0x72). The field order here is byte order, not word order.
     */
    public static final int dialog_wait = 0x7f0300d8;
    public static final int dialog_ware_add_drug = 0x7f0300d9;
    public static final int drug_info_frag_new = 0x7f0300da;
    /**
     * The doubled underscore is part of the name as it stands. Since '_' sorts below every
     * lowercase letter, this name still comes after drug_info_frag_new ("drug_i" before "drug_p")
     * and before drug_recommend_frag.
     */
    public static final int drug_pic_grid__item = 0x7f0300db;
    public static final int drug_recommend_frag = 0x7f0300dc;
    public static final int drug_shop_create = 0x7f0300dd;
    public static final int drug_shop_frag = 0x7f0300de;
    /**
     * The ease_ run covers indices 0xdf through 0x10f, which is 0x10f - 0xdf + 1 = 49 fields. Like
     * every run here, it is contiguous only because the prefix keeps the names adjacent in sorted
     * order.
     */
    public static final int ease_activity_baidumap = 0x7f0300df;
    public static final int ease_activity_show_big_image = 0x7f0300e0;
    public static final int ease_activity_show_file = 0x7f0300e1;
    public static final int ease_alert_dialog = 0x7f0300e2;
    public static final int ease_chat_menu_item = 0x7f0300e3;
    public static final int ease_chat_message_list = 0x7f0300e4;
    public static final int ease_commom_back_btn = 0x7f0300e5;
    public static final int ease_conversation_item = 0x7f0300e6;
    public static final int ease_emojicon = 0x7f0300e7;
    public static final int ease_expression_gridview = 0x7f0300e8;
    public static final int ease_fragment_chat = 0x7f0300e9;
    public static final int ease_fragment_contact_list = 0x7f0300ea;
    public static final int ease_fragment_conversation_list = 0x7f0300eb;
    public static final int ease_layout_chat_primary_menu = 0x7f0300ec;
    public static final int ease_layout_emojicon_menu = 0x7f0300ed;
    public static final int ease_row_big_expression = 0x7f0300ee;
    public static final int ease_row_chat_history = 0x7f0300ef;
    public static final int ease_row_contact = 0x7f0300f0;
    public static final int ease_row_expression = 0x7f0300f1;
    public static final int ease_row_received_bigexpression = 0x7f0300f2;
    public static final int ease_row_received_file = 0x7f0300f3;
    public static final int ease_row_received_location = 0x7f0300f4;
    public static final int ease_row_received_message = 0x7f0300f5;
    public static final int ease_row_received_picture = 0x7f0300f6;
    public static final int ease_row_received_video = 0x7f0300f7;
    public static final int ease_row_received_video_call = 0x7f0300f8;
    public static final int ease_row_received_voice = 0x7f0300f9;
    public static final int ease_row_received_voice_call = 0x7f0300fa;
    public static final int ease_row_sent_bigexpression = 0x7f0300fb;
    public static final int ease_row_sent_file = 0x7f0300fc;
    public static final int ease_row_sent_location = 0x7f0300fd;
    public static final int ease_row_sent_message = 0x7f0300fe;
    public static final int ease_row_sent_picture = 0x7f0300ff;
    public static final int ease_row_sent_video = 0x7f030100;
    public static final int ease_row_sent_video_call = 0x7f030101;
    public static final int ease_row_sent_voice = 0x7f030102;
    public static final int ease_row_sent_voice_call = 0x7f030103;
    public static final int ease_scroll_tab_item = 0x7f030104;
    public static final int ease_search_bar = 0x7f030105;
    public static final int ease_search_bar_with_padding = 0x7f030106;
    public static final int ease_showvideo_activity = 0x7f030107;
    public static final int ease_widget_chat_input_menu = 0x7f030108;
    public static final int ease_widget_chat_primary_menu = 0x7f030109;
    public static final int ease_widget_contact_list = 0x7f03010a;
    public static final int ease_widget_emojicon = 0x7f03010b;
    public static final int ease_widget_emojicon_tab_bar = 0x7f03010c;
    public static final int ease_widget_switch_button = 0x7f03010d;
    public static final int ease_widget_title_bar = 0x7f03010e;
    public static final int ease_widget_voice_recorder = 0x7f03010f;
    public static final int empty_ask = 0x7f030110;
    public static final int empty_coupon = 0x7f030111;
    public static final int empty_view = 0x7f030112;
    public static final int fatie_yulan = 0x7f030113;
    public static final int find_print_activity = 0x7f030114;
    public static final int flow_layout = 0x7f030115;
    public static final int footer_home_view = 0x7f030116;
    /**
     * frag_ sorts before fragment_ because after "frag" the underscore (0x5F) is lower than 'm'
     * (0x6D). So all three frag_ fields take indices 0x117 to 0x119 before fragment_check at
     * 0x11a.
     */
    public static final int frag_drug_sort = 0x7f030117;
    public static final int frag_drug_ware = 0x7f030118;
    public static final int frag_scan_no_drug = 0x7f030119;
    public static final int fragment_check = 0x7f03011a;
    public static final int fragment_circle = 0x7f03011b;
    public static final int fragment_compare = 0x7f03011c;
    public static final int fragment_cure_myself = 0x7f03011d;
    public static final int fragment_drug = 0x7f03011e;
    public static final int fragment_drug_comment = 0x7f03011f;
    public static final int fragment_drug_detail = 0x7f030120;
    public static final int fragment_found = 0x7f030121;
    public static final int fragment_home_page = 0x7f030122;
    public static final int fragment_home_page_new = 0x7f030123;
    public static final int fragment_list = 0x7f030124;
    public static final int fragment_message = 0x7f030125;
    public static final int fragment_moment = 0x7f030126;
    /**
     * fragment_my (0x127) precedes fragment_my_new (0x128) by the prefix rule, even though the
     * longer name may read as a variant of the shorter one.
     */
    public static final int fragment_my = 0x7f030127;
    public static final int fragment_my_new = 0x7f030128;
    public static final int fragment_nearby = 0x7f030129;
    public static final int fragment_order = 0x7f03012a;
    public static final int fragment_pay_way_dialog = 0x7f03012b;
    public static final int fragment_pharmacy_comment = 0x7f03012c;
    public static final int fragment_posts = 0x7f03012d;
    public static final int fragment_prevent = 0x7f03012e;
    public static final int fragment_remind = 0x7f03012f;
    public static final int fragment_sense = 0x7f030130;
    public static final int fragment_share = 0x7f030131;
    public static final int fragment_talent = 0x7f030132;
    public static final int fragment_topic = 0x7f030133;
    public static final int guide_page_item = 0x7f030134;
    public static final int head_life_found = 0x7f030135;
    public static final int head_question_detail = 0x7f030136;
    /**
     * head_talent_frag comes before header_ask because after "head" the underscore (0x5F) sorts
     * below 'e' (0x65). Names that look like one group can therefore split into two runs.
     */
    public static final int head_talent_frag = 0x7f030137;
    public static final int header_ask = 0x7f030138;
    public static final int header_drug_cate = 0x7f030139;
    public static final int header_home_news = 0x7f03013a;
    public static final int header_logistics_track = 0x7f03013b;
    public static final int header_point = 0x7f03013c;
    public static final int header_search_moment = 0x7f03013d;
    public static final int home_ask_post = 0x7f03013e;
    public static final int home_page_header = 0x7f03013f;
    public static final int ic_spitview_horizontal = 0x7f030140;
    public static final int ic_spitview_vertical = 0x7f030141;
    public static final int ill_cause_intro = 0x7f030142;
    public static final int include_alertheader = 0x7f030143;
    /**
     * The item_ run starts at index 0x144 (324). All values in this class are distinct, since each
     * is one more than the one before it. Because they are compile-time constants, they can serve
     * as case labels in a switch without any two labels colliding.
     */
    public static final int item_activity = 0x7f030144;
    public static final int item_addproduct_grid = 0x7f030145;
    public static final int item_address = 0x7f030146;
    public static final int item_alertbutton = 0x7f030147;
    public static final int item_ask_comment = 0x7f030148;
    public static final int item_ask_list = 0x7f030149;
    public static final int item_cate_chose = 0x7f03014a;
    public static final int item_cate_left = 0x7f03014b;
    public static final int item_cate_right = 0x7f03014c;
    public static final int item_chain_list = 0x7f03014d;
    public static final int item_chain_mamber = 0x7f03014e;
    public static final int item_chain_phamacy = 0x7f03014f;
    public static final int item_chat = 0x7f030150;
    public static final int item_circle_comment = 0x7f030151;
    public static final int item_city01 = 0x7f030152;
    public static final int item_city_listview = 0x7f030153;
    public static final int item_clock_flip_view = 0x7f030154;
    public static final int item_collect = 0x7f030155;
    public static final int item_comment = 0x7f030156;
    public static final int item_comment_pharmacy = 0x7f030157;
    public static final int item_coupon = 0x7f030158;
    public static final int item_coupon_store = 0x7f030159;
    public static final int item_day_choise = 0x7f03015a;
    public static final int item_diagnose_search = 0x7f03015b;
    public static final int item_drug_store = 0x7f03015c;
    public static final int item_edit_symptom = 0x7f03015d;
    public static final int item_emoticon = 0x7f03015e;
    public static final int item_emoticonpage = 0x7f03015f;
    public static final int item_fancy_cover = 0x7f030160;
    public static final int item_fancy_cover_test = 0x7f030161;
    public static final int item_find_ill = 0x7f030162;
    public static final int item_focus = 0x7f030163;
    public static final int item_fragment_order = 0x7f030164;
    public static final int item_go_group = 0x7f030165;
    public static final int item_great_list = 0x7f030166;
    public static final int item_group_avatar = 0x7f030167;
    public static final int item_group_order_goods = 0x7f030168;
    public static final int item_history = 0x7f030169;
    public static final int item_home_ask = 0x7f03016a;
    public static final int item_home_feed = 0x7f03016b;
    public static final int item_hot_city_gridview = 0x7f03016c;
    public static final int item_hot_topic = 0x7f03016d;
    public static final int item_image = 0x7f03016e;
    public static final int item_join_user = 0x7f03016f;
    public static final int item_konw = 0x7f030170;
    public static final int item_lbs_card = 0x7f030171;
    public static final int item_left_delete = 0x7f030172;
    public static final int item_life_circle = 0x7f030173;
    public static final int item_location = 0x7f030174;
    public static final int item_logistic_track = 0x7f030175;
    public static final int item_message = 0x7f030176;
    public static final int item_msg_conversation = 0x7f030177;
    public static final int item_my_comment = 0x7f030178;
    /**
     * item_myask follows item_my_comment because '_' (0x5F) sorts below 'a' (0x61) at the position
     * after "item_my". It takes 0x179, one above item_my_comment at 0x178.
     */
    public static final int item_myask = 0x7f030179;
    public static final int item_near_store = 0x7f03017a;
    /**
     * item_near_store_2 sits between item_near_store (prefix rule) and
     * item_nearby_pharmacy_condition, because after "item_near" the underscore sorts below 'b'.
     */
    public static final int item_near_store_2 = 0x7f03017b;
    public static final int item_nearby_pharmacy_condition = 0x7f03017c;
    public static final int item_new_message = 0x7f03017d;
    public static final int item_new_search_history = 0x7f03017e;
    public static final int item_order_address = 0x7f03017f;
    public static final int item_order_footer = 0x7f030180;
    public static final int item_order_goods = 0x7f030181;
    public static final int item_order_header = 0x7f030182;
    public static final int item_order_return = 0x7f030183;
    public static final int item_oversea_product = 0x7f030184;
    public static final int item_oversea_product_guide = 0x7f030185;
    public static final int item_oversea_search = 0x7f030186;
    public static final int item_pager_vip = 0x7f030187;
    public static final int item_part_left = 0x7f030188;
    public static final int item_person_follow = 0x7f030189;
    public static final int item_photoview = 0x7f03018a;
    public static final int item_point = 0x7f03018b;
    public static final int item_point_explain = 0x7f03018c;
    public static final int item_popup_store = 0x7f03018d;
    public static final int item_post_pic = 0x7f03018e;
    public static final int item_product_comment_oversea = 0x7f03018f;
    public static final int item_question = 0x7f030190;
    public static final int item_question_detail = 0x7f030191;
    public static final int item_recommend_store = 0x7f030192;
    public static final int item_remind = 0x7f030193;
    public static final int item_reply = 0x7f030194;
    public static final int item_search = 0x7f030195;
    public static final int item_search_result_listview = 0x7f030196;
    public static final int item_shop_car = 0x7f030197;
    public static final int item_similar_store = 0x7f030198;
    public static final int item_sort_drug = 0x7f030199;
    public static final int item_store_activity = 0x7f03019a;
    public static final int item_store_cate = 0x7f03019b;
    public static final int item_table = 0x7f03019c;
    public static final int item_table_radio = 0x7f03019d;
    public static final int item_toolbtn = 0x7f03019e;
    public static final int item_user_coupon = 0x7f03019f;
    public static final int item_viewpager_header = 0x7f0301a0;
    public static final int item_water = 0x7f0301a1;
    public static final int keycontent = 0x7f0301a2;
    /**
     * layout_alertview precedes its four suffixed forms by the prefix rule. The layout_ run then
     * continues in character order through layout_user_activity at 0x1bf.
     */
    public static final int layout_alertview = 0x7f0301a3;
    public static final int layout_alertview_actionsheet = 0x7f0301a4;
    public static final int layout_alertview_alert = 0x7f0301a5;
    public static final int layout_alertview_alert_horizontal = 0x7f0301a6;
    public static final int layout_alertview_alert_vertical = 0x7f0301a7;
    public static final int layout_base_listview = 0x7f0301a8;
    public static final int layout_base_refresh = 0x7f0301a9;
    public static final int layout_comment_header = 0x7f0301aa;
    public static final int layout_common_title_bar = 0x7f0301ab;
    public static final int layout_date_picker = 0x7f0301ac;
    public static final int layout_drug_service = 0x7f0301ad;
    public static final int layout_drug_store = 0x7f0301ae;
    public static final int layout_flip_view = 0x7f0301af;
    public static final int layout_flow_item = 0x7f0301b0;
    public static final int layout_follow_user = 0x7f0301b1;
    public static final int layout_group = 0x7f0301b2;
    public static final int layout_header_auto_scrollview = 0x7f0301b3;
    public static final int layout_header_home_below_index = 0x7f0301b4;
    public static final int layout_header_home_qa = 0x7f0301b5;
    public static final int layout_header_index = 0x7f0301b6;
    public static final int layout_nearby = 0x7f0301b7;
    public static final int layout_return_reason = 0x7f0301b8;
    public static final int layout_search = 0x7f0301b9;
    public static final int layout_search_card = 0x7f0301ba;
    public static final int layout_search_edit = 0x7f0301bb;
    public static final int layout_search_image = 0x7f0301bc;
    public static final int layout_swipe_load_more_footer = 0x7f0301bd;
    public static final int layout_title_bar = 0x7f0301be;
    public static final int layout_user_activity = 0x7f0301bf;
    public static final int learn_getmny_item = 0x7f0301c0;
    public static final int list_head_zoom_view = 0x7f0301c1;
    public static final int loadview = 0x7f0301c2;
    public static final int member_item = 0x7f0301c3;
    public static final int menu_item = 0x7f0301c4;
    public static final int menu_list_item = 0x7f0301c5;
    public static final int my_test = 0x7f0301c6;
    public static final int nine_image = 0x7f0301c7;
    /**
     * notification at 0x1c8 comes before the eight notification_ names that follow, which run from
     * 0x1c9 to 0x1d0.
     */
    public static final int notification = 0x7f0301c8;
    public static final int notification_media_action = 0x7f0301c9;
    public static final int notification_media_cancel_action = 0x7f0301ca;
    public static final int notification_template_big_media = 0x7f0301cb;
    public static final int notification_template_big_media_narrow = 0x7f0301cc;
    public static final int notification_template_lines = 0x7f0301cd;
    public static final int notification_template_media = 0x7f0301ce;
    public static final int notification_template_part_chronometer = 0x7f0301cf;
    public static final int notification_template_part_time = 0x7f0301d0;
    public static final int os_product_detail_frag = 0x7f0301d1;
    public static final int oversea_buy_custom = 0x7f0301d2;
    public static final int oversea_product_detail = 0x7f0301d3;
    public static final int oversea_product_detail_stub_group = 0x7f0301d4;
    public static final int oversea_sale_return = 0x7f0301d5;
    public static final int oversea_search_detail_frag = 0x7f0301d6;
    public static final int oversea_search_main = 0x7f0301d7;
    public static final int permission_layout = 0x7f0301d8;
    public static final int person_list_item = 0x7f0301d9;
    public static final int picdisplay_item = 0x7f0301da;
    public static final int pingpp_activity_pay = 0x7f0301db;
    public static final int pingpp_activity_pay_successed = 0x7f0301dc;
    public static final int pingpp_pay_channel_item = 0x7f0301dd;
    public static final int pop_dialog = 0x7f0301de;
    public static final int pop_dialog_search_post = 0x7f0301df;
    /**
     * The doubled underscore makes popup__chian_member sort before popup_list: at the sixth
     * character, '_' (0x5F) is lower than 'l' (0x6C). That puts popup_ right after
     * pop_dialog_search_post, because "pop_" sorts before "popu".
     */
    public static final int popup__chian_member = 0x7f0301e0;
    public static final int popup_list = 0x7f0301e1;
    public static final int popup_listview = 0x7f0301e2;
    public static final int popup_store = 0x7f0301e3;
    /**
     * popupwindow_menu follows every popup_ name because, after "popup", 'w' (0x77) sorts above
     * '_'. It takes 0x1e4, right after popup_store at 0x1e3.
     */
    public static final int popupwindow_menu = 0x7f0301e4;
    public static final int product_detail_bottom_1 = 0x7f0301e5;
    public static final int product_detail_bottom_2 = 0x7f0301e6;
    public static final int product_search = 0x7f0301e7;
    public static final int profile_head_view = 0x7f0301e8;
    public static final int safe_pay_dialog_frag = 0x7f0301e9;
    public static final int sale_return_layout = 0x7f0301ea;
    public static final int saleman_info_frag = 0x7f0301eb;
    public static final int scroll_title_bar = 0x7f0301ec;
    public static final int search_drug_layout = 0x7f0301ed;
    public static final int select_dialog_item_material = 0x7f0301ee;
    public static final int select_dialog_multichoice_material = 0x7f0301ef;
    public static final int select_dialog_singlechoice_material = 0x7f0301f0;
    public static final int share_dialog = 0x7f0301f1;
    public static final int share_item = 0x7f0301f2;
    public static final int shop_car_toast = 0x7f0301f3;
    /**
     * show_big_pic_act precedes showpics_activity by the same underscore-below-letters rule at the
     * fifth character. The two get adjacent values, 0x1f4 and 0x1f5.
     */
    public static final int show_big_pic_act = 0x7f0301f4;
    public static final int showpics_activity = 0x7f0301f5;
    public static final int special_offer_frag = 0x7f0301f6;
    public static final int star_test = 0x7f0301f7;
    public static final int support_simple_spinner_dropdown_item = 0x7f0301f8;
    public static final int test_layout = 0x7f0301f9;
    public static final int three_head_layout = 0x7f0301fa;
    public static final int time_picker_2 = 0x7f0301fb;
    public static final int view_emoticonstoolbar = 0x7f0301fc;
    public static final int view_func_emoticon = 0x7f0301fd;
    public static final int view_func_photo = 0x7f0301fe;
    public static final int view_hot_city = 0x7f0301ff;
    public static final int view_image_tip = 0x7f030200;
    public static final int view_keyboard_xhs = 0x7f030201;
    public static final int view_locate_city = 0x7f030202;
    public static final int view_no_search_result = 0x7f030203;
    public static final int view_search = 0x7f030204;
    /**
     * Last field, at index 0x205 (517), so the class holds 518 entries. The low 16 bits have room
     * for 65536. A new name that sorts after this one would take 0x7f030206 and change no other
     * value. Any name that sorts earlier shifts every value from its slot to here.
     */
    public static final int wheel_center = 0x7f030205;
}
