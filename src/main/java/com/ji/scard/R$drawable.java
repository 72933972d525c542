/*
 * Maps drawable resource names to the integer ids that Android resource calls such as getDrawable
 * or setImageResource accept, with one public static final int per drawable. The fields fall into
 * name groups: appcompat-style widget art (abc_, btn_, notification_, tooltip_), ad visuals (ad_,
 * adc_), and the app's own ji_ and ji_scard_ images, backgrounds and numbered animation frames.
 * The class holds no mutable state and needs no call order. It is only a namespace of compile-time
 * constants, and the ids rise strictly in declaration order.
 */
package com.ji.scard;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated.
 * Every field is a compile-time constant that javac copies into each class that reads it, so
 * changing a value here does not reach callers that are already compiled until they are rebuilt.
 * Ids come from the resource build and can differ in another build, so they belong only in live
 * calls and should never be written to storage.
 */
public final class R$drawable {
  /**
   * Each value follows the standard Android resource id layout: the top byte is the package, the
   * next byte the type, and the low 16 bits the entry index. Here 2131165194 is 0x7F07000A, so
   * package 0x7F, type 0x07 and entry 10. Every field in this class lies between 0x7F070000
   * (2131165184) and 2131165872, so only the entry index differs from one drawable to the next.
   */
  public static final int ab_close = 2131165194;
  
  /**
   * From ab_close at 2131165194 through abc_vector_test at 2131165280 the ids run without a break,
   * 87 values in all. Inside that run each abc_ field is exactly one more than the field declared
   * before it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165195;
  
  public static final int abc_action_bar_item_background_material = 2131165196;
  
  public static final int abc_btn_borderless_material = 2131165197;
  
  public static final int abc_btn_check_material = 2131165198;
  
  public static final int abc_btn_check_material_anim = 2131165199;
  
  /**
   * The suffixes 000 and 015 are not id offsets. The two fields are adjacent (2131165200 and
   * 2131165201) even though their suffixes differ by 15, so frame numbers in these names can't be
   * added to a base id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165200;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165201;
  
  public static final int abc_btn_colored_material = 2131165202;
  
  public static final int abc_btn_default_mtrl_shape = 2131165203;
  
  public static final int abc_btn_radio_material = 2131165204;
  
  public static final int abc_btn_radio_material_anim = 2131165205;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165206;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165207;
  
  /**
   * The same caution holds here: suffixes 00001 and 00012 sit on neighbouring ids 2131165208 and
   * 2131165209.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165208;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165209;
  
  public static final int abc_cab_background_internal_bg = 2131165210;
  
  public static final int abc_cab_background_top_material = 2131165211;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131165212;
  
  public static final int abc_control_background_material = 2131165213;
  
  public static final int abc_dialog_material_background = 2131165214;
  
  public static final int abc_edit_text_material = 2131165215;
  
  public static final int abc_ic_ab_back_material = 2131165216;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165217;
  
  public static final int abc_ic_clear_material = 2131165218;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165219;
  
  public static final int abc_ic_go_search_api_material = 2131165220;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165221;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165222;
  
  public static final int abc_ic_menu_overflow_material = 2131165223;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165224;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165225;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165226;
  
  public static final int abc_ic_search_api_material = 2131165227;
  
  /**
   * The three full-star sizes (16, 36, 48) come first and the three half-star sizes follow in the
   * same order. Each half variant is therefore its full variant plus 3, for example 2131165229 + 3
   * = 2131165232 for the 36dp pair.
   */
  public static final int abc_ic_star_black_16dp = 2131165228;
  
  public static final int abc_ic_star_black_36dp = 2131165229;
  
  public static final int abc_ic_star_black_48dp = 2131165230;
  
  public static final int abc_ic_star_half_black_16dp = 2131165231;
  
  public static final int abc_ic_star_half_black_36dp = 2131165232;
  
  public static final int abc_ic_star_half_black_48dp = 2131165233;
  
  public static final int abc_ic_voice_search_api_material = 2131165234;
  
  public static final int abc_item_background_holo_dark = 2131165235;
  
  public static final int abc_item_background_holo_light = 2131165236;
  
  public static final int abc_list_divider_material = 2131165237;
  
  public static final int abc_list_divider_mtrl_alpha = 2131165238;
  
  public static final int abc_list_focused_holo = 2131165239;
  
  public static final int abc_list_longpressed_holo = 2131165240;
  
  public static final int abc_list_pressed_holo_dark = 2131165241;
  
  public static final int abc_list_pressed_holo_light = 2131165242;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131165243;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131165244;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131165245;
  
  public static final int abc_list_selector_disabled_holo_light = 2131165246;
  
  public static final int abc_list_selector_holo_dark = 2131165247;
  
  public static final int abc_list_selector_holo_light = 2131165248;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165249;
  
  public static final int abc_popup_background_mtrl_mult = 2131165250;
  
  public static final int abc_ratingbar_indicator_material = 2131165251;
  
  public static final int abc_ratingbar_material = 2131165252;
  
  public static final int abc_ratingbar_small_material = 2131165253;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165254;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165255;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165256;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165257;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131165258;
  
  public static final int abc_seekbar_thumb_material = 2131165259;
  
  public static final int abc_seekbar_tick_mark_material = 2131165260;
  
  public static final int abc_seekbar_track_material = 2131165261;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131165262;
  
  public static final int abc_spinner_textfield_background_material = 2131165263;
  
  public static final int abc_switch_thumb_material = 2131165264;
  
  public static final int abc_switch_track_mtrl_alpha = 2131165265;
  
  public static final int abc_tab_indicator_material = 2131165266;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131165267;
  
  public static final int abc_text_cursor_material = 2131165268;
  
  /**
   * The select handles go left, middle, right, each dark then light, so a light id is its dark id
   * plus 1 (2131165269 becomes 2131165270).
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165269;
  
  public static final int abc_text_select_handle_left_mtrl_light = 2131165270;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165271;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165272;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165273;
  
  public static final int abc_text_select_handle_right_mtrl_light = 2131165274;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131165275;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131165276;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165277;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165278;
  
  public static final int abc_textfield_search_material = 2131165279;
  
  public static final int abc_vector_test = 2131165280;
  
  /**
   * The sequence jumps by five here, from abc_vector_test at 2131165280 to 2131165285, and by
   * seven more to ad_white_banner_bg. Ids in this class are ordered but not contiguous, so never
   * derive one id by adding to another across such a jump.
   */
  public static final int ad_default_ad = 2131165285;
  
  public static final int ad_white_banner_bg = 2131165292;
  
  public static final int ad_white_close = 2131165293;
  
  public static final int adc_banner_bg = 2131165295;
  
  /**
   * The checkbox run covers 2131165320 to 2131165323. The radio run starts at 2131165327, four
   * above its end, so the two groups are not one block.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165320;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165321;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131165322;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165323;
  
  public static final int btn_radio_off_mtrl = 2131165327;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165328;
  
  public static final int btn_radio_on_mtrl = 2131165329;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165330;
  
  /**
   * The seven ids from ji_achieve_0 to ji_achieve_6 are consecutive, 2131165453 to 2131165459, so
   * index i maps to 2131165453 + i for i from 0 to 6. For example, i = 4 gives 2131165457, which
   * is ji_achieve_4.
   */
  public static final int ji_achieve_0 = 2131165453;
  
  public static final int ji_achieve_1 = 2131165454;
  
  public static final int ji_achieve_2 = 2131165455;
  
  public static final int ji_achieve_3 = 2131165456;
  
  public static final int ji_achieve_4 = 2131165457;
  
  public static final int ji_achieve_5 = 2131165458;
  
  public static final int ji_achieve_6 = 2131165459;
  
  /**
   * The hui variants follow straight after, so ji_achieve_hui_i equals ji_achieve_i + 7. For
   * example, ji_achieve_2 at 2131165455 plus 7 is 2131165462, which is ji_achieve_hui_2. An
   * unchecked index of 7 on the first series would therefore silently land on ji_achieve_hui_0.
   */
  public static final int ji_achieve_hui_0 = 2131165460;
  
  public static final int ji_achieve_hui_1 = 2131165461;
  
  public static final int ji_achieve_hui_2 = 2131165462;
  
  public static final int ji_achieve_hui_3 = 2131165463;
  
  public static final int ji_achieve_hui_4 = 2131165464;
  
  public static final int ji_achieve_hui_5 = 2131165465;
  
  public static final int ji_achieve_hui_6 = 2131165466;
  
  /**
   * From ji_achieve_0 (2131165453) through ji_corners_danmu (2131165512) the ids are contiguous,
   * 60 fields with no jump.
   */
  public static final int ji_adc_button_bg = 2131165467;
  
  public static final int ji_anim_coin_tip = 2131165468;
  
  public static final int ji_anim_game_reward = 2131165469;
  
  public static final int ji_anim_red_pkg = 2131165470;
  
  public static final int ji_bg_ad_btn_pkg_native = 2131165471;
  
  public static final int ji_bg_btn_copy = 2131165472;
  
  public static final int ji_bg_btn_dialog_ad = 2131165473;
  
  /**
   * The enabled and disabled forms are adjacent ids (2131165474 and 2131165475), as are the nosel
   * and sel pair further down (2131165482 and 2131165483).
   */
  public static final int ji_bg_cash_botton = 2131165474;
  
  public static final int ji_bg_cash_botton_disable = 2131165475;
  
  public static final int ji_bg_cash_check_account = 2131165476;
  
  public static final int ji_bg_cash_check_account_input = 2131165477;
  
  public static final int ji_bg_cash_check_account_submit = 2131165478;
  
  public static final int ji_bg_cash_out_new_user = 2131165479;
  
  public static final int ji_bg_cash_out_tip = 2131165480;
  
  public static final int ji_bg_cash_tip = 2131165481;
  
  public static final int ji_bg_cash_type_nosel = 2131165482;
  
  public static final int ji_bg_cash_type_sel = 2131165483;
  
  public static final int ji_bg_dialog_normal = 2131165484;
  
  public static final int ji_bg_dialog_obtain = 2131165485;
  
  public static final int ji_bg_dialog_out = 2131165486;
  
  public static final int ji_bg_drag_coin_tip = 2131165487;
  
  public static final int ji_bg_f5f5f9_radiu8 = 2131165488;
  
  public static final int ji_bg_ff8a00_radiu23 = 2131165489;
  
  public static final int ji_bg_fun_card = 2131165490;
  
  public static final int ji_bg_gifbox_ad_btn = 2131165491;
  
  public static final int ji_bg_loding_pay = 2131165492;
  
  public static final int ji_bg_paopao = 2131165493;
  
  public static final int ji_bg_payload_btn = 2131165494;
  
  public static final int ji_bg_pkg_native_ad = 2131165495;
  
  public static final int ji_bg_reward_double = 2131165496;
  
  public static final int ji_bg_reward_double_refuse = 2131165497;
  
  public static final int ji_bg_reward_three = 2131165498;
  
  public static final int ji_bg_turnlist_ad = 2131165499;
  
  public static final int ji_bg_turnlist_ad_btn = 2131165500;
  
  public static final int ji_bg_weixin = 2131165501;
  
  public static final int ji_bg_weixin_cash = 2131165502;
  
  public static final int ji_bg_weixin_lauch = 2131165503;
  
  public static final int ji_bg_white_radiu8 = 2131165504;
  
  public static final int ji_btn_achieve_coin = 2131165505;
  
  public static final int ji_btn_cash_out = 2131165506;
  
  public static final int ji_btn_redpacket_open = 2131165507;
  
  public static final int ji_btn_reduce = 2131165508;
  
  public static final int ji_btn_task_standby = 2131165509;
  
  public static final int ji_btn_task_state = 2131165510;
  
  public static final int ji_claim_bg = 2131165511;
  
  public static final int ji_corners_danmu = 2131165512;
  
  /**
   * Ten frames, suffixes 00000 to 00009, sit on consecutive ids 2131165514 to 2131165523, so frame
   * n is 2131165514 + n. Stepping one frame past the end gives 2131165524, which is ji_ico_back
   * and not a frame, so the frame count has to be capped at 10.
   */
  public static final int ji_hongbao_open_00000 = 2131165514;
  
  public static final int ji_hongbao_open_00001 = 2131165515;
  
  public static final int ji_hongbao_open_00002 = 2131165516;
  
  public static final int ji_hongbao_open_00003 = 2131165517;
  
  public static final int ji_hongbao_open_00004 = 2131165518;
  
  public static final int ji_hongbao_open_00005 = 2131165519;
  
  public static final int ji_hongbao_open_00006 = 2131165520;
  
  public static final int ji_hongbao_open_00007 = 2131165521;
  
  public static final int ji_hongbao_open_00008 = 2131165522;
  
  public static final int ji_hongbao_open_00009 = 2131165523;
  
  public static final int ji_ico_back = 2131165524;
  
  public static final int ji_ico_bg_cash_tip = 2131165525;
  
  public static final int ji_ico_box = 2131165526;
  
  public static final int ji_ico_cash_close = 2131165527;
  
  public static final int ji_ico_coin_done = 2131165528;
  
  public static final int ji_ico_coin_double = 2131165529;
  
  public static final int ji_ico_coin_lucky = 2131165530;
  
  public static final int ji_ico_coin_normal = 2131165531;
  
  public static final int ji_ico_jilu = 2131165532;
  
  /**
   * Boxes 1 to 5 occupy 2131165533 to 2131165537, so box k is 2131165532 + k; for k = 3 that is
   * 2131165535. A zero-based k would instead pick 2131165532, which is ji_ico_jilu.
   */
  public static final int ji_ico_progress_box1_high = 2131165533;
  
  public static final int ji_ico_progress_box2_high = 2131165534;
  
  public static final int ji_ico_progress_box3_high = 2131165535;
  
  public static final int ji_ico_progress_box4_high = 2131165536;
  
  public static final int ji_ico_progress_box5_high = 2131165537;
  
  public static final int ji_ico_weixin_bg = 2131165538;
  
  public static final int ji_icon_auth_reward = 2131165539;
  
  public static final int ji_icon_cash_checkacc_top = 2131165540;
  
  public static final int ji_icon_cash_success = 2131165541;
  
  public static final int ji_icon_close = 2131165542;
  
  public static final int ji_icon_close2 = 2131165543;
  
  public static final int ji_icon_coin = 2131165544;
  
  public static final int ji_icon_default = 2131165545;
  
  public static final int ji_icon_history_p = 2131165546;
  
  public static final int ji_icon_history_w = 2131165547;
  
  public static final int ji_icon_history_z = 2131165548;
  
  public static final int ji_icon_laba = 2131165549;
  
  /**
   * The ids jump by three here, from ji_icon_laba at 2131165549 to 2131165552. From there a
   * contiguous run of 64 ids reaches ji_redbag_game_00028 at 2131165615.
   */
  public static final int ji_icon_popup_close = 2131165552;
  
  public static final int ji_icon_redpacket_close = 2131165553;
  
  public static final int ji_icon_reduce = 2131165554;
  
  public static final int ji_icon_shiwan_popup_step = 2131165555;
  
  public static final int ji_icon_small_coin = 2131165556;
  
  public static final int ji_icon_tixian_selected = 2131165557;
  
  public static final int ji_icon_tixian_xinyonghu = 2131165558;
  
  public static final int ji_icon_top_coin = 2131165559;
  
  public static final int ji_icon_weixin = 2131165560;
  
  public static final int ji_img_ad_icon = 2131165561;
  
  public static final int ji_img_double_btn_blue = 2131165562;
  
  public static final int ji_img_head = 2131165563;
  
  public static final int ji_img_hongbao_bg = 2131165564;
  
  public static final int ji_img_jinbijiangli_title = 2131165565;
  
  public static final int ji_img_light = 2131165566;
  
  public static final int ji_img_meiriqiandao_popup = 2131165567;
  
  public static final int ji_img_native_pkg_bg_bottom = 2131165568;
  
  public static final int ji_img_native_pkg_bg_top = 2131165569;
  
  public static final int ji_img_paypal = 2131165570;
  
  public static final int ji_img_paypal2 = 2131165571;
  
  public static final int ji_img_popup_jinbijangli_arrow = 2131165572;
  
  public static final int ji_img_popup_jinbijiangli_jinbi_little = 2131165573;
  
  public static final int ji_img_popup_jinbijiangli_jinbi_more = 2131165574;
  
  public static final int ji_img_shiwan_popup_btn = 2131165575;
  
  public static final int ji_img_shiwan_popup_hand = 2131165576;
  
  public static final int ji_img_tixian_popup_success = 2131165577;
  
  public static final int ji_img_tixian_popup_touxiang = 2131165578;
  
  public static final int ji_img_vip_light = 2131165579;
  
  public static final int ji_native_ad_bg = 2131165580;
  
  public static final int ji_online_install_bg_done = 2131165581;
  
  public static final int ji_online_install_bg_ongoing = 2131165582;
  
  public static final int ji_online_install_bg_progess = 2131165583;
  
  public static final int ji_online_install_bg_progess_bg = 2131165584;
  
  public static final int ji_online_install_bg_start = 2131165585;
  
  public static final int ji_paid_you_bg = 2131165586;
  
  public static final int ji_pay_close = 2131165587;
  
  /**
   * Frames 00000 to 00008 take ids 2131165588 to 2131165596. The next field is 00010 at
   * 2131165597, so the suffix skips 00009 while the id does not. There are 28 frames in all, and
   * no single base-plus-suffix formula covers both parts.
   */
  public static final int ji_redbag_game_00000 = 2131165588;
  
  public static final int ji_redbag_game_00001 = 2131165589;
  
  public static final int ji_redbag_game_00002 = 2131165590;
  
  public static final int ji_redbag_game_00003 = 2131165591;
  
  public static final int ji_redbag_game_00004 = 2131165592;
  
  public static final int ji_redbag_game_00005 = 2131165593;
  
  public static final int ji_redbag_game_00006 = 2131165594;
  
  public static final int ji_redbag_game_00007 = 2131165595;
  
  public static final int ji_redbag_game_00008 = 2131165596;
  
  /**
   * From this field on, id = 2131165588 + suffix - 1. For example, 00028 gives 2131165588 + 27 =
   * 2131165615, which matches the last frame. Adding 9 to the 00000 id therefore reaches this
   * frame, not one named 00009.
   */
  public static final int ji_redbag_game_00010 = 2131165597;
  
  public static final int ji_redbag_game_00011 = 2131165598;
  
  public static final int ji_redbag_game_00012 = 2131165599;
  
  public static final int ji_redbag_game_00013 = 2131165600;
  
  public static final int ji_redbag_game_00014 = 2131165601;
  
  public static final int ji_redbag_game_00015 = 2131165602;
  
  public static final int ji_redbag_game_00016 = 2131165603;
  
  public static final int ji_redbag_game_00017 = 2131165604;
  
  public static final int ji_redbag_game_00018 = 2131165605;
  
  public static final int ji_redbag_game_00019 = 2131165606;
  
  public static final int ji_redbag_game_00020 = 2131165607;
  
  public static final int ji_redbag_game_00021 = 2131165608;
  
  public static final int ji_redbag_game_00022 = 2131165609;
  
  public static final int ji_redbag_game_00023 = 2131165610;
  
  public static final int ji_redbag_game_00024 = 2131165611;
  
  public static final int ji_redbag_game_00025 = 2131165612;
  
  public static final int ji_redbag_game_00026 = 2131165613;
  
  public static final int ji_redbag_game_00027 = 2131165614;
  
  public static final int ji_redbag_game_00028 = 2131165615;
  
  /**
   * This series starts at suffix 00001 on 2131165617, and here the ids skip two at the same place
   * the suffixes do, from 00008 at 2131165624 to 00010 at 2131165626. As a result, id = 2131165616
   * + suffix holds for every declared suffix, 1 to 8 and 10 to 27. For example, 00027 gives
   * 2131165643. There are 26 frames.
   */
  public static final int ji_redbag_open_00001 = 2131165617;
  
  public static final int ji_redbag_open_00002 = 2131165618;
  
  public static final int ji_redbag_open_00003 = 2131165619;
  
  public static final int ji_redbag_open_00004 = 2131165620;
  
  public static final int ji_redbag_open_00005 = 2131165621;
  
  public static final int ji_redbag_open_00006 = 2131165622;
  
  public static final int ji_redbag_open_00007 = 2131165623;
  
  public static final int ji_redbag_open_00008 = 2131165624;
  
  public static final int ji_redbag_open_00010 = 2131165626;
  
  public static final int ji_redbag_open_00011 = 2131165627;
  
  public static final int ji_redbag_open_00012 = 2131165628;
  
  public static final int ji_redbag_open_00013 = 2131165629;
  
  public static final int ji_redbag_open_00014 = 2131165630;
  
  public static final int ji_redbag_open_00015 = 2131165631;
  
  public static final int ji_redbag_open_00016 = 2131165632;
  
  public static final int ji_redbag_open_00017 = 2131165633;
  
  public static final int ji_redbag_open_00018 = 2131165634;
  
  public static final int ji_redbag_open_00019 = 2131165635;
  
  public static final int ji_redbag_open_00020 = 2131165636;
  
  public static final int ji_redbag_open_00021 = 2131165637;
  
  public static final int ji_redbag_open_00022 = 2131165638;
  
  public static final int ji_redbag_open_00023 = 2131165639;
  
  public static final int ji_redbag_open_00024 = 2131165640;
  
  public static final int ji_redbag_open_00025 = 2131165641;
  
  public static final int ji_redbag_open_00026 = 2131165642;
  
  public static final int ji_redbag_open_00027 = 2131165643;
  
  /**
   * The ji_scard_ group is one contiguous block of 52 ids, 2131165644 to 2131165695.
   * ji_sel_cash_type continues it at 2131165696.
   */
  public static final int ji_scard_banner_luck_guide_turntable = 2131165644;
  
  public static final int ji_scard_bg_btn_luck_guide_left = 2131165645;
  
  public static final int ji_scard_bg_btn_luck_guide_right = 2131165646;
  
  public static final int ji_scard_bg_btn_scratch_rule = 2131165647;
  
  public static final int ji_scard_bg_dialog_everyday = 2131165648;
  
  public static final int ji_scard_bg_dialog_scratch_rule = 2131165649;
  
  public static final int ji_scard_bg_scatchcard_title_banner = 2131165650;
  
  public static final int ji_scard_bg_scratch_num1 = 2131165651;
  
  public static final int ji_scard_bg_scratch_num2 = 2131165652;
  
  public static final int ji_scard_bg_scratch_result_item = 2131165653;
  
  public static final int ji_scard_bg_scratchcard = 2131165654;
  
  public static final int ji_scard_bg_scratchcard_card_hand = 2131165655;
  
  public static final int ji_scard_bg_scratchcard_decorate = 2131165656;
  
  public static final int ji_scard_ico_back_white = 2131165657;
  
  public static final int ji_scard_icon_daily_scratch = 2131165658;
  
  public static final int ji_scard_icon_luck_guide_tip = 2131165659;
  
  public static final int ji_scard_icon_scatchcard_rule = 2131165660;
  
  public static final int ji_scard_icon_scratch_form_redbag = 2131165661;
  
  /**
   * Results 1 to 5 are 2131165662 to 2131165666, so result k is 2131165661 + k. Out-of-range
   * values still hit real drawables: k = 0 gives ji_scard_icon_scratch_form_redbag, and k = 6
   * gives ji_scard_icon_scratchcard_result_reward.
   */
  public static final int ji_scard_icon_scratchcard_result_1 = 2131165662;
  
  public static final int ji_scard_icon_scratchcard_result_2 = 2131165663;
  
  public static final int ji_scard_icon_scratchcard_result_3 = 2131165664;
  
  public static final int ji_scard_icon_scratchcard_result_4 = 2131165665;
  
  public static final int ji_scard_icon_scratchcard_result_5 = 2131165666;
  
  public static final int ji_scard_icon_scratchcard_result_reward = 2131165667;
  
  public static final int ji_scard_icon_scratchcard_title_luckybag = 2131165668;
  
  public static final int ji_scard_icon_white_close = 2131165669;
  
  public static final int ji_scard_img_btn_extra_submit = 2131165670;
  
  public static final int ji_scard_img_popup_title_bottom = 2131165671;
  
  public static final int ji_scard_img_popup_title_top = 2131165672;
  
  public static final int ji_scard_img_scratch_logo = 2131165673;
  
  public static final int ji_scard_img_scratch_surplus = 2131165674;
  
  public static final int ji_scard_img_scratchcard_form_number = 2131165675;
  
  public static final int ji_scard_img_scratchcard_title_limit = 2131165676;
  
  public static final int ji_scard_scratch_gift_bottom_bg = 2131165677;
  
  public static final int ji_scard_scratch_gift_top_bg = 2131165678;
  
  /**
   * Sixteen frames, 00000 to 00015, sit on 2131165679 to 2131165694, so frame n is 2131165679 + n.
   * Frame 16 would be 2131165695, which is ji_scard_scratch_top_bg.
   */
  public static final int ji_scard_scratch_lihe_00000 = 2131165679;
  
  public static final int ji_scard_scratch_lihe_00001 = 2131165680;
  
  public static final int ji_scard_scratch_lihe_00002 = 2131165681;
  
  public static final int ji_scard_scratch_lihe_00003 = 2131165682;
  
  public static final int ji_scard_scratch_lihe_00004 = 2131165683;
  
  public static final int ji_scard_scratch_lihe_00005 = 2131165684;
  
  public static final int ji_scard_scratch_lihe_00006 = 2131165685;
  
  public static final int ji_scard_scratch_lihe_00007 = 2131165686;
  
  public static final int ji_scard_scratch_lihe_00008 = 2131165687;
  
  public static final int ji_scard_scratch_lihe_00009 = 2131165688;
  
  public static final int ji_scard_scratch_lihe_00010 = 2131165689;
  
  public static final int ji_scard_scratch_lihe_00011 = 2131165690;
  
  public static final int ji_scard_scratch_lihe_00012 = 2131165691;
  
  public static final int ji_scard_scratch_lihe_00013 = 2131165692;
  
  public static final int ji_scard_scratch_lihe_00014 = 2131165693;
  
  public static final int ji_scard_scratch_lihe_00015 = 2131165694;
  
  public static final int ji_scard_scratch_top_bg = 2131165695;
  
  public static final int ji_sel_cash_type = 2131165696;
  
  /**
   * The ids jump by 72 here, from 2131165696 to 2131165768, and logo follows directly at
   * 2131165769.
   */
  public static final int ji_web_icon_close = 2131165768;
  
  public static final int logo = 2131165769;
  
  /**
   * The notification fields form a contiguous block of twelve, 2131165847 to 2131165858. They
   * start 78 above logo.
   */
  public static final int notification_action_background = 2131165847;
  
  public static final int notification_bg = 2131165848;
  
  public static final int notification_bg_low = 2131165849;
  
  public static final int notification_bg_low_normal = 2131165850;
  
  public static final int notification_bg_low_pressed = 2131165851;
  
  public static final int notification_bg_normal = 2131165852;
  
  public static final int notification_bg_normal_pressed = 2131165853;
  
  public static final int notification_icon_background = 2131165854;
  
  public static final int notification_template_icon_bg = 2131165855;
  
  public static final int notification_template_icon_low_bg = 2131165856;
  
  public static final int notification_tile_bg = 2131165857;
  
  public static final int notify_panel_notification_icon_bg = 2131165858;
  
  /**
   * The loading pair (2131165866 and 2131165867) and the tooltip pair (2131165871 and 2131165872)
   * are each adjacent. The two pairs are four apart.
   */
  public static final int sample_footer_loading = 2131165866;
  
  public static final int sample_footer_loading_progress = 2131165867;
  
  public static final int tooltip_frame_dark = 2131165871;
  
  public static final int tooltip_frame_light = 2131165872;
  
  /**
   * Private, so nothing can construct this class. All access goes through the static fields.
   */
  private R$drawable() {}
}
