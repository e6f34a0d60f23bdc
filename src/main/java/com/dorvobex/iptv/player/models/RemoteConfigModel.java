/*
 * Carries every config value as one private field with a plain getter or setter, and nothing more:
 * no method computes, checks or converts a value. Gson fills and writes the fields by name, so
 * each field name is also its JSON key, and a field's Java default (null, false or 0) stands for a
 * key the JSON left out. Switches come in two kinds, booleans and Strings, and callers must treat
 * each by its type. Setters store the reference they are given, including collections, so a list
 * or set passed in stays shared with the caller.
 */
package com.dorvobex.iptv.player.models;

import java.util.ArrayList;
import java.util.Set;

/**
 * The app config as SplashActivity reads it from the config server: feature switches, server
 * addresses (online account, MQTT, VPN, update), support and about texts, theme menu images and
 * the DNS list. The app keeps it as Gson JSON (settings and RemoteConfigModelFordb), so the
 * fields are plain. Values the config leaves out stay null or false.
 */
public class RemoteConfigModel {

    /**
     * Fields are matched to JSON keys by their exact names, so their order here is free, but
     * renaming one drops its value from any config already stored under the old key.
     */
    private String about_description;
    private String about_developed;
    private String about_name;
    private String about_skype;
    private String about_telegram;
    private String about_whatsapp;
    /**
     * Boolean switches like this one are JSON true or false; a key the config leaves out reads as
     * false, the same as an explicit false.
     */
    private boolean app_external_plugin;
    private String app_general_settings;
    private boolean app_img;
    private String app_logo;
    private String app_mobile_icon;
    /**
     * app_mode is text, not an enum, so any set of allowed modes is decided by the code that
     * compares it.
     */
    private String app_mode;
    private String app_settings;
    /**
     * Held as text exactly as the config sent it; nothing here hashes or checks it.
     */
    private String app_settings_passcode;
    private String app_tv_banner;
    /**
     * auto_login is a String switch, unlike the boolean ones around it, so its meaning depends on
     * the text a caller compares against.
     */
    private String auto_login;
    private String back_image;
    private boolean background_auto_change;
    private boolean background_mannual_change;
    private String background_orverlay_color_code;
    private String base_m3u_to_json_converter;
    /**
     * catchup, cloud_recording, cloudcatchup and cloudTimeShift are separate booleans; setting one
     * never changes another.
     */
    private boolean catchup;
    private String channel_report_email_subject;
    private String channel_reporting;
    private String channel_reporting_to_email;
    private String chat_url;
    private String check_ip;
    private String clear_catch;
    /**
     * cloud_recent_fav is a text switch and cloud_recent_fav_url a separate address; neither
     * depends on the other here.
     */
    private String cloud_recent_fav;
    private String cloud_recent_fav_url;
    private boolean cloud_recording;
    private boolean cloudcatchup;
    /**
     * cloudTimeShift is matched by its exact camel-case name while most keys use underscores; the
     * JSON key must match this spelling exactly.
     */
    private boolean cloudTimeShift;
    private boolean dashbord_ticker;
    private boolean default_play;
    /**
     * dnsArray is null, not empty, when the config has no list, so iterating it needs a null check
     * first.
     */
    private ArrayList<DnsModel> dnsArray;
    private String domain_url;
    /**
     * enc_level is a JSON number read into a long; it is 0 when the key is missing.
     */
    private long enc_level;
    /**
     * The google ad ids are text identifiers, each held on its own; null when absent.
     */
    private String googleAppAdId;
    private String googleBannerAdId;
    private String googleInterstitialAdID;
    private String googleRewardedAdId;
    /**
     * Gson builds a Set as a LinkedHashSet, so a repeated image entry is kept once and first-seen
     * order stays: [a, b, a] becomes [a, b].
     */
    private Set<String> imageBackArray;
    private String imdb_api;
    private String imdb_image_api;
    private String ip_stack_key;
    /**
     * The is_ booleans each stand alone; all read false when the config leaves them out.
     */
    private boolean is_4k_on;
    private boolean is_cast_on;
    private boolean is_private_access_on;
    private boolean is_remote_support;
    private boolean is_subscribed;
    private boolean is_vpn_on;
    /**
     * isp2penabled, p2p_setting_default and p2p_signal are all text; the enable switch is compared
     * as a string by whoever reads it.
     */
    private String isp2penabled;
    private boolean login_ticker;
    /**
     * main_config_url is text only; this class never fetches it.
     */
    private String main_config_url;
    private String movie_show_request;
    private String movie_show_request_to_email;
    private String movie_shows_reqest_email_subject;
    /**
     * mqtt_server and mqtt_endpoint are stored apart; nothing here joins them into one address.
     */
    private String mqtt_endpoint;
    private String mqtt_server;
    private String multi_profile;
    private String multi_profile_auto_login;
    /**
     * The online texts are addresses of the online account service, each kept as its own String; a
     * missing one is null.
     */
    private String onlineAddM3uList;
    private String onlineAddXstreamList;
    private String onlineDeleteListItem;
    private String onlineGetList;
    /**
     * onlineHeaderKey and onlineHeaderValue form one header only when both are set; each can be
     * null on its own.
     */
    private String onlineHeaderKey;
    private String onlineHeaderValue;
    /**
     * onlineLogin and onlineRegister are public, so they can be read or written directly as well
     * as through their accessors; Gson treats them like the private fields.
     */
    public String onlineLogin;
    public String onlineRegister;
    private String onlineUpdateM3uEpgUrl;
    private String p2p_setting_default;
    private String p2p_signal;
    private String package_name;
    private String pluginlist;
    private String private_4k_gdrive_api_key;
    private String private_4k_url;
    private String private_domain_url;
    /**
     * private_menu is only the switch; the menu entries themselves are not part of this class.
     */
    private boolean private_menu;
    private boolean recent_play;
    /**
     * recording is text here while cloud_recording is a boolean; the two are separate keys.
     */
    private String recording;
    private boolean remind_me;
    private String report_api;
    private String report_issue_from_email;
    private String report_issue_to_email;
    private String server_selection;
    private boolean show_device_type;
    private boolean show_language_selection;
    /**
     * showAds, showAppList, showSettings and showWIFI use camel case; Gson needs the JSON keys
     * spelled exactly this way.
     */
    private boolean showAds;
    private boolean showAppList;
    private boolean showSettings;
    private boolean showWIFI;
    private String slack_token;
    private String smtp_from_email;
    private String smtp_pass;
    /**
     * smtp_port is text; a caller needing a number must parse it, e.g. "587" gives 587, while null
     * or non-digit text makes Integer.parseInt throw NumberFormatException.
     */
    private String smtp_port;
    private String smtp_server;
    private String smtp_username;
    private String splash_image;
    private String startup_archive_category;
    private boolean startup_plugin_install;
    private String startupMsg;
    private String stream_format;
    /**
     * sub_in_app_status is a boolean among sub_ fields that are otherwise text.
     */
    private boolean sub_in_app_status;
    private String sub_licence_key;
    private String sub_product_id;
    private String sub_splash;
    private String sub_user_profile;
    private String sub_user_profile_default;
    /**
     * sub_user_profile_max_limit is text too; "5" parses to 5, and a missing key gives null, which
     * has to be handled before parsing.
     */
    private String sub_user_profile_max_limit;
    private String sub_user_profile_select_on_start;
    private String sub_user_profile_setting;
    private String support_email;
    private String support_skype;
    private String support_telegram;
    private String support_web;
    private String support_whatsapp;
    /**
     * The theme_ texts go with the dashboard menu entries, one field per entry, and each is null
     * when the config omits it.
     */
    private String theme_account_info;
    private String theme_app_settings;
    private String theme_catchup;
    private String theme_change_allow;
    private String theme_change_language;
    private String theme_change_layout;
    private String theme_check_update;
    private String theme_clear_cache;
    private String theme_default_layout;
    private String theme_device_type;
    private String theme_epg_guide;
    private String theme_external_player;
    private String theme_favorite;
    private String theme_general_setting;
    private String theme_live_tv;
    /**
     * Text like the rest; whatever it switches is decided by the caller's comparison.
     */
    private String theme_menu_image_status;
    private String theme_movies;
    private String theme_multi_screen;
    private String theme_parent_control;
    private String theme_player_selection;
    private String theme_privacy_policy;
    private String theme_recent;
    private String theme_recording;
    private String theme_search;
    private String theme_series;
    private String theme_share_screen;
    private String theme_speed_test;
    private String theme_stream_format;
    private String theme_support;
    private String theme_system_settings;
    private String theme_time_format;
    private String theme_vpn;
    private String trakt_api_key;
    private String user_logging;
    /**
     * version_code is a long read from a JSON number; a missing key gives 0, which is below any
     * positive installed version code.
     */
    private long version_code;
    /**
     * True only when the config sets it; a missing key reads as false.
     */
    private boolean version_force_update;
    private String version_message;
    private String version_name;
    /**
     * version_url and version_url_apk are two separate addresses; either may be null on its own.
     */
    private String version_url;
    private String version_url_apk;
    /**
     * The vpn_ fields hold the VPN address, login data and gate details as text, each null when
     * absent; is_vpn_on above is the separate switch.
     */
    private String vpn_gate_id;
    private String vpn_gate_url;
    private String vpn_login;
    private String vpn_password;
    private String vpn_subsplash;
    private String vpn_url;
    private String vpn_user_name;
    /**
     * Text, read back unchanged through its getter.
     */
    private String web_privacy_policy;
    private String yandexKey;

    /**
     * Every setter stores its argument as given, with no check, trimming or copy; a null argument
     * clears the value.
     */
    public void setAbout_description(String about_description) {
        this.about_description = about_description;
    }

    public void setAbout_developed(String about_developed) {
        this.about_developed = about_developed;
    }

    /**
     * Getters return the field as Gson or a setter last left it; no getter supplies a default.
     */
    public String getAbout_name() {
        return about_name;
    }

    public void setAbout_name(String about_name) {
        this.about_name = about_name;
    }

    public void setAbout_skype(String about_skype) {
        this.about_skype = about_skype;
    }

    public void setAbout_telegram(String about_telegram) {
        this.about_telegram = about_telegram;
    }

    public void setAbout_whatsapp(String about_whatsapp) {
        this.about_whatsapp = about_whatsapp;
    }

    /**
     * Boolean getters read the primitive field, so they never return null; absent keys show as
     * false.
     */
    public boolean isApp_external_plugin() {
        return app_external_plugin;
    }

    public void setApp_external_plugin(boolean app_external_plugin) {
        this.app_external_plugin = app_external_plugin;
    }

    public void setApp_general_settings(String app_general_settings) {
        this.app_general_settings = app_general_settings;
    }

    public boolean isApp_img() {
        return app_img;
    }

    public void setApp_img(boolean app_img) {
        this.app_img = app_img;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_mobile_icon() {
        return app_mobile_icon;
    }

    public void setApp_mobile_icon(String app_mobile_icon) {
        this.app_mobile_icon = app_mobile_icon;
    }

    /**
     * Returns the mode text or null; writing the constant first in equals avoids a
     * NullPointerException when the key was missing.
     */
    public String getApp_mode() {
        return app_mode;
    }

    public void setApp_mode(String app_mode) {
        this.app_mode = app_mode;
    }

    public void setApp_settings(String app_settings) {
        this.app_settings = app_settings;
    }

    public void setApp_settings_passcode(String app_settings_passcode) {
        this.app_settings_passcode = app_settings_passcode;
    }

    public String getApp_tv_banner() {
        return app_tv_banner;
    }

    public void setApp_tv_banner(String app_tv_banner) {
        this.app_tv_banner = app_tv_banner;
    }

    /**
     * Returns the text switch; null when the config had no auto_login.
     */
    public String getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(String auto_login) {
        this.auto_login = auto_login;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    /**
     * The automatic and manual background switches are independent; both can be true at once as
     * far as this class goes.
     */
    public boolean isBackground_auto_change() {
        return background_auto_change;
    }

    public void setBackground_auto_change(boolean background_auto_change) {
        this.background_auto_change = background_auto_change;
    }

    public boolean isBackground_mannual_change() {
        return background_mannual_change;
    }

    public void setBackground_mannual_change(boolean background_mannual_change) {
        this.background_mannual_change = background_mannual_change;
    }

    public void setBackground_orverlay_color_code(String background_orverlay_color_code) {
        this.background_orverlay_color_code = background_orverlay_color_code;
    }

    public void setBase_m3u_to_json_converter(String base_m3u_to_json_converter) {
        this.base_m3u_to_json_converter = base_m3u_to_json_converter;
    }

    public void setCatchup(boolean catchup) {
        this.catchup = catchup;
    }

    public void setChannel_report_email_subject(String channel_report_email_subject) {
        this.channel_report_email_subject = channel_report_email_subject;
    }

    public void setChannel_reporting(String channel_reporting) {
        this.channel_reporting = channel_reporting;
    }

    public void setChannel_reporting_to_email(String channel_reporting_to_email) {
        this.channel_reporting_to_email = channel_reporting_to_email;
    }

    /**
     * Returns chat_url unchanged; null when absent.
     */
    public String getChat_url() {
        return chat_url;
    }

    public void setChat_url(String chat_url) {
        this.chat_url = chat_url;
    }

    public void setCheck_ip(String check_ip) {
        this.check_ip = check_ip;
    }

    /**
     * clear_catch is text; a caller that wants a yes or no must compare it.
     */
    public String getClear_catch() {
        return clear_catch;
    }

    public void setClear_catch(String clear_catch) {
        this.clear_catch = clear_catch;
    }

    public String getCloud_recent_fav() {
        return cloud_recent_fav;
    }

    public void setCloud_recent_fav(String cloud_recent_fav) {
        this.cloud_recent_fav = cloud_recent_fav;
    }

    public String getCloud_recent_fav_url() {
        return cloud_recent_fav_url;
    }

    public void setCloud_recent_fav_url(String cloud_recent_fav_url) {
        this.cloud_recent_fav_url = cloud_recent_fav_url;
    }

    public void setCloud_recording(boolean cloud_recording) {
        this.cloud_recording = cloud_recording;
    }

    public void setCloudcatchup(boolean cloudcatchup) {
        this.cloudcatchup = cloudcatchup;
    }

    public boolean isCloudTimeShift() {
        return cloudTimeShift;
    }

    public void setCloudTimeShift(boolean cloudTimeShift) {
        this.cloudTimeShift = cloudTimeShift;
    }

    /**
     * Returns a boolean through a get prefix, like getRemind_me and getSub_in_app_status; the
     * value is the plain field, false when absent.
     */
    public boolean getDashbord_ticker() {
        return dashbord_ticker;
    }

    public void setDashbord_ticker(boolean dashbord_ticker) {
        this.dashbord_ticker = dashbord_ticker;
    }

    public boolean isDefault_play() {
        return default_play;
    }

    public void setDefault_play(boolean default_play) {
        this.default_play = default_play;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this config; null
     * when the config had no list.
     */
    public ArrayList<DnsModel> getDnsArray() {
        return dnsArray;
    }

    /**
     * Keeps the caller's list as is; later changes to that list show here.
     */
    public void setDnsArray(ArrayList<DnsModel> dnsArray) {
        this.dnsArray = dnsArray;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    /**
     * 0 when the config left enc_level out.
     */
    public long getEnc_level() {
        return enc_level;
    }

    public void setEnc_level(long enc_level) {
        this.enc_level = enc_level;
    }

    public void setGoogleAppAdId(String googleAppAdId) {
        this.googleAppAdId = googleAppAdId;
    }

    public void setGoogleBannerAdId(String googleBannerAdId) {
        this.googleBannerAdId = googleBannerAdId;
    }

    public void setGoogleInterstitialAdID(String googleInterstitialAdID) {
        this.googleInterstitialAdID = googleInterstitialAdID;
    }

    public void setGoogleRewardedAdId(String googleRewardedAdId) {
        this.googleRewardedAdId = googleRewardedAdId;
    }

    /**
     * Returns the set itself; adding to it changes this config object too.
     */
    public Set<String> getImageBackArray() {
        return imageBackArray;
    }

    /**
     * Stores the given set as is; whichever Set type the caller passes is kept, not turned into a
     * LinkedHashSet.
     */
    public void setImageBackArray(Set<String> imageBackArray) {
        this.imageBackArray = imageBackArray;
    }

    public void setImdb_api(String imdb_api) {
        this.imdb_api = imdb_api;
    }

    public void setImdb_image_api(String imdb_image_api) {
        this.imdb_image_api = imdb_image_api;
    }

    public void setIp_stack_key(String ip_stack_key) {
        this.ip_stack_key = ip_stack_key;
    }

    public void setIs_4k_on(boolean is_4k_on) {
        this.is_4k_on = is_4k_on;
    }

    public void setIs_cast_on(boolean is_cast_on) {
        this.is_cast_on = is_cast_on;
    }

    public void setIs_private_access_on(boolean is_private_access_on) {
        this.is_private_access_on = is_private_access_on;
    }

    public boolean isIs_remote_support() {
        return is_remote_support;
    }

    public void setIs_remote_support(boolean is_remote_support) {
        this.is_remote_support = is_remote_support;
    }

    /**
     * Read here and written by setIs_subscribed further down; where the setter sits has no effect.
     */
    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public boolean isIs_vpn_on() {
        return is_vpn_on;
    }

    public void setIs_vpn_on(boolean is_vpn_on) {
        this.is_vpn_on = is_vpn_on;
    }

    public String getIsp2penabled() {
        return isp2penabled;
    }

    public void setIsp2penabled(String isp2penabled) {
        this.isp2penabled = isp2penabled;
    }

    public void setLogin_ticker(boolean login_ticker) {
        this.login_ticker = login_ticker;
    }

    public String getMain_config_url() {
        return main_config_url;
    }

    public void setMain_config_url(String main_config_url) {
        this.main_config_url = main_config_url;
    }

    public String getMovie_show_request() {
        return movie_show_request;
    }

    public void setMovie_show_request(String movie_show_request) {
        this.movie_show_request = movie_show_request;
    }

    public void setMovie_show_request_to_email(String movie_show_request_to_email) {
        this.movie_show_request_to_email = movie_show_request_to_email;
    }

    public void setMovie_shows_reqest_email_subject(String movie_shows_reqest_email_subject) {
        this.movie_shows_reqest_email_subject = movie_shows_reqest_email_subject;
    }

    public String getMqtt_endpoint() {
        return mqtt_endpoint;
    }

    public void setMqtt_endpoint(String mqtt_endpoint) {
        this.mqtt_endpoint = mqtt_endpoint;
    }

    public String getMqtt_server() {
        return mqtt_server;
    }

    public void setMqtt_server(String mqtt_server) {
        this.mqtt_server = mqtt_server;
    }

    /**
     * multi_profile and multi_profile_auto_login are text switches read back unchanged.
     */
    public String getMulti_profile() {
        return multi_profile;
    }

    public void setMulti_profile(String multi_profile) {
        this.multi_profile = multi_profile;
    }

    public String getMulti_profile_auto_login() {
        return multi_profile_auto_login;
    }

    public void setMulti_profile_auto_login(String multi_profile_auto_login) {
        this.multi_profile_auto_login = multi_profile_auto_login;
    }

    /**
     * The online getters return the stored text unchanged; each is null if the config had no such
     * key.
     */
    public String getOnlineAddM3uList() {
        return onlineAddM3uList;
    }

    public void setOnlineAddM3uList(String onlineAddM3uList) {
        this.onlineAddM3uList = onlineAddM3uList;
    }

    public String getOnlineAddXstreamList() {
        return onlineAddXstreamList;
    }

    public void setOnlineAddXstreamList(String onlineAddXstreamList) {
        this.onlineAddXstreamList = onlineAddXstreamList;
    }

    public String getOnlineDeleteListItem() {
        return onlineDeleteListItem;
    }

    public void setOnlineDeleteListItem(String onlineDeleteListItem) {
        this.onlineDeleteListItem = onlineDeleteListItem;
    }

    public String getOnlineGetList() {
        return onlineGetList;
    }

    public void setOnlineGetList(String onlineGetList) {
        this.onlineGetList = onlineGetList;
    }

    public String getOnlineHeaderKey() {
        return onlineHeaderKey;
    }

    public void setOnlineHeaderKey(String onlineHeaderKey) {
        this.onlineHeaderKey = onlineHeaderKey;
    }

    public String getOnlineHeaderValue() {
        return onlineHeaderValue;
    }

    public void setOnlineHeaderValue(String onlineHeaderValue) {
        this.onlineHeaderValue = onlineHeaderValue;
    }

    /**
     * Returns the same value as reading the public onlineLogin field.
     */
    public String getOnlineLogin() {
        return onlineLogin;
    }

    public void setOnlineLogin(String onlineLogin) {
        this.onlineLogin = onlineLogin;
    }

    public void setOnlineRegister(String onlineRegister) {
        this.onlineRegister = onlineRegister;
    }

    public void setOnlineUpdateM3uEpgUrl(String onlineUpdateM3uEpgUrl) {
        this.onlineUpdateM3uEpgUrl = onlineUpdateM3uEpgUrl;
    }

    public void setP2p_setting_default(String p2p_setting_default) {
        this.p2p_setting_default = p2p_setting_default;
    }

    public String getP2p_signal() {
        return p2p_signal;
    }

    public void setP2p_signal(String p2p_signal) {
        this.p2p_signal = p2p_signal;
    }

    /**
     * package_name has no setter here and the field is private, so its value comes only from the
     * JSON Gson reads.
     */
    public String getPackage_name() {
        return package_name;
    }

    public String getPluginlist() {
        return pluginlist;
    }

    public void setPluginlist(String pluginlist) {
        this.pluginlist = pluginlist;
    }

    public void setPrivate_4k_gdrive_api_key(String private_4k_gdrive_api_key) {
        this.private_4k_gdrive_api_key = private_4k_gdrive_api_key;
    }

    public void setPrivate_4k_url(String private_4k_url) {
        this.private_4k_url = private_4k_url;
    }

    public void setPrivate_domain_url(String private_domain_url) {
        this.private_domain_url = private_domain_url;
    }

    public boolean isPrivate_menu() {
        return private_menu;
    }

    public void setPrivate_menu(boolean private_menu) {
        this.private_menu = private_menu;
    }

    public boolean isRecent_play() {
        return recent_play;
    }

    public void setRecent_play(boolean recent_play) {
        this.recent_play = recent_play;
    }

    public String getRecording() {
        return recording;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    /**
     * A get-prefixed boolean; false when remind_me is absent.
     */
    public boolean getRemind_me() {
        return remind_me;
    }

    public void setRemind_me(boolean remind_me) {
        this.remind_me = remind_me;
    }

    public void setReport_api(String report_api) {
        this.report_api = report_api;
    }

    /**
     * The report email pair is read back separately; either may be null.
     */
    public String getReport_issue_from_email() {
        return report_issue_from_email;
    }

    public void setReport_issue_from_email(String report_issue_from_email) {
        this.report_issue_from_email = report_issue_from_email;
    }

    public String getReport_issue_to_email() {
        return report_issue_to_email;
    }

    public void setReport_issue_to_email(String report_issue_to_email) {
        this.report_issue_to_email = report_issue_to_email;
    }

    /**
     * server_selection is text; callers decide its meaning by comparison.
     */
    public String getServer_selection() {
        return server_selection;
    }

    public void setServer_selection(String server_selection) {
        this.server_selection = server_selection;
    }

    public boolean isShow_device_type() {
        return show_device_type;
    }

    public void setShow_device_type(boolean show_device_type) {
        this.show_device_type = show_device_type;
    }

    public boolean isShow_language_selection() {
        return show_language_selection;
    }

    public void setShow_language_selection(boolean show_language_selection) {
        this.show_language_selection = show_language_selection;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isShowAppList() {
        return showAppList;
    }

    public void setShowAppList(boolean showAppList) {
        this.showAppList = showAppList;
    }

    public boolean isShowSettings() {
        return showSettings;
    }

    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
    }

    public boolean isShowWIFI() {
        return showWIFI;
    }

    public void setShowWIFI(boolean showWIFI) {
        this.showWIFI = showWIFI;
    }

    public void setSlack_token(String slack_token) {
        this.slack_token = slack_token;
    }

    public void setSmtp_from_email(String smtp_from_email) {
        this.smtp_from_email = smtp_from_email;
    }

    /**
     * Stores the text as given; when the object is written back out with Gson this value goes into
     * the JSON with the rest.
     */
    public void setSmtp_pass(String smtp_pass) {
        this.smtp_pass = smtp_pass;
    }

    public void setSmtp_port(String smtp_port) {
        this.smtp_port = smtp_port;
    }

    public void setSmtp_server(String smtp_server) {
        this.smtp_server = smtp_server;
    }

    public void setSmtp_username(String smtp_username) {
        this.smtp_username = smtp_username;
    }

    public String getSplash_image() {
        return splash_image;
    }

    public void setSplash_image(String splash_image) {
        this.splash_image = splash_image;
    }

    /**
     * startup_archive_category is text; null when the config names none.
     */
    public String getStartup_archive_category() {
        return startup_archive_category;
    }

    public void setStartup_archive_category(String startup_archive_category) {
        this.startup_archive_category = startup_archive_category;
    }

    /**
     * false when startup_plugin_install is absent.
     */
    public boolean isStartup_plugin_install() {
        return startup_plugin_install;
    }

    public void setStartup_plugin_install(boolean startup_plugin_install) {
        this.startup_plugin_install = startup_plugin_install;
    }

    public void setStartupMsg(String startupMsg) {
        this.startupMsg = startupMsg;
    }

    public void setStream_format(String stream_format) {
        this.stream_format = stream_format;
    }

    /**
     * A get-prefixed boolean like getRemind_me; false when absent.
     */
    public boolean getSub_in_app_status() {
        return sub_in_app_status;
    }

    public void setSub_in_app_status(boolean sub_in_app_status) {
        this.sub_in_app_status = sub_in_app_status;
    }

    /**
     * Returns the text as the config sent it, or null.
     */
    public String getSub_licence_key() {
        return sub_licence_key;
    }

    public void setSub_licence_key(String sub_licence_key) {
        this.sub_licence_key = sub_licence_key;
    }

    public String getSub_product_id() {
        return sub_product_id;
    }

    public void setSub_product_id(String sub_product_id) {
        this.sub_product_id = sub_product_id;
    }

    public String getSub_splash() {
        return sub_splash;
    }

    public void setSub_splash(String sub_splash) {
        this.sub_splash = sub_splash;
    }

    public void setSub_user_profile(String sub_user_profile) {
        this.sub_user_profile = sub_user_profile;
    }

    public void setSub_user_profile_default(String sub_user_profile_default) {
        this.sub_user_profile_default = sub_user_profile_default;
    }

    /**
     * Returns the limit as text; parse it before using it as a count, e.g. "3" gives 3.
     */
    public String getSub_user_profile_max_limit() {
        return sub_user_profile_max_limit;
    }

    public void setSub_user_profile_max_limit(String sub_user_profile_max_limit) {
        this.sub_user_profile_max_limit = sub_user_profile_max_limit;
    }

    public void setSub_user_profile_select_on_start(String sub_user_profile_select_on_start) {
        this.sub_user_profile_select_on_start = sub_user_profile_select_on_start;
    }

    public void setSub_user_profile_setting(String sub_user_profile_setting) {
        this.sub_user_profile_setting = sub_user_profile_setting;
    }

    /**
     * The support getters return contact texts as sent; any of them may be null.
     */
    public String getSupport_email() {
        return support_email;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public String getSupport_skype() {
        return support_skype;
    }

    public void setSupport_skype(String support_skype) {
        this.support_skype = support_skype;
    }

    public String getSupport_telegram() {
        return support_telegram;
    }

    public void setSupport_telegram(String support_telegram) {
        this.support_telegram = support_telegram;
    }

    public String getSupport_web() {
        return support_web;
    }

    public void setSupport_web(String support_web) {
        this.support_web = support_web;
    }

    public String getSupport_whatsapp() {
        return support_whatsapp;
    }

    public void setSupport_whatsapp(String support_whatsapp) {
        this.support_whatsapp = support_whatsapp;
    }

    public void setTheme_account_info(String theme_account_info) {
        this.theme_account_info = theme_account_info;
    }

    public void setTheme_app_settings(String theme_app_settings) {
        this.theme_app_settings = theme_app_settings;
    }

    public void setTheme_catchup(String theme_catchup) {
        this.theme_catchup = theme_catchup;
    }

    /**
     * theme_change_allow is text, so allowing the change depends on the caller comparing it.
     */
    public String getTheme_change_allow() {
        return theme_change_allow;
    }

    public void setTheme_change_allow(String theme_change_allow) {
        this.theme_change_allow = theme_change_allow;
    }

    public void setTheme_change_language(String theme_change_language) {
        this.theme_change_language = theme_change_language;
    }

    /**
     * theme_change_layout and theme_default_layout are separate texts; one can be set without the
     * other.
     */
    public String getTheme_change_layout() {
        return theme_change_layout;
    }

    public void setTheme_change_layout(String theme_change_layout) {
        this.theme_change_layout = theme_change_layout;
    }

    public void setTheme_check_update(String theme_check_update) {
        this.theme_check_update = theme_check_update;
    }

    public void setTheme_clear_cache(String theme_clear_cache) {
        this.theme_clear_cache = theme_clear_cache;
    }

    public String getTheme_default_layout() {
        return theme_default_layout;
    }

    public void setTheme_default_layout(String theme_default_layout) {
        this.theme_default_layout = theme_default_layout;
    }

    public void setTheme_device_type(String theme_device_type) {
        this.theme_device_type = theme_device_type;
    }

    public void setTheme_epg_guide(String theme_epg_guide) {
        this.theme_epg_guide = theme_epg_guide;
    }

    public void setTheme_external_player(String theme_external_player) {
        this.theme_external_player = theme_external_player;
    }

    public void setTheme_favorite(String theme_favorite) {
        this.theme_favorite = theme_favorite;
    }

    public void setTheme_general_setting(String theme_general_setting) {
        this.theme_general_setting = theme_general_setting;
    }

    public void setTheme_live_tv(String theme_live_tv) {
        this.theme_live_tv = theme_live_tv;
    }

    public void setTheme_menu_image_status(String theme_menu_image_status) {
        this.theme_menu_image_status = theme_menu_image_status;
    }

    public void setTheme_movies(String theme_movies) {
        this.theme_movies = theme_movies;
    }

    public void setTheme_multi_screen(String theme_multi_screen) {
        this.theme_multi_screen = theme_multi_screen;
    }

    public void setTheme_parent_control(String theme_parent_control) {
        this.theme_parent_control = theme_parent_control;
    }

    public void setTheme_player_selection(String theme_player_selection) {
        this.theme_player_selection = theme_player_selection;
    }

    public void setTheme_privacy_policy(String theme_privacy_policy) {
        this.theme_privacy_policy = theme_privacy_policy;
    }

    public void setTheme_recent(String theme_recent) {
        this.theme_recent = theme_recent;
    }

    public void setTheme_recording(String theme_recording) {
        this.theme_recording = theme_recording;
    }

    public void setTheme_search(String theme_search) {
        this.theme_search = theme_search;
    }

    public void setTheme_series(String theme_series) {
        this.theme_series = theme_series;
    }

    public void setTheme_share_screen(String theme_share_screen) {
        this.theme_share_screen = theme_share_screen;
    }

    public void setTheme_speed_test(String theme_speed_test) {
        this.theme_speed_test = theme_speed_test;
    }

    public void setTheme_stream_format(String theme_stream_format) {
        this.theme_stream_format = theme_stream_format;
    }

    public void setTheme_support(String theme_support) {
        this.theme_support = theme_support;
    }

    public void setTheme_system_settings(String theme_system_settings) {
        this.theme_system_settings = theme_system_settings;
    }

    public void setTheme_time_format(String theme_time_format) {
        this.theme_time_format = theme_time_format;
    }

    public void setTheme_vpn(String theme_vpn) {
        this.theme_vpn = theme_vpn;
    }

    public void setTrakt_api_key(String trakt_api_key) {
        this.trakt_api_key = trakt_api_key;
    }

    /**
     * user_logging is text; whether logging happens is decided by the caller's comparison.
     */
    public String getUser_logging() {
        return user_logging;
    }

    public void setUser_logging(String user_logging) {
        this.user_logging = user_logging;
    }

    /**
     * A long, so values beyond int range pass through unchanged; 0 when absent.
     */
    public long getVersion_code() {
        return version_code;
    }

    public void setVersion_code(long version_code) {
        this.version_code = version_code;
    }

    public boolean isVersion_force_update() {
        return version_force_update;
    }

    public void setVersion_force_update(boolean version_force_update) {
        this.version_force_update = version_force_update;
    }

    public void setVersion_message(String version_message) {
        this.version_message = version_message;
    }

    /**
     * version_name is text and version_code a number; the two are not checked against each other
     * here.
     */
    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * Returns version_url as stored; getVersion_url_apk returns the other address.
     */
    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    public String getVersion_url_apk() {
        return version_url_apk;
    }

    public void setVersion_url_apk(String version_url_apk) {
        this.version_url_apk = version_url_apk;
    }

    public void setVpn_gate_id(String vpn_gate_id) {
        this.vpn_gate_id = vpn_gate_id;
    }

    public void setVpn_gate_url(String vpn_gate_url) {
        this.vpn_gate_url = vpn_gate_url;
    }

    public void setVpn_login(String vpn_login) {
        this.vpn_login = vpn_login;
    }

    public String getVpn_password() {
        return vpn_password;
    }

    public void setVpn_password(String vpn_password) {
        this.vpn_password = vpn_password;
    }

    public void setVpn_subsplash(String vpn_subsplash) {
        this.vpn_subsplash = vpn_subsplash;
    }

    /**
     * vpn_url is read back as text; null when absent.
     */
    public String getVpn_url() {
        return vpn_url;
    }

    public void setVpn_url(String vpn_url) {
        this.vpn_url = vpn_url;
    }

    public String getVpn_user_name() {
        return vpn_user_name;
    }

    public void setVpn_user_name(String vpn_user_name) {
        this.vpn_user_name = vpn_user_name;
    }

    /**
     * Returns the privacy policy address text or null.
     */
    public String getWeb_privacy_policy() {
        return web_privacy_policy;
    }

    public void setWeb_privacy_policy(String web_privacy_policy) {
        this.web_privacy_policy = web_privacy_policy;
    }

    public void setYandexKey(String yandexKey) {
        this.yandexKey = yandexKey;
    }

    /**
     * These getters follow the setters rather than sitting next to their fields; Gson reads
     * fields, so where an accessor is placed has no effect on the JSON.
     */
    public boolean isCatchup() {
        return catchup;
    }

    /**
     * app_settings is a text switch; compare it, allowing for null.
     */
    public String getApp_settings() {
        return app_settings;
    }

    public String getApp_settings_passcode() {
        return app_settings_passcode;
    }

    /**
     * The sub_user_profile values are all text and read back unchanged.
     */
    public String getSub_user_profile() {
        return sub_user_profile;
    }

    public String getSub_user_profile_setting() {
        return sub_user_profile_setting;
    }

    public String getSub_user_profile_default() {
        return sub_user_profile_default;
    }

    public String getSub_user_profile_select_on_start() {
        return sub_user_profile_select_on_start;
    }

    public String getApp_general_settings() {
        return app_general_settings;
    }

    /**
     * Returns vpn_login as stored, or null.
     */
    public String getVpn_login() {
        return vpn_login;
    }

    public boolean isIs_cast_on() {
        return is_cast_on;
    }

    /**
     * Stores the subscription flag; isIs_subscribed, higher up, reads it back.
     */
    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    /**
     * report_api and the email targets and subjects below are plain text, each null when the
     * config omits it.
     */
    public String getReport_api() {
        return report_api;
    }

    /**
     * The channel report and movie request getters return addresses and subjects as text, each
     * possibly null.
     */
    public String getChannel_reporting_to_email() {
        return channel_reporting_to_email;
    }

    public String getChannel_report_email_subject() {
        return channel_report_email_subject;
    }

    public String getMovie_show_request_to_email() {
        return movie_show_request_to_email;
    }

    public String getMovie_shows_reqest_email_subject() {
        return movie_shows_reqest_email_subject;
    }
}
