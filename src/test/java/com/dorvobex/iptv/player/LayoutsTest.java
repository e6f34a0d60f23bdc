/*
 * Checks the layout XML against the views the code looks up in it, with everything inflated under
 * the app theme. The main test turns the EXPECTED table into one line per layout and finds each
 * layout and id by name through reflection on R. It inflates the layout and checks that every
 * listed id is present and is an instance of the class its code resolves to, through TYPES or the
 * android.widget package. Problems are gathered into one list so a single run names all of them.
 * Two further tests apply the four live TV constraint templates to the live TV layout and pin the
 * intro clip's resource number.
 */
package com.dorvobex.iptv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.apps.scripts.v9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every layout inflates with the app theme and holds each view its classes look up, of the type
 * they cast it to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * One layout a line (indented lines go on), then each id looked up in it as id:type; an id
     * without a type is only used as a View. Types are the codes below or android.widget names.
     */
    private static final String EXPECTED = """
        activity_archive page_header_view:H progressBar:P recycler_category:Y text_no_data:T
        activity_catchup fragment_container:G
        activity_category_list ad_view:F fragment_container:G
        activity_custom_login ad_view:F fragment_container:G
        activity_dash_board fragment_container:G
        activity_fetch_data lottieanimation:LottieAnimationView progressBar:P text_connecting_to:T
            text_percent:T
        activity_live_tv exo_player:PlayerView live_activity_no_data:T main_constrain:ConstraintLayout
            progressBar1:P text_aspect:T vlc_player:VLCPlayer fragment_container:G
        activity_live_tv_classic
        activity_live_tv_classic_withexo
        activity_live_tv_epg
        activity_live_tv_epg_withexo
        activity_live_tv_withexo exo_player:PlayerView live_activity_no_data:T
            main_constrain:ConstraintLayout progressBar1:P text_aspect:T vlc_player:VLCPlayer
            fragment_container:G
        activity_movie_series fragment_container:G
        activity_movie_series_detail fragment_container:G
        activity_multi_screen extra_fragment_container:F flowLayout:FlowLayout full_screen_layout:F
            live_classic_channel_name:T live_classic_current_epg_description:T
            live_classic_current_epg_name:T live_classic_current_epg_time:T live_classic_epg_progress:P
            live_classic_next_epg_name:T live_classic_next_epg_time:T live_classic_no_epg:T
            live_classic_sec_next_epg_name:T live_classic_sec_next_epg_time:T live_clock:WDigitalClock
            live_date:WDate live_full_channel_logo:I live_full_channel_no:T ll_epg_details:L
            parent_full_screen_layout:F rl_info:R
        activity_playlist_login ad_view:F fragment_container:G
        activity_remainderlist fragment_container:G
        activity_setting_list header_view:H recycler_setting_list:Z fragment_container:G
        activity_settings_fragment header_view:H fragment_container:G
        activity_splash app_logo:I app_splash:I img_logo_extra:I linear_no_internet:L progressBar:P
            rl_extra_screen:R rl_tickerinfo:R text_app_list:B text_change_wifi:T text_contactus:B
            text_error:T text_error_extra:T text_network_setting:B text_remotesupport:B text_retry:T
            text_retry_login:B text_system_setting:B text_vpn_connect:B txt_tickertitle:T txttickertext:K
            videoView:FullScreenVideoView
        activity_sub_profile fragment_container:G
        activity_trailer btn_play_pause:I fl_main:F progressBar:P rl_controller:R seek_current_position:T
            seek_total_duration:T seeker:SeekBar surface_view:TextureView text_instruction:T
        activity_universal_search_history_live header_view:H ll_data:L progressBar:P tabLayout:TabLayout
            text_no_data_found:T viewPager:ViewPager
        activity_video_player adjustIcon:I adjustProgressBar:P btn_aspect_player_extra:I
            btn_audio_track_player_extra:I btn_back_vlc_player_extra:I btn_fastForward_player_extra:I
            btn_playPause_player_extra:I btn_rewind_player_extra:I btn_subtitle_track_player_extra:I
            btn_switch_to_player_exo:I cl_bottom_navigation_ic_player_extra cl_navigation_control1
            llAdjustIndicatorWrapper:L player_view:PlayerView rl_info_vlc_player_extra
            seek_duration_player_extra:T seek_position_player_extra:T seeker_player_extra:SeekBar
            text_media_name_vlc_player_extra:T txt_aspect_ratio_vlc_player_extra:T viewspace
            vlc_player:VLCPlayer
        dialog_app_list btn_ok:T rv_appsdialog:Z
        dialog_dnsserver recycler_sf:Y sp_btn_cancel:T sp_btn_ok:T txttitlename:T
        dialog_epishode_season_request btn_cancel:T btn_ok:T et_des:E et_episode:E et_name:E et_season_no:E
            header_simple_recording:T
        dialog_loading lav_loading:LottieAnimationView txt_loading:T
        dialog_movie_request btn_cancel:T btn_ok:T et_des:E et_language:E et_name:E
            header_simple_recording:T txtreq_name:T
        dialog_notification cardUpdate:CardView dialog_vdoplayer:VideoView img_dialog:I txtDes:T txtTitle:T
        dialog_recording_no_internet_ btn_cancel:T btn_ok:T
        dialog_refreshdatawarning btn_no:T btn_yes:T text_msg:T
        dialog_remainder cv_dismiss:CardView cv_openshow:CardView cv_recordnow:CardView
            live_classic_channel_name:T live_classic_current_epg_description:T
            live_classic_current_epg_name:T live_classic_current_epg_time:T live_classic_epg_progress:P
            live_full_channel_logo:I live_remaining_programme_time:T txtTitle:T
        dialog_scldule btn_sc_continue:T btn_sc_stop:T
        dialog_vpn_userpass btn_cancel:T btn_ok:T et_pass:E et_user_name:E
        fragment_activation_login app_logo:I btnRefreshDns btn_login:T et_activation_code:TextInputEditText
            ll_main_data:L progress_login:P progress_main:P sf_linear:L txt_remember:T
        fragment_add_sub_profile btn_add_profile:T dots_indicator:DotsIndicator et_user_profile_name:E
            ll_default_profile_selection:L purpleViewPager:PurpleViewPager sf_linear:L tv_edit:I
            txt_remember:T user_logo:I
        fragment_catchup_channel header_view:H progressBar:P recycler_channels:Z text_no_data:T
        fragment_catchup_shows progressBar:P recycler_category:Z text_no_data:T
        fragment_catchup_viewpager header_view:H ll_search_main:L progressBar:P search_tabLayout:TabLayout
            search_viewPager:ViewPager text_no_data:T
        fragment_custom_foralldone animationView:LottieAnimationView layout:ParallaxLinearLayout
        fragment_custom_forbootdialog btn_no:T btn_yes:T layout:ParallaxLinearLayout ll_no:L ll_yes:L
        fragment_custom_fordeviceselect layout:ParallaxLinearLayout ll_mobile:L ll_tv:L text_ins:T
        fragment_custom_forlaungaugae layout:ParallaxLinearLayout recycler_language:Y tv_btn_back:T
            tv_btn_next:T tv_btn_reset:T
        fragment_custom_forpermission layout:ParallaxLinearLayout ll_lator:L ll_yes:L
        fragment_custom_forplugins button_next:ImageButton layout:ParallaxLinearLayout rv_plugin:Y
        fragment_custom_login btn_login_login:T btn_login_register:T btn_login_skip:T
            cb_rememberme:AppCompatCheckBox et_login_passcode:E et_login_userid:E progress_login:P
            sf_linear:L txt_remember:T
        fragment_custom_register btn_register_login:T btn_register_register:T btn_register_skip:T
            et_register_confirm_passcode:E et_register_passcode:E et_register_userid:E progress_register:P
        fragment_dashboard_eight app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_account:L ll_app_list:S ll_catch_up:S ll_epg:S ll_favourite:S ll_livetv:S
            ll_movies:S ll_multi_screen:S ll_recent:S ll_recording:S ll_refreshdata:S ll_search:S
            ll_series:S ll_settings:S ll_vpn:S llplaylist:L progressBar_player:P rl_tickerinfo:R
            texture_view:TextureView tv_account_name:T tv_expire_date:T txt_no_content:T txt_tickertitle:T
            txttickertext:K
        fragment_dashboard_eleven app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_24_7channel:S ll_account:L ll_app_list:S ll_catch_up:S ll_epg:S ll_favourite:S
            ll_livetv:S ll_movies:S ll_multi_screen:S ll_recent:S ll_recording:S ll_refreshdata:S
            ll_search:S ll_series:S ll_settings:S ll_vpn:S llplaylist:L progressBar_player:P rl_tickerinfo:R
            texture_view:TextureView tv_account_name:T tv_expire_date:T txt_no_content:T txt_tickertitle:T
            txttickertext:K
        fragment_dashboard_five app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_247:M ll_account:M ll_app_list:M ll_catch_up:M ll_epg:M ll_favourite:M ll_livetv:M
            ll_movies:M ll_multi_screen:M ll_recent:M ll_recording:M ll_remotesupport:M ll_search:M
            ll_series:M ll_settings:M ll_vpn:M progressBar_player:P rl_tickerinfo:R texture_view:TextureView
            tv_account_name:T tv_expire_date:T txt_no_content:T txt_tickertitle:T txttickertext:K
        fragment_dashboard_four app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_account:M ll_app_list:M ll_catch_up:M ll_epg:M ll_favourite:M ll_livetv:M
            ll_movies:M ll_multi_screen:M ll_recent:M ll_recording:M ll_search:M ll_series:M ll_settings:M
            ll_vpn:M progressBar_player:P rl_tickerinfo:R texture_view:TextureView tv_account_name:T
            tv_expire_date:T txt_no_content:T txt_tickertitle:T txttickertext:K
        fragment_dashboard_mastermind app_logo:I iv_app_list:I iv_lock_app_list:I iv_logout:I iv_radio:I
            iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I
            ll_account:M ll_app_list:M ll_catch_up:M ll_epg:M ll_favourite:M ll_livetv:M ll_movies:M
            ll_multi_screen:M ll_recent:M ll_recording:M ll_search:M ll_series:M ll_settings:M ll_vpn:M
            rl_tickerinfo:R tv_account_name:T tv_expire_date:T txt_tickertitle:T txttickertext:K
        fragment_dashboard_nine app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_account:L ll_addapps1:S ll_app_list:S ll_catch_up:S ll_epg:S ll_favourite:S
            ll_livetv:S ll_movies:S ll_multi_screen:S ll_recent:S ll_recording:S ll_refreshdata:S
            ll_search:S ll_series:S ll_settings:S ll_vpn:S llplaylist:L progressBar_player:P rl_tickerinfo:R
            rv_apps:LiveHorizontalGridView texture_view:TextureView tv_account_name:T tv_expire_date:T
            txt_tickertitle:T txttickertext:K viewnotfound
        fragment_dashboard_seven app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_account:L ll_catch_up:S ll_epg:S ll_favourite:S ll_livetv:S ll_movies:S
            ll_multi_screen:S ll_recent:S ll_recording:S ll_search:S ll_series:S ll_settings:S llplaylist:L
            progressBar_player:P rl_tickerinfo:R texture_view:TextureView tv_account_name:T tv_expire_date:T
            txt_no_content:T txt_tickertitle:T txttickertext:K
        fragment_dashboard_six app_logo:I fl_player:F iv_app_list:I iv_lock_app_list:I iv_logout:I
            iv_radio:I iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I
            iv_wifi:I ll_account:M ll_app_list:M ll_catch_up:M ll_epg:M ll_favourite:M ll_livetv:M
            ll_movies:M ll_multi_screen:M ll_recent:M ll_recording:M ll_refresh_data:M ll_search:M
            ll_series:M ll_settings:M ll_vpn:M progressBar_player:P rl_tickerinfo:R texture_view:TextureView
            tv_account_name:T tv_expire_date:T txt_no_content:T txt_tickertitle:T txttickertext:K
        fragment_dashboard_teqiq app_logo:I iv_app_list:I iv_lock_app_list:I iv_logout:I iv_refresh:I
            iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I ll_android_setting:Q
            ll_app_list:Q ll_catch_up:Q ll_epg:Q ll_livetv:Q ll_movies:Q ll_multi_screen:Q ll_recording:Q
            ll_search:Q ll_series:Q ll_settings:Q ll_wifi_setting:Q rl_tickerinfo:R tv_account_name:T
            tv_expire_date:T txt_tickertitle:T txttickertext:K
        fragment_fav_clear text_clearallfav:B text_clearlive247fav:B text_clearlivefav:B
            text_clearmoviefav:B text_clearseriesfav:B text_no_data:T text_syncfav:B
        fragment_fourteen_dashboard app_logo:I fl_mainlayout fl_menulayout iv_app_list:I
            iv_backgroundmanager:I iv_lock_app_list:I iv_logout:I iv_radio:I iv_refresh:I iv_reminder_list:I
            iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I ll_catch_up:L ll_epg:L ll_favourite:L
            ll_livetv:L ll_movies:L ll_multi_screen:L ll_recent:L ll_recording:L ll_search:L ll_series:L
            ll_settings:L ll_upgrade_to_premium:L ll_vpn:L llvod recycler_connections:HorizontalGridView
            rl_tickerinfo:R text_no_data_found:T tv_account_name:T tv_expire_date:T txt_lable_catchup:T
            txt_lable_epg:T txt_lable_fav:T txt_lable_his:T txt_lable_livetv:T txt_lable_multiscreen:T
            txt_lable_recording:T txt_lable_search:T txt_lable_series:T txt_lable_setting:T txt_lable_vod:T
            txt_lable_vpn:T txt_tickertitle:T txttickertext:K vodserieshg:HorizontalGridView
        fragment_live_category browse_frame_layout:BrowseFrameLayout btn_explore_all:T
            live_category_recycler:W ll_no_arrangement:L page_header_view:H progressBar:P
            progress_horizontal text_no_data_found:T
        fragment_live_classic btn_cast_off:I btn_cast_on:I btn_search_cancel:I channel_progressBar:P
            et_search:SearchEditTextView frame_cast:F iv_left_category:I iv_right_category:I
            iv_search_back:I live_classic_channel_name:T live_classic_current_epg_description:T
            live_classic_current_epg_name:T live_classic_current_epg_time:T live_classic_epg_progress:P
            live_classic_next_epg_name:T live_classic_next_epg_time:T live_classic_no_channel:T
            live_classic_no_epg:T live_classic_sec_next_epg_name:T live_classic_sec_next_epg_time:T
            live_clock:WDigitalClock live_date:WDate live_menu:I live_search:I ll_channel:R ll_epg_details:L
            ll_live:L mAspect:I mediaRouteButton:MediaRouteButton p2pindicator:T player_view
            recycler_channels:W rl_channel_top:R rl_search_header:R text_channel_category_name:T
            text_downloadspeed:T view_p2p
        fragment_live_epg epg_back_icon1:I epg_current_programme_name:T epg_current_programme_time:T
            epg_group_name1:T epg_progressBar:P epg_text_no_information:T epg_view:EPGView
            live_current_epg_description:T ll_group:L mAspect:I mediaRouteButton:MediaRouteButton
            player_view recycler_group:W rl_epg_detail:R text_downloadspeed:T text_top_group_name:T
        fragment_live_full_screen btn_subtitle:I catch_up_channel_progressBar:P channel_progressBar:P
            iv_full_aspect:I iv_full_exo_options:I iv_full_fav:I iv_full_lock:I iv_full_recording:I
            iv_full_report:I iv_left_category:I iv_right_category:I iv_switch_player:I
            live_catch_up_no_channel:T live_classic_channel_name:T live_classic_current_epg_description:T
            live_classic_current_epg_name:T live_classic_current_epg_time:T live_classic_epg_progress:P
            live_classic_next_epg_name:T live_classic_next_epg_time:T live_classic_no_channel:T
            live_classic_no_epg:T live_classic_sec_next_epg_name:T live_classic_sec_next_epg_time:T
            live_clock:WDigitalClock live_date:WDate live_full_channel_logo:I live_full_channel_no:T
            ll_catch_up:R ll_channel:R ll_epg_details:L open_channel_list:I p2pindicator:T player_view
            recycler_catch_up_channels:W recycler_channels:W rl_catch_up_channel_top:R
            rl_channel_by_number:R rl_channel_top:R rl_info:R space_left space_right
            text_catch_up_channel_name:T text_channel_by_number_not_found:T text_channel_category_name:T
            text_downloadspeed:T textp2pdownload:T textp2pinfo:T textp2ppeers:T textp2pupload:T
            tv_channel_by_number:T txt_aspect_ratio:T view_channel_by_number view_p2p
        fragment_live_radio btn_cast_off:I btn_cast_on:I btn_search_cancel:I channel_progressBar:P
            et_search:SearchEditTextView frame_cast:F iv_left_category:I iv_right_category:I
            iv_search_back:I live_classic_channel_name:T live_classic_current_epg_description:T
            live_classic_current_epg_name:T live_classic_current_epg_time:T live_classic_epg_progress:P
            live_classic_next_epg_name:T live_classic_next_epg_time:T live_classic_no_channel:T
            live_classic_no_epg:T live_classic_sec_next_epg_name:T live_classic_sec_next_epg_time:T
            live_clock:WDigitalClock live_date:WDate live_menu:I live_search:I ll_channel:R ll_epg_details:L
            ll_live:L player_view recycler_channels:W rl_channel_top:R rl_search_header:R
            text_channel_category_name:T text_downloadspeed:T
        fragment_live_support_data wv:WebView
        fragment_login_connection_list_fragment app_logo_top:I ll_add_new_user_top:L ll_login:L ll_logout:L
            ll_no_user_found:L ll_vpn_top:L online_view progress_playlist:P recycler_connections:W
            tv_online_username:T
        fragment_login_options_fragments app_logo_main:I text_btn_m3u:B text_btn_xstream:B
        fragment_login_playlist_fragment btn_add_playlist:T btn_show_playlist:T et_epgxml_url:E
            et_playlist_name:E et_playlist_url:E ll_default_profile_selection:L progress_m3u:P sf_linear:L
            txt_remember:T
        fragment_login_portal_fragment btnRefreshDns btn_xstream_login:T btn_xstream_show_playlist:T
            et_xstream_name:E et_xstream_password:E et_xstream_url:E et_xstream_username:E
            ll_default_profile_selection:L ll_top_scroll:L progress_xstream:P sf_linear:L txt_header_title:T
            txt_remember:T
        fragment_m3u_purple_dashboard app_logo:I iv_app_list:I iv_lock_app_list:I iv_logout:I iv_radio:I
            iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I
            ll_catch_up:L ll_epg:L ll_favourite:L ll_livetv:L ll_movies:L ll_multi_screen:L ll_recent:L
            ll_recording:L ll_search:L ll_series:L ll_settings:L ll_upgrade_to_premium:L ll_vpn:L
            rl_tickerinfo:R tv_account_name:T tv_expire_date:T txt_tickertitle:T txttickertext:K
        fragment_movie_series_detail header_view:H image_backdrop:I iv_favourite:I iv_poster:I ll_cast:L
            ll_directedBy:L ll_duration:L ll_genre:L ll_main:L ll_plot:L ll_releaseDate:L ll_series_btn:L
            pb:P rb:RatingBar tv_btn_add_favourite:T tv_btn_episodes:T tv_btn_play:T tv_btn_playwithcast:T
            tv_btn_remove_favourite:T tv_btn_seasons:T tv_btn_trailer:T tv_cast:T tv_description:T
            tv_directedBy:T tv_duration:T tv_error:T tv_genre:T tv_name:T tv_plot:T tv_releaseDate:T
            txt_lable_cast:T txt_lable_director:T txt_lable_duration:T txt_lable_genre:T txt_lable_plot:T
            txt_lable_rdate:T
        fragment_movie_series_list list_recycler:Z page_header_view:H progressBar:P text_no_data_found:T
        fragment_multi_screen clplayer dummyviews error_text:T fltop frame_add:F media_progress:P
            player_view:PlayerView text_aspect:T vlc_player:VLCPlayer
        fragment_plugins rv_plugin:Y
        fragment_purple_dashboard app_logo:I iv_app_list:I iv_lock_app_list:I iv_logout:I iv_radio:I
            iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I
            ll_catch_up:L ll_epg:L ll_favourite:L ll_livetv:L ll_movies:L ll_multi_screen:L ll_recent:L
            ll_recording:L ll_search:L ll_series:L ll_settings:L ll_upgrade_to_premium:L ll_vpn:L
            rl_tickerinfo:R tv_account_name:T tv_expire_date:T txt_lable_catchup:T txt_lable_epg:T
            txt_lable_fav:T txt_lable_his:T txt_lable_livetv:T txt_lable_multiscreen:T txt_lable_recording:T
            txt_lable_search:T txt_lable_series:T txt_lable_setting:T txt_lable_vod:T txt_lable_vpn:T
            txt_tickertitle:T txttickertext:K
        fragment_refresh_data text_clearall:B text_clearlivetv:B text_clearlivetv247:B text_clearmovie:B
            text_clearseries:B text_cleartvguide:B
        fragment_remainderlist header_view:H progressBar:P recycler_category:Y text_category_name:T
            text_no_data:T
        fragment_setting_add_external_player linear_no_external_player_added:L progressBar:P
            recycler_external_player:Z text_no_player_found:T
        fragment_setting_list device_view ll_about_us:L ll_appplugin:L ll_change_language:L
            ll_check_update:L ll_clear_catch:L ll_device_type:L ll_external_player:L ll_general_settings:L
            ll_livechatsupport:L ll_parental_control:L ll_player_selection:L ll_privacy_policy:L
            ll_refresh_data:L ll_share_screen:L ll_speed_test:L ll_stream_format:L ll_support_us:L
            ll_time_format:L view_clearcache view_privacyline view_share_screen view_stream_format
            view_supportline
        fragment_setting_listnew device_view ll_about_us:L ll_appplugin:L ll_change_language:L
            ll_check_update:L ll_clear_catch:L ll_device_type:L ll_external_player:L ll_general_settings:L
            ll_livechatsupport:L ll_parental_control:L ll_player_selection:L ll_privacy_policy:L
            ll_refresh_data:L ll_share_screen:L ll_speed_test:L ll_stream_format:L ll_support_us:L
            ll_time_format:L setting_grid:W setting_rv:Y view_clearcache view_privacyline view_share_screen
            view_stream_format view_supportline
        fragment_setting_parent_control_change_password cp_btn_cancel:T cp_btn_ok:T
            cp_et_confirm_new_password:E cp_et_new_password:E cp_et_old_password:E frame_cp:F
        fragment_setting_sub_profile ll_subprofile:L
        fragment_setting_themes dots_indicator:DotsIndicator purpleViewPager:PurpleViewPager
            txt_applytheme:T
        fragment_settings_account_info ll_active_conn ll_created_at ll_maxx_conn ll_trial tv_btn_back:T
            tv_btn_logout:T xi_tv_account_status:T xi_tv_active_connection:T xi_tv_created_at:T
            xi_tv_expiry_date:T xi_tv_is_trial:T xi_tv_max_connection:T xi_tv_username:T
        fragment_settings_app_list progressBar:P recycler_app_list:Z
        fragment_settings_clear_catch tv_btn_back:T tv_btn_clear_catch:T
        fragment_settings_device_type ll_list_format:L recycler_sf:Y tv_btn_back:T tv_btn_reset:T
            tv_no_format:T
        fragment_settings_general downloadp2p:T httpTextView:T iv_p2pradio ll_auto_change:L ll_auto_start:L
            ll_auto_update_epg:L ll_auto_update_movie:L ll_auto_update_shows:L ll_auto_updatechannel:L
            ll_auto_updatechannel247:L ll_manual_change:L ll_p2p:L ll_p2p_statics:L ll_p2pstate ll_p2pstate1
            ll_p2pstate2 recycler_background:Y txtp2pinfotext:T uploadp2p:T
        fragment_settings_general_catchup llstreamcreed:L llxstream:L
        fragment_settings_general_epg ll_show_all_channels:L ll_show_channels_only_with_epg:L
        fragment_settings_general_other ll_aspect:L
        fragment_settings_general_playback ll_rp_atstarup:L ll_rp_no:L ll_rp_yes:L
        fragment_settings_in_app_purchase tv_btn_back:T tv_btn_subscribe:T
        fragment_settings_language recycler_language:Y tv_btn_back:T tv_btn_next:T tv_btn_reset:T
        fragment_settings_parent_control_category progressBar:P recycler_category:Y text_no_data:T
        fragment_settings_parental_control ep_btn_cancel:T ep_btn_ok:T ep_et_password:E frame_ep:F
            frame_list:F frame_sp:F pc_tabLayout:TabLayout pc_viewPager:ViewPager sp_btn_cancel:T
            sp_btn_ok:T sp_et_confirm_password:E sp_et_password:E
        fragment_settings_player_selection ll_tv_247:L ll_tv_catchup:L ll_tv_cloudtimeshift:L
            ll_tv_prime_video:L ps_tv__247:T ps_tv_catchup:T ps_tv_cloudtimeshift:T ps_tv_epg:T
            ps_tv_live_tv:T ps_tv_movie:T ps_tv_prime_video:T ps_tv_series:T tv_btn_back:T tv_btn_reset:T
        fragment_settings_private_menu progressBar:P recycler_app_list:Z text_error:T
        fragment_settings_share_screen text_current_version:T tv_btn_back:T tv_btn_share_screen:T
        fragment_settings_stream_format ll_list_format:L recycler_sf:Y tv_btn_back:T tv_btn_reset:T
            tv_no_format:T
        fragment_settings_supportus ll_mail:L ll_skype:L ll_telegram:L ll_web:L ll_whatsapp:L tv_btn_back:T
        fragment_settings_time_format ll_list_format:L mytimezonespinner:AppCompatSpinner recycler_sf:Y
            tv_btn_back:T tv_btn_reset:T tv_changetimezone:T tv_no_format:T tv_resettimezone:T
        fragment_settings_update ll_update:L text_current_version:T text_msg:T tv_btn_back:T tv_btn_update:T
        fragment_settings_vpn autoconnect:L ll_vpn_main:L progressBar:P progressBar_main:P rl_server_name:R
            tv_btn_connect:T tv_btn_disconnect:T tv_vpn_country_name:T tv_vpn_no_server_found:T
            tv_vpn_server_name:T tv_vpn_status:T txt_auto_connect:T txt_remember_auto:T
            txt_remember_manual:T vpnmode_auto:L vpnmode_manual:L
        fragment_settings_web_view progressBar:P text_error:T webView:WebView
        fragment_sub_profile_list app_logo_top:I iv_logoutorswitchp:I ll_add_new_user_top:L
            ll_no_user_found:L ll_switch_profile:L ll_vpn_top:L progress_playlist:P
            recycler_connections:HorizontalGridView txt_0:T txt_whoiswatching:T
        fragment_thirteen_dashboard app_logo:I iv_app_list:I iv_lock_app_list:I iv_logout:I iv_radio:I
            iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I
            ll_catch_up:L ll_epg:L ll_favourite:L ll_livetv:L ll_movies:L ll_multi_screen:L ll_recent:L
            ll_recording:L ll_search:L ll_series:L ll_settings:L ll_upgrade_to_premium:L ll_vpn:L
            rl_tickerinfo:R tv_account_name:T tv_expire_date:T txt_tickertitle:T txttickertext:K
        fragment_twelve_dashboard app_logo:I iv_app_list:I iv_lock_app_list:I iv_logout:I iv_radio:I
            iv_refresh:I iv_reminder_list:I iv_search:I iv_setting:I iv_switch_account:I iv_wifi:I
            ll_catch_up:L ll_clear_cache:L ll_epg:L ll_favourite:L ll_livetv:L ll_movies:L ll_multi_screen:L
            ll_recent:L ll_recording:L ll_search:L ll_series:L ll_settings:L ll_upgrade_to_premium:L
            ll_vpn:L rl_tickerinfo:R tv_account_name:T tv_expire_date:T txt_plname:T txt_tickertitle:T
            txttickertext:K view_clearcache
        fragment_universal_search_history_live recycler_list:Z
        fragment_xstream_autologin app_logo:I btnRefreshDns btn_login:T btn_user_list:T btn_vpn:T
            et_password:E et_user_name:E et_xstream_name:E fl_vpn:F ll_default_profile_selection:L
            ll_main_data:L progress_login:P progress_main:P sf_linear:L txt_remember:T
        fragment_xstream_autologin_withdropdown app_logo:I btnRefreshDns btn_login:T btn_user_list:T
            btn_vpn:T et_password:E et_user_name:E et_xstream_name:E fl_vpn:F ll_default_profile_selection:L
            ll_main_data:L progress_login:P progress_main:P rl_server_name:R sf_linear:L
            tv_vpn_server_name:T txt_remember:T
        fragment_xstream_login app_logo:I btnRefreshDns btn_login:T btn_vpn:T
            cb_rememberme:AppCompatCheckBox et_password:E et_user_name:E fl_vpn:F ll_main_data:L
            progress_login:P progress_main:P sf_linear:L txt_remember:T
        layout_epg_mobile epg_mobile:EPG
        layout_epg_tvos current_time_view day:T live_vertical_grid:Z text1:T text2:T text3:T text4:T text5:T
        layout_header_view btn_cast_off:I btn_cast_on:I btn_search_cancel:I et_search:SearchEditTextView
            frame_cast:F header_back_icon:I header_date:T header_menu:I header_pre_title:T header_search:I
            header_time:T header_title:T helper_view iv_search_back:I ll_add_view:L ll_add_view_text:T
            mediaRouteButton:MediaRouteButton rl_normal_header:R rl_search_header:R
        layout_popup recycler_popup:Y
        layout_popup_header linear_archive:L linear_close:L linear_home:L linear_logout:L
            linear_movies_series_request:L linear_parentalsetting:L linear_refresh:L linear_refresh_data:L
            linear_refresh_epg_data:L linear_report_app:L linear_settings:L linear_showhidearchive:L
            linear_sorting:L txt_requestType:T txtrefrshwhat:T
        layout_profile_items iv_product_image:I label_view txt_applied
        layout_search_tab tab_text:T
        layout_themes_items iv_product_image:I label_view txt_applied
        spinner_rows
        vlc_dialog_exit btn_no:T btn_yes:T text_exit:T
        """;

    /**
     * Maps the short codes and simple names used in EXPECTED to fully qualified class names. A
     * name not found here falls back to android.widget, so only codes, and classes outside that
     * package, need an entry: SeekBar has no entry and resolves to android.widget.SeekBar, while
     * WebView needs one because it lives in android.webkit. B, M, Q and S all name the same class,
     * so moving an id between them changes nothing the test checks. Map.ofEntries rejects a
     * repeated key when the class loads, so a new code must not reuse an existing one.
     */
    private static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("B", "com.dorvobex.iptv.player.views.MastermindDashboardTextView"),
            Map.entry("E", "android.widget.EditText"),
            Map.entry("F", "android.widget.FrameLayout"),
            Map.entry("G", "android.view.ViewGroup"),
            Map.entry("H", "com.dorvobex.iptv.player.views.PageHeaderView"),
            Map.entry("I", "android.widget.ImageView"),
            Map.entry("K", "com.dorvobex.iptv.player.views.MarqueeView"),
            Map.entry("L", "android.widget.LinearLayout"),
            Map.entry("M", "com.dorvobex.iptv.player.views.MastermindDashboardTextView"),
            Map.entry("P", "android.widget.ProgressBar"),
            Map.entry("Q", "com.dorvobex.iptv.player.views.MastermindDashboardTextView"),
            Map.entry("R", "android.widget.RelativeLayout"),
            Map.entry("S", "com.dorvobex.iptv.player.views.MastermindDashboardTextView"),
            Map.entry("T", "android.widget.TextView"),
            Map.entry("W", "com.dorvobex.iptv.player.views.LiveVerticalGridView"),
            Map.entry("Y", "androidx.recyclerview.widget.RecyclerView"),
            Map.entry("Z", "androidx.leanback.widget.VerticalGridView"),
            Map.entry("AppCompatCheckBox", "androidx.appcompat.widget.AppCompatCheckBox"),
            Map.entry("AppCompatSpinner", "androidx.appcompat.widget.AppCompatSpinner"),
            Map.entry("BrowseFrameLayout", "androidx.leanback.widget.BrowseFrameLayout"),
            Map.entry("CardView", "androidx.cardview.widget.CardView"),
            Map.entry("ConstraintLayout", "androidx.constraintlayout.widget.ConstraintLayout"),
            Map.entry("DotsIndicator", "com.dorvobex.iptv.player.views.viewpagerdotsindicator.DotsIndicator"),
            Map.entry("EPG", "com.elravik.epg.epg_mobile.EPG"),
            Map.entry("EPGView", "com.elravik.epg.EPGView"),
            Map.entry("FlowLayout", "com.dorvobex.iptv.player.views.FlowLayout"),
            Map.entry("FullScreenVideoView", "com.dorvobex.iptv.player.views.FullScreenVideoView"),
            Map.entry("HorizontalGridView", "androidx.leanback.widget.HorizontalGridView"),
            Map.entry("LiveHorizontalGridView", "com.dorvobex.iptv.player.views.LiveHorizontalGridView"),
            Map.entry("LottieAnimationView", "com.airbnb.lottie.LottieAnimationView"),
            Map.entry("MediaRouteButton", "androidx.mediarouter.app.MediaRouteButton"),
            Map.entry("ParallaxLinearLayout", "agency.tango.materialintroscreen.parallax.ParallaxLinearLayout"),
            Map.entry("PlayerView", "com.google.android.exoplayer2.ui.PlayerView"),
            Map.entry("PurpleViewPager", "com.dorvobex.iptv.player.views.PurpleViewPager"),
            Map.entry("SearchEditTextView", "com.dorvobex.iptv.player.views.SearchEditTextView"),
            Map.entry("TabLayout", "com.google.android.material.tabs.TabLayout"),
            Map.entry("TextInputEditText", "com.google.android.material.textfield.TextInputEditText"),
            Map.entry("TextureView", "android.view.TextureView"),
            Map.entry("VLCPlayer", "com.fof.android.vlcplayer.VLCPlayer"),
            Map.entry("ViewPager", "androidx.viewpager.widget.ViewPager"),
            Map.entry("WDate", "com.dorvobex.iptv.player.views.WDate"),
            Map.entry("WDigitalClock", "com.dorvobex.iptv.player.views.WDigitalClock"),
            Map.entry("WebView", "android.webkit.WebView"));

    /**
     * Every inflation goes through a ContextThemeWrapper on AppTheme, so attributes and widgets
     * that read the theme get the app's values, as they do on screen, instead of the application
     * context's own theme.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * Walks the table one layout at a time. A layout that can't be found or inflated gives one
     * failure, and its ids are skipped. Each id then gives a failure if it is absent or of another
     * class. A misspelt id or type name is not collected, though: it throws out of the test at
     * once, because only the R.layout lookup and the inflation sit inside the try.
     */
    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        // Built once and shared by every layout; LayoutInflater.from takes the themed wrapper, so
        // each inflated view's context carries AppTheme.
        Context context = themed();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Failures are collected instead of asserted one by one, so the message at the end lists
        // every broken layout and view, one per line.
        List<String> failures = new ArrayList<>();
        // Once the text block drops its shared indentation, layout lines start at column 0 and
        // continuation lines at four spaces. Replacing a line break plus four spaces with one
        // space joins each continuation onto its layout, and strip removes the final line break
        // before the split. For example, activity_fetch_data and its indented text_percent:T
        // become one line ending in text_percent:T. A continuation indented by any other amount
        // breaks this: extra spaces leave empty tokens, and fewer spaces start a bogus layout
        // line.
        for (String line : EXPECTED.replace("\n    ", " ").strip().split("\n")) {
            // The first token is the layout name and the rest are id tokens; a line with no ids,
            // such as spinner_rows, still checks that the layout inflates.
            String[] parts = line.split(" ");
            View root;
            try {
                // Looks the layout up by field name on R.layout; a name with no such field throws
                // NoSuchFieldException, which the catch turns into a failure for that line.
                int layout = R.layout.class.getField(parts[0]).getInt(null);
                // Inflated against a throwaway FrameLayout without being added to it, so the
                // root's layout parameters are read as they would be inside a parent.
                root = inflater.inflate(layout, new FrameLayout(context), false);
            } catch (Exception | LinkageError e) {
                failures.add(parts[0] + ": " + e);
                continue;
            }
            // Starts at 1 to skip the layout name; each id is checked on its own, so one failing
            // id does not stop the next one from being checked.
            for (int i = 1; i < parts.length; i++) {
                // Splits the id from the type at the colon; a bare id such as btnRefreshDns gives
                // one part, which the next steps treat as a plain View.
                String[] idAndType = parts[i].split(":");
                // The id is also found by field name, on R.id, outside the try. findViewById
                // searches the whole inflated tree, so an id nested at any depth, or on the root
                // itself, is found.
                View view = root.findViewById(R.id.class.getField(idAndType[0]).getInt(null));
                // Resolves the class name in three steps. No type means android.view.View, which
                // any found view passes. A key of TYPES gives its mapped class, so T becomes
                // android.widget.TextView. Anything else is prefixed with android.widget, so
                // ImageButton becomes android.widget.ImageButton.
                String type = idAndType.length == 1 ? "android.view.View"
                        : TYPES.getOrDefault(idAndType[1], "android.widget." + idAndType[1]);
                // A missing id is reported before any class check, since a null view has no class
                // to compare.
                if (view == null) {
                    failures.add(parts[0] + ": no " + idAndType[0]);
                } else if (!Class.forName(type).isInstance(view)) {
                    // The message names the layout, the id, the class actually inflated and the
                    // class expected.
                    failures.add(parts[0] + ": " + idAndType[0] + " is a " + view.getClass().getName()
                            + ", not a " + type);
                }
            }
        }
        // The joined list becomes the assertion message, so a failing run prints every problem at
        // once.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The live TV screens clone these templates into ConstraintSets and apply them to main_constrain. */
    @Test
    public void liveTvTemplatesApplyToTheLiveTvLayout() {
        // The same themed context is used to read the templates, so they inflate under the app
        // theme like the layout they are applied to.
        Context context = themed();
        // The cast requires the root of activity_live_tv_withexo to be a ConstraintLayout, the
        // only type ConstraintSet.applyTo accepts.
        ConstraintLayout main = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.activity_live_tv_withexo, null);
        // The order matters: each applyTo overwrites the constraints and visibility of the views
        // its template holds, so for each player the state checked below comes from the last
        // template in this list that holds it.
        for (int template : new int[]{R.layout.activity_live_tv_classic, R.layout.activity_live_tv_epg,
                R.layout.activity_live_tv_classic_withexo, R.layout.activity_live_tv_epg_withexo}) {
            ConstraintSet set = new ConstraintSet();
            // Cloning from a layout id inflates that layout and records the constraints, sizes and
            // visibility of each child. The template's root must therefore be a ConstraintLayout
            // too, and each of its children needs an id, or clone throws.
            set.clone(context, template);
            // applyTo changes only the children whose ids the set holds and skips the rest. It
            // throws if any child of main has no id, so every child of the live TV layout needs
            // one.
            set.applyTo(main);
        }
        // Pins the state the whole sequence leaves: exo_player shown and vlc_player gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.exo_player).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vlc_player).getVisibility());
    }

    /** SplashActivity plays the intro clip by its number, so that number must stay the clip's. */
    @Test
    public void introVideoKeepsTheNumberSplashActivityPlays() {
        // Compares R.raw.intro_video with the same literal, so if resource numbering shifts, this
        // fails and shows that the number used for the clip no longer matches.
        assertEquals(2131820553, R.raw.intro_video);
        // Also resolves the literal through the app's resources, which proves it names the raw
        // entry intro_video and does not merely equal the constant.
        assertEquals("intro_video",
                RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131820553));
    }
}
