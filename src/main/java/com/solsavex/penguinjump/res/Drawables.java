/*
 * Holds one int constant per drawable name. The values rise by one in the alphabetical order the
 * names are listed, from 2130837504 for ad1 to 2130837649 for wave8. The class has no methods or
 * state beyond these constants, so other code reads them directly as Drawables.name.
 */
package com.solsavex.penguinjump.res;

/**
 * Each field is a compile-time constant, which Java copies into every class that reads it, so
 * changing a value here only reaches those readers once they are recompiled.
 */
public final class Drawables
{
    /**
     * The first value. Every later constant is this plus its position in the list, so wave8, the
     * 146th name, is 2130837504 + 145 = 2130837649.
     */
    public static final int ad1 = 2130837504;
    public static final int ad2 = 2130837505;
    public static final int atlas15 = 2130837506;
    /**
     * avatar0 to avatar3 share their names with constants in Raw but hold different values
     * (avatar0 is 2130837507 here and 2131034114 there), so a reference must keep the class
     * qualifier to get the intended one.
     */
    public static final int avatar0 = 2130837507;
    public static final int avatar1 = 2130837508;
    public static final int avatar2 = 2130837509;
    public static final int avatar3 = 2130837510;
    /**
     * The banner and bannertop names sort with the underscore variants first, so
     * banner_l_corner_bottom and banner_p_corner_bottom take 2130837511 and 2130837512 before
     * bannertop_l_corner.
     */
    public static final int banner_l_corner_bottom = 2130837511;
    public static final int banner_p_corner_bottom = 2130837512;
    public static final int bannertop_l_corner = 2130837513;
    public static final int bannertop_p_corner = 2130837514;
    /**
     * The three coin constants are consecutive: black 2130837515, gold 2130837516, white
     * 2130837517.
     */
    public static final int coin_black = 2130837515;
    public static final int coin_gold = 2130837516;
    public static final int coin_white = 2130837517;
    /**
     * The next thirty-one constants share one prefix and run without a gap from 2130837518 to
     * 2130837548.
     */
    public static final int com_facebook_button_check = 2130837518;
    public static final int com_facebook_button_check_off = 2130837519;
    public static final int com_facebook_button_check_on = 2130837520;
    public static final int com_facebook_button_grey_focused = 2130837521;
    public static final int com_facebook_button_grey_normal = 2130837522;
    public static final int com_facebook_button_grey_pressed = 2130837523;
    public static final int com_facebook_close = 2130837524;
    public static final int com_facebook_icon = 2130837525;
    public static final int com_facebook_list_divider = 2130837526;
    public static final int com_facebook_list_section_header_background = 2130837527;
    public static final int com_facebook_loginbutton_blue = 2130837528;
    public static final int com_facebook_loginbutton_blue_focused = 2130837529;
    public static final int com_facebook_loginbutton_blue_normal = 2130837530;
    public static final int com_facebook_loginbutton_blue_pressed = 2130837531;
    public static final int com_facebook_loginbutton_silver = 2130837532;
    public static final int com_facebook_logo = 2130837533;
    public static final int com_facebook_picker_item_background = 2130837534;
    public static final int com_facebook_picker_list_focused = 2130837535;
    public static final int com_facebook_picker_list_longpressed = 2130837536;
    public static final int com_facebook_picker_list_pressed = 2130837537;
    public static final int com_facebook_picker_list_selector = 2130837538;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837539;
    public static final int com_facebook_picker_list_selector_disabled = 2130837540;
    public static final int com_facebook_picker_top_button = 2130837541;
    public static final int com_facebook_place_default_icon = 2130837542;
    public static final int com_facebook_profile_default_icon = 2130837543;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837544;
    public static final int com_facebook_profile_picture_blank_square = 2130837545;
    public static final int com_facebook_top_background = 2130837546;
    public static final int com_facebook_top_button = 2130837547;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837548;
    /**
     * fish and fortumo sit between the two long prefixed runs, at 2130837549 and 2130837550.
     */
    public static final int fish = 2130837549;
    public static final int fortumo = 2130837550;
    /**
     * The hz_ block is the longest run, eighty-four names from 2130837551 to 2130837634. Several
     * come in threes, such as a base name, a _drawable form and a _sel form, and each form has its
     * own value.
     */
    public static final int hz_achievements_bubble = 2130837551;
    public static final int hz_achievements_dialog = 2130837552;
    public static final int hz_achievements_dialog_gradient = 2130837553;
    public static final int hz_badge_new = 2130837554;
    public static final int hz_bg_stream_feedlette = 2130837555;
    public static final int hz_bg_stream_feedlette_hover = 2130837556;
    public static final int hz_bg_tile_stream = 2130837557;
    public static final int hz_bg_tile_stream_hover = 2130837558;
    public static final int hz_bubble = 2130837559;
    public static final int hz_button_action_gray = 2130837560;
    public static final int hz_button_action_gray_drawable = 2130837561;
    public static final int hz_button_action_gray_sel = 2130837562;
    public static final int hz_button_action_green = 2130837563;
    public static final int hz_button_action_green_drawable = 2130837564;
    public static final int hz_button_action_green_sel = 2130837565;
    public static final int hz_button_close = 2130837566;
    public static final int hz_button_fb_down = 2130837567;
    public static final int hz_button_fb_up = 2130837568;
    public static final int hz_button_round_green = 2130837569;
    public static final int hz_button_round_green_drawable = 2130837570;
    public static final int hz_button_round_green_sel = 2130837571;
    public static final int hz_button_transparent = 2130837572;
    public static final int hz_button_transparent_drawable = 2130837573;
    public static final int hz_button_transparent_sel = 2130837574;
    public static final int hz_checkin_dialog_bg = 2130837575;
    public static final int hz_close = 2130837576;
    public static final int hz_cog_down = 2130837577;
    public static final int hz_cog_up = 2130837578;
    public static final int hz_dialog_action_bar = 2130837579;
    public static final int hz_dialog_background = 2130837580;
    public static final int hz_dialog_banner_default = 2130837581;
    public static final int hz_dialog_border = 2130837582;
    public static final int hz_dialog_users_ratings = 2130837583;
    public static final int hz_down_arrow = 2130837584;
    public static final int hz_fb_login_down = 2130837585;
    public static final int hz_fb_login_up = 2130837586;
    public static final int hz_getheyzap_down = 2130837587;
    public static final int hz_getheyzap_up = 2130837588;
    public static final int hz_green_action_button = 2130837589;
    public static final int hz_green_action_button_drawable = 2130837590;
    public static final int hz_green_action_button_sel = 2130837591;
    public static final int hz_green_button = 2130837592;
    public static final int hz_green_button_new = 2130837593;
    public static final int hz_green_button_new_down = 2130837594;
    public static final int hz_grouped_stream_bg = 2130837595;
    public static final int hz_heyzap_button = 2130837596;
    public static final int hz_heyzap_circle = 2130837597;
    public static final int hz_heyzap_corner = 2130837598;
    public static final int hz_ic_divider = 2130837599;
    public static final int hz_icon_check = 2130837600;
    public static final int hz_icon_default_badge = 2130837601;
    public static final int hz_icon_default_people = 2130837602;
    public static final int hz_install_button = 2130837603;
    public static final int hz_install_heyzap_button = 2130837604;
    public static final int hz_install_heyzap_button_drawable = 2130837605;
    public static final int hz_install_heyzap_button_sel = 2130837606;
    public static final int hz_invite_grn_btn = 2130837607;
    /**
     * The leaderboard names form a contiguous sub-run from 2130837608 to 2130837623, because they
     * sort together inside the hz_ block.
     */
    public static final int hz_leaderboard_bottom_btn_drawable = 2130837608;
    public static final int hz_leaderboard_bottom_btn_sel = 2130837609;
    public static final int hz_leaderboard_bubble_friends = 2130837610;
    public static final int hz_leaderboard_bubble_pedestal = 2130837611;
    public static final int hz_leaderboard_bubble_pedestal_arrow = 2130837612;
    public static final int hz_leaderboard_dialog_x = 2130837613;
    public static final int hz_leaderboard_glow_bottom = 2130837614;
    public static final int hz_leaderboard_glow_top = 2130837615;
    public static final int hz_leaderboard_heyzap_logo = 2130837616;
    public static final int hz_leaderboard_highlight = 2130837617;
    public static final int hz_leaderboard_in_game_dialog = 2130837618;
    public static final int hz_leaderboard_people = 2130837619;
    public static final int hz_leaderboard_popover = 2130837620;
    public static final int hz_leaderboard_savebg = 2130837621;
    public static final int hz_leaderboard_top_logo = 2130837622;
    public static final int hz_leaderboard_top_overlay = 2130837623;
    public static final int hz_play_friends_action_button_drawable = 2130837624;
    public static final int hz_play_friends_button = 2130837625;
    public static final int hz_play_friends_button_sel = 2130837626;
    public static final int hz_sdk_checkin = 2130837627;
    public static final int hz_sdk_leaderboard = 2130837628;
    public static final int hz_sdk_z = 2130837629;
    public static final int hz_toggle_bg = 2130837630;
    public static final int hz_toggle_slider_down = 2130837631;
    public static final int hz_toggle_slider_up = 2130837632;
    public static final int hz_top_left_button_drawable = 2130837633;
    public static final int hz_top_left_pressed_state = 2130837634;
    /**
     * icon sorts before icon_getjar and icon_googlewallet, so those two take the next two values,
     * 2130837636 and 2130837637.
     */
    public static final int icon = 2130837635;
    public static final int icon_getjar = 2130837636;
    public static final int icon_googlewallet = 2130837637;
    public static final int plasma = 2130837638;
    /**
     * ravatar0 to ravatar2 also exist in Raw, with the other values 2131034128 to 2131034130.
     */
    public static final int ravatar0 = 2130837639;
    public static final int ravatar1 = 2130837640;
    public static final int ravatar2 = 2130837641;
    /**
     * wave1 to wave8 match names in Raw, but this class has no wave0 while Raw has one. A lookup
     * by wave number therefore finds entries here only for 1 to 8.
     */
    public static final int wave1 = 2130837642;
    public static final int wave2 = 2130837643;
    public static final int wave3 = 2130837644;
    public static final int wave4 = 2130837645;
    public static final int wave5 = 2130837646;
    public static final int wave6 = 2130837647;
    public static final int wave7 = 2130837648;
    /**
     * The last and highest constant, 145 above ad1.
     */
    public static final int wave8 = 2130837649;
}
